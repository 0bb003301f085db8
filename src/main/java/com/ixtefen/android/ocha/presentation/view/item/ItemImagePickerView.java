/*
 * A two-tab view for choosing an item's tile look. The photo tab previews an image and offers
 * camera and gallery buttons; the color tab shows a grid of tile colors with a check mark on the
 * chosen one. It holds three pieces of state (usePhoto, selectedColor, imagePath), and the preview
 * shows either the loaded image or the selected tile color. Tab switches, color picks and button
 * presses are reported through ImagePickerListener. The view fields must be assigned and initViews
 * run before any setter, and a listener must be set before setUsePhoto or any color click.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ochapos.vn.R;

public class ItemImagePickerView extends LinearLayout {

    View photoTab;

    ImageView previewImage;

    View colorTab;

    View photoPanel;

    RecyclerView colorGrid;

    View cameraButton;

    View galleryButton;

    /**
     * greyColor and darkTextColor color the inactive and active tab labels. transparentColor
     * replaces the active-tab background on whichever tab becomes inactive.
     */
    private int greyColor;

    private int darkTextColor;

    private int transparentColor;

    /**
     * Preview background shown when there is no image: the tile color for id 0.
     */
    private int defaultBackgroundColor;

    /**
     * Tile colors from resources, indexed by color id. Id 0 is the default color and has no cell
     * in the grid.
     */
    int[] tileColors;

    private Drawable borderDrawable;

    private ColorAdapter colorAdapter;

    private ImagePickerListener listener;
    /**
     * selectedColor is the chosen color id, and usePhoto is true while the photo tab is active.
     * imagePath is the last path given to setImage, which is reloaded when the user returns to the
     * photo tab.
     */
    private int selectedColor;
    private boolean usePhoto;
    private String imagePath;

    /**
     * Grid adapter over color ids 1 through tileColors.length - 1; each id has one cell, at
     * position id - 1.
     */
    private class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ColorAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ocha_item_color, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the tag set in onBindViewHolder, so a recycled cell
                    // reports the color it currently shows.
                    int colorId = ((Integer) v.getTag()).intValue();
                    if (colorId != selectedColor) {
                        int i = selectedColor;
                        selectedColor = colorId;
                        // Rebinds only the old cell and the new one (position is id - 1) so the
                        // check mark moves; going from id 3 to id 5 refreshes positions 2 and 4.
                        // Clicking the color already selected does nothing.
                        notifyItemChanged(i - 1);
                        notifyItemChanged(colorId - 1);
                        refreshPreviewColor();
                        listener.onColorChanged(selectedColor);
                    }
                }
            });
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // color id 0 is the default tile color, so the grid starts at id 1
            int colorId = position + 1;
            int colorInt = tileColors[colorId];
            colorHolder.itemView.setBackgroundColor(colorInt);
            colorHolder.checkMark.setVisibility(colorId == selectedColor ? View.VISIBLE : View.GONE);
            colorHolder.itemView.setTag(Integer.valueOf(colorId));
        }

        @Override
        public int getItemCount() {
            // One cell fewer than there are colors, because id 0 is left out; eight resource
            // colors give seven cells.
            return tileColors.length - 1;
        }
    }

    private static class ColorViewHolder extends RecyclerView.ViewHolder {
        View checkMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.checkMark = itemView.findViewById(R.id.oc_image_check);
        }
    }

    /**
     * onColorSelected receives a tab index (0 photo, 1 color). onColorChanged receives a newly
     * picked color id. The other two report button presses.
     */
    public interface ImagePickerListener {
        void onCameraClick();

        void onColorSelected(int colorId);

        void onGalleryClick();

        void onColorChanged(int colorId);
    }

    /**
     * Both constructors load the same colors and start on the photo tab with color id 0.
     */
    public ItemImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileColors = getResources().getIntArray(R.array.oc_tile_color_list);
        greyColor = ContextCompat.getColor(getContext(), R.color.oc_grey);
        darkTextColor = ContextCompat.getColor(getContext(), R.color.oc_text_dark);
        transparentColor = ContextCompat.getColor(getContext(), R.color.transparent);
        defaultBackgroundColor = CommonUtils.getTileColor(getContext(), 0);
        selectedColor = 0;
        usePhoto = true;
    }

    public ItemImagePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tileColors = getResources().getIntArray(R.array.oc_tile_color_list);
        greyColor = ContextCompat.getColor(getContext(), R.color.oc_grey);
        darkTextColor = ContextCompat.getColor(getContext(), R.color.oc_text_dark);
        transparentColor = ContextCompat.getColor(getContext(), R.color.transparent);
        defaultBackgroundColor = CommonUtils.getTileColor(getContext(), 0);
        selectedColor = 0;
        usePhoto = true;
    }

    /**
     * Both tab views are cast to TextView, so they must be TextViews. usePhoto is set from which
     * tab became active, and the camera button's visibility is checked again on every switch.
     */
    private void switchTab(View hidePanel, View inactiveTab, View showPanel, View activeTab) {
        updateCameraButton();
        showPanel.setVisibility(View.VISIBLE);
        hidePanel.setVisibility(View.INVISIBLE);
        activeTab.setBackground(borderDrawable);
        inactiveTab.setBackgroundColor(transparentColor);
        ((TextView) activeTab).setTextColor(darkTextColor);
        ((TextView) inactiveTab).setTextColor(greyColor);
        usePhoto = (photoTab == activeTab);
    }

    /**
     * The camera button is hidden when no installed app handles the image capture intent.
     */
    private void updateCameraButton() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            cameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
        }
    }

    /**
     * imagePath is reloaded because the color tab painted its color over the preview; then the
     * listener is told tab 0 was selected.
     */
    private void showPhotoMode() {
        this.switchTab(colorGrid, colorTab, photoPanel, photoTab);
        this.usePhoto = true;
        this.setImage(imagePath);
        this.listener.onColorSelected(0);
    }

    /**
     * setSelectedColorId paints the preview with the tile color and rebinds the grid before the
     * listener hears about tab 1.
     */
    private void showColorMode() {
        this.switchTab(this.photoPanel, this.photoTab, this.colorGrid, this.colorTab);
        this.usePhoto = false;
        this.setSelectedColorId(this.selectedColor);
        this.listener.onColorSelected(1);
    }

    /**
     * All view fields must be assigned before this runs. It creates the adapter that
     * setSelectedColorId relies on. The camera and gallery clicks reach the listener only when one
     * is set.
     */
    void initViews() {
        this.borderDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.oc_bg_bottom_border);

        this.photoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoMode();
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorMode();
            }
        });
        // The grid's column count comes from an integer resource.
        this.colorGrid.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.color_gird_columns)));
        this.colorAdapter = new ColorAdapter();
        this.colorGrid.setAdapter(this.colorAdapter);
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });
    }

    public void setEventListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    public boolean isUsePhoto() {
        return this.usePhoto;
    }

    /**
     * Goes through the full tab switch, so it also notifies the listener and redraws the preview.
     */
    public void setUsePhoto(boolean usePhoto) {
        if (usePhoto) {
            showPhotoMode();
        } else {
            showColorMode();
        }
    }

    public int getSelectedColorId() {
        return this.selectedColor;
    }

    /**
     * Clears the preview image to show the color, even on the photo tab. To bring the photo back,
     * a caller has to follow with setUsePhoto(true) or setImage.
     */
    public void setSelectedColorId(int selectedColor) {
        this.selectedColor = selectedColor;
        refreshPreviewColor();
        this.colorAdapter.notifyDataSetChanged();
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImage(String imagePath) {
        this.imagePath = imagePath;
        // An empty or null path shows the default tile color and no image.
        if (TextUtils.isEmpty(imagePath)) {
            this.previewImage.setBackgroundColor(this.defaultBackgroundColor);
            this.previewImage.setImageResource(0);
            return;
        }
        // A path such as "items/a.jpg" gets the base URL put in front of it. Paths starting with
        // "http", and absolute file paths starting with "/", are loaded unchanged.
        String url = imagePath;
        // relative paths are resolved against the image base URL
        if (!imagePath.startsWith("http") && !imagePath.startsWith("/")) {
            String imagePathPrefix = ImageUrlProvider.getBaseUrl();
            url = imagePathPrefix + imagePath;
        }
        // dontTransform stops Glide from applying a scale transformation. The background is
        // cleared so no tile color shows behind the image.
        Glide.with(getContext()).load(url).dontTransform().into(this.previewImage);
        this.previewImage.setBackgroundResource(0);
    }

    private void refreshPreviewColor() {
        // Shows only the tile color for selectedColor, by dropping any image.
        this.previewImage.setBackgroundColor(CommonUtils.getTileColor(getContext(), this.selectedColor));
        this.previewImage.setImageResource(0);
    }
}
