/*
 * Feeds a grid of saved image paths to a RecyclerView. The grid has an add slot after the images
 * and, in edit mode, blank filler cells and delete buttons. Each position maps to a view type: 2
 * for an existing image, 1 for the slot right after the last image, and 3 for any later position.
 * In edit mode the count is maxItemNum, padded to full grid rows. Drag callbacks reorder
 * imagePaths in place, and delete clicks remove entries from it directly.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.drag.DragListener;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.TypeIntrinsics;

public final class SaveImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragListener {
    public static final Companion Companion = new Companion();
    private static final String TAG = "SettingSaveImageAdapter";
    private static final int TYPE_EXIST = 2;
    /**
     * This flag decides both the extra add slot in getItemCount and whether the add icon shows. It
     * turns false once 15 images are held, and setImages and setEditMode also clear it in edit
     * mode.
     */
    private boolean canAddImage;
    private SaveImageView.SaveImageClickListener addClickListener;
    private List<String> imagePaths;
    /**
     * Cell count used in edit mode. updateMaxItemNum keeps it at baseItemCount, or above it
     * rounded up to whole rows.
     */
    private int maxItemNum;
    private RecyclerView.LayoutParams itemLayoutParams;
    private int columnCount;
    private int baseItemCount;
    private boolean editMode;

    public SaveImageAdapter(int width, int height) {
        this.itemLayoutParams = new RecyclerView.LayoutParams(width, height);
        this.canAddImage = true;
        this.imagePaths = new ArrayList();
        this.maxItemNum = 15;
        this.columnCount = 4;
        this.baseItemCount = 10;
    }

    private final boolean canAddMore() {
        return this.imagePaths.size() < 15;
    }

    private final void removeImage(int position) {
        this.imagePaths.remove(position);
        this.canAddImage = canAddMore();
        notifyDataSetChanged();
    }

    /**
     * For baseItemCount 10, columnCount 4 and 15 images, the 5 extra images give 1 full row with a
     * remainder of 1. That makes 2 rows, so maxItemNum is 10 + 8 = 18. With 10 or fewer images it
     * stays at 10.
     */
    private final void updateMaxItemNum() {
        int size = this.imagePaths.size();
        int baseCount = this.baseItemCount;
        if (baseCount < size) {
            // images beyond the base count fill up whole rows
            int columns = this.columnCount;
            int remainder = (size - baseCount) % columns;
            int rows = (size - baseCount) / columns;
            if (remainder > 0) {
                rows++;
            }
            this.maxItemNum = baseCount + (rows * columns);
        } else {
            this.maxItemNum = baseCount;
        }
        AppLogger.INSTANCE.debug(TAG, "_maxItemNum is " + this.maxItemNum + " and imageListSize is " + size);
    }

    public final void setGridLayout(int baseItemCount, int columnCount) {
        this.columnCount = columnCount;
        this.baseItemCount = baseItemCount;
        updateMaxItemNum();
    }

    public final void setAddClickListener(SaveImageView.SaveImageClickListener saveImageClickListener) {
        this.addClickListener = saveImageClickListener;
    }

    public final void setImages(Collection<String> items) {
        // A new list is taken only while adding is allowed and the collection is a mutable list;
        // otherwise the current list stays and the items are ignored. The list object itself is
        // kept, so later edits here also change the caller's list.
        if (this.canAddImage && TypeIntrinsics.isMutableList(items)) {
            this.imagePaths = (List) items;
            notifyDataSetChanged();
        }
        this.canAddImage = !this.editMode && canAddMore();
        AppLogger.INSTANCE.debug(TAG, "setData() -> isAdd is " + this.canAddImage + " and image is " + items.size());
    }

    public final List<String> getImagePaths() {
        return this.imagePaths;
    }

    /**
     * Does nothing if the mode is unchanged. Entering edit mode hides the add slot and pads the
     * grid to maxItemNum; leaving it brings the add slot back when there is room.
     */
    public final void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            this.canAddImage = !this.editMode && canAddMore();
            notifyDataSetChanged();
            updateMaxItemNum();
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onDragCancelled() {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Only moves that start on a real image are applied. Adjacent swaps shift the items in
        // between, so moving from 1 to 3 in [a, b, c, d] gives [a, c, d, b]. A forward move onto
        // the add or filler cells is ignored; a backward move needs no such check because its
        // target is below the start.
        if (fromPosition < this.imagePaths.size()) {
            if (fromPosition < toPosition) {
                if (toPosition < this.imagePaths.size()) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(this.imagePaths, i, i + 1);
                    }
                    notifyItemMoved(fromPosition, toPosition);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(this.imagePaths, i, i - 1);
                }
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    @Override
    public void onDragFinished(int fromPosition, int toPosition) {

    }

    @Override
    public boolean isDragEnabled() {
        return this.editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds_item_setting_image, parent, false);
        view.setLayoutParams(this.itemLayoutParams);
        SaveImageViewHolder saveImageViewHolder = new SaveImageViewHolder(view);
        // Only holders created for the add slot get a click listener. That listener calls
        // addClickListener, so it must be set before such a holder is created.
        if (viewType == 1) {
            saveImageViewHolder.getAddIcon().setOnClickListener(clickedView -> this.addClickListener.onAddClick());
        }
        return saveImageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (!(holder instanceof SaveImageViewHolder)) {
            AppLogger.INSTANCE.warn(TAG, "onBindViewHolder()-> holder is not SettingSaveImageViewHolder");
        } else if (itemViewType == 1 || itemViewType == 3) {
            // The add icon shows only while adding is allowed and edit mode is off, so in edit
            // mode both add and filler cells stay blank.
            if (this.canAddImage & (!this.editMode)) {
                ((SaveImageViewHolder) holder).getAddIcon().setVisibility(View.VISIBLE);
            } else {
                ((SaveImageViewHolder) holder).getAddIcon().setVisibility(View.GONE);
            }
        } else if (itemViewType != TYPE_EXIST) {
            AppLogger.INSTANCE.warn(TAG, "onBindViewHolder -> everyType is wrong;");
        } else {
            SaveImageViewHolder saveImageViewHolder = (SaveImageViewHolder) holder;
            saveImageViewHolder.getAddIcon().setVisibility(View.GONE);
            saveImageViewHolder.getAddIcon().setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = this.imagePaths.get(position);
            // Paths starting with http or / are loaded as given. Any other path is treated as
            // relative and prefixed with the base image URL. The check is case-sensitive.
            if (!kotlin.text.StringsKt.startsWith(url, "http", false) && !kotlin.text.StringsKt.startsWith(url, "/", false)) {
                url = ImageUrlProvider.getImageBaseUrl() + url;
            }
            Glide.with(holder.itemView.getContext()).load(url).placeholder(R.drawable.ds_image_placeholder).error(R.drawable.ds_image_placeholder).into(saveImageViewHolder.getImageView());
            if (this.editMode) {
                saveImageViewHolder.getDeleteIcon().setVisibility(View.VISIBLE);
                // Reads the current adapter position at click time, so moves since the bind are
                // taken into account.
                saveImageViewHolder.getDeleteIcon().setOnClickListener(clickedView -> {
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        removeImage(currentPosition);
                    }
                });
                return;
            }
            saveImageViewHolder.getDeleteIcon().setVisibility(View.GONE);
        }
    }

    /**
     * With 3 images and adding allowed, there are 4 cells outside edit mode: the 3 images plus the
     * add slot.
     */
    @Override
    public int getItemCount() {
        if (this.editMode) {
            return this.maxItemNum;
        }
        if (this.canAddImage) {
            return this.imagePaths.size() + 1;
        }
        return this.imagePaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 images, positions 0 to 2 are type 2, position 3 is type 1, and positions 4 and up
        // are type 3.
        int size = this.imagePaths.size();
        if (position >= 0 && size > position) {
            return TYPE_EXIST;
        }
        return position == size ? 1 : 3;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
