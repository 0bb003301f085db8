/*
 * Shows a fixed 12 by 5 grid of menu cells (60 slots) in a RecyclerView. Each occupied slot holds
 * a GridObject for an item, a discount or an extra fee, and the user can tap, long-press, delete
 * or drag those cells. showGridItems fills the gridItems map by each object's index, and the inner
 * GridAdapter binds every slot from that map, drawing an empty cell for any slot with no entry.
 * setMode must run before showGridItems or setShowDeleteButton, because the adapter and the drag
 * manager that wraps it are created only there. Cell changes go out through the listeners, and
 * selections go to a BillItemPresenter that exists once the view has been attached to a window.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;
import com.ixtefen.android.ocha.presentation.view.bill.BillContextView;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.GridMenuView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the view for the BillItemPresenter it creates, passing itself in, and as a GridMenuView
 * whose showGridItems receives the cell contents.
 */
public class OcMenuGridView extends RecyclerView implements BillContextView, GridMenuView{

    /**
     * availableCount is the number of occupied slots at the moment of the tap, not the total slot
     * count.
     */
    public interface OnCellClickListener {
        void onCellClicked(int position, Object data, int availableCount);
        void onCellDeleted(int position);
    }

    /**
     * Moves are reported as slot positions; gridItems itself is not reordered by a drag.
     */
    public interface OnPageContentChangeListener {
        void onCellMoved(int oldPos, int newPos);
    }

    /**
     * Together with columnCount this fixes the slot count at 60 however many objects are shown;
     * columnCount is also the span count of the GridLayoutManager.
     */
    private int rowCount = 12; // 12 rows
    private int columnCount = 5; // 5 columns

    /**
     * Occupied slots keyed by slot position (GridObject.index); a missing key means an empty cell.
     */
    private SparseArray<GridObject> gridItems;

    /**
     * The adapter actually set on the RecyclerView, wrapping adapter so the drag manager can
     * intercept moves; mode changes notify this one, data changes notify the inner adapter.
     */
    private RecyclerView.Adapter wrapperAdapter;

    private GridAdapter adapter;
    private com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager dragManager;
    private OnCellClickListener cellClickListener;
    private OnPageContentChangeListener pageChangeListener;
    private OnLongClickListener longClickListener;
    /**
     * Read only in bindCell, where it gates the notification icon of locked objects.
     */
    private Boolean showDeleteButton = false;

    private EditMode editMode;
    private BillItemPresenter presenter;
    /**
     * elapsedRealtime stamp set by resetClickTimer; taps less than 1000 ms after it are ignored.
     */
    private long lastClickTime = 0;

    public OcMenuGridView(Context context) {
        super(context);
        init(context);
        gridItems = new SparseArray<>();
    }

    public OcMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        gridItems = new SparseArray<>();
    }

    public OcMenuGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        gridItems = new SparseArray<>();
    }

    private void init(Context context) {
        // Not clipping to padding lets cells draw and scroll through the padding area instead of
        // being cut at its edge.
        setClipChildren(true);
        setClipToPadding(false);
    }

    /**
     * Builds the adapter, layout manager and drag setup on the first call only; later calls just
     * switch drag-on-long-press and rebind every cell.
     */
    public void setMode(EditMode mode) {
        this.editMode = mode;
        if (adapter == null) {
            adapter = new GridAdapter();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount,
                    GridLayoutManager.VERTICAL, false);
            /*
            * Below is to setup drag
            *
            * A wrapper for adapter to bind it for drag functionality
            *
            * */
            dragManager = new com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager();

            // Drags never start on a plain touch move; in EDIT mode they start from a long press,
            // set below.
            dragManager.setInitiateOnMove(false);
            dragManager.setDragStartItemAnimationDuration(200);
            dragManager.setDraggingItemAlpha(0.8F);
            dragManager.setDraggingItemScale(1.1F);

            dragManager.setItemMoveMode(1);

            // The RecyclerView gets this wrapped adapter, not GridAdapter directly.
            wrapperAdapter = dragManager.createWrappedAdapter(adapter);

            setLayoutManager(layoutManager);
            setAdapter(wrapperAdapter);
            // With no item animator, notify calls rebind cells in place without change animations.
            setItemAnimator(null);
            dragManager.attachRecyclerView(this);
        }

        // A mode other than EDIT or DISPLAY leaves the previous long-press setting unchanged.
        if (editMode == EditMode.EDIT) {
            dragManager.setInitiateOnLongPress(true);
            dragManager.setLongPressTimeout(500);
        } else if (editMode == EditMode.DISPLAY) {
            dragManager.setInitiateOnLongPress(false);
        }

        // Rebinds all slots so each cell's add and delete buttons match the new mode.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Read when each cell holder is created, so set it before the grid first lays out cells;
     * holders built earlier get no click or delete handlers.
     */
    public void setOnCellClickedListener(OnCellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    /**
     * Overrides View's setter: the listener is not attached to the grid itself but to each cell
     * created afterwards, and it fires only in DISPLAY mode.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    public void setOnPageContentChangeListener(OnPageContentChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Usable only after the view has been attached, since presenter is created in
     * onAttachedToWindow.
     */
    public void onItemChanged(Item item) {
        presenter.onItemSelected(item, null);
    }

    public void onDiscountChanged(Discount discount) {
        presenter.onDiscountSelected(discount);
    }

    public void onPaymentChanged(ExtraFee extraFee) {
        presenter.onExtraFeeSelected(extraFee);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and kept across detach and reattach; injection is skipped when there is no
        // user component.
        if (presenter == null) {
            presenter = new BillItemPresenter(this);
            if (OchaApp.getInstance().getUserComponent() != null) {
                OchaApp.getInstance().getUserComponent().inject(presenter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the presenter's subscriptions; the same presenter is reused on the next attach.
        presenter.unsubscribeAll();
    }

    @Override
    public void showGridItems(List<GridObject> objects) {
        // Clearing first means null or empty input empties every slot; objects sharing an index
        // overwrite each other, and the last one wins.
        gridItems.clear();
        if (objects != null && !objects.isEmpty()) {
            for (GridObject gridObject : objects) {
                gridItems.put(gridObject.index, gridObject);
            }
        }
        // Notifies the inner adapter, which exists only after setMode has run.
        adapter.notifyDataSetChanged();
    }

    public void setShowDeleteButton(Boolean shouldShow) {
        showDeleteButton = shouldShow;
        // getItemCount is fixed at rowCount * columnCount, so this refresh runs whenever adapter
        // exists.
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: reset at 5000 ms, a tap at 5800 ms is dropped (800 < 1000) and one at 6100 ms goes
     * through; taps themselves never update the stamp.
     */
    public void resetClickTimer() {
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /* Inner classes */
    private static class CellViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder {

        private ImageView addButton;
        private ImageView deleteButton;
        private ImageView imageView;
        private TextView nameView;
        private TextView discountView;
        private TextView labelView;
        private ImageView notificationIcon;

        public CellViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.oc_btn_cell_delete);
            addButton = (ImageView) itemView.findViewById(R.id.oc_icon_cell_add);
            imageView = (ImageView) itemView.findViewById(R.id.oc_cell_image);
            nameView = (TextView) itemView.findViewById(R.id.oc_cell_name);
            labelView = (TextView) itemView.findViewById(R.id.oc_cell_label_item);
            discountView = (TextView) itemView.findViewById(R.id.oc_cell_lable_discount);
            notificationIcon = (ImageView) itemView.findViewById(R.id.oc_cell_notification_icon);
        }

        /**
         * Unavailable cells are disabled and drawn at half opacity; available ones return to full
         * opacity, which matters because holders are recycled.
         */
        public void setAvailable(Boolean isAvailable) {
            itemView.setEnabled(isAvailable);
            itemView.setAlpha(isAvailable ? 1 : 0.5f);
        }
    }

    private class GridAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter {

        /**
         * Ids equal slot positions, so an id names a grid slot, not the object in it.
         */
        public GridAdapter() {
            setHasStableIds(true);
        }

        /**
         * Listener fields are checked once here; if one is null at that moment, this cell never
         * gets that handler.
         */
        public CellViewHolder createCellViewHolder(ViewGroup parent, int posiiton) {
            MenuGridCell cell = new MenuGridCell(parent.getContext());
            final CellViewHolder holder = new CellViewHolder(cell);

            if (longClickListener != null) {
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long presses are always consumed but are forwarded only in DISPLAY mode;
                        // in EDIT mode the drag manager starts drags on long press instead.
                        if (editMode == EditMode.DISPLAY) {
                            longClickListener.onLongClick(v);
                        }
                        return true;
                    }
                });
            }

            if (cellClickListener != null) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L){
                            return;
                        }
                        // Position and data come from the tags bindCell sets on the cell; data is
                        // null for empty slots.
                        int position = (int) v.getTag(R.id.oc_tag_position);
                        cellClickListener.onCellClicked(position, v.getTag(R.id.oc_tag_data),gridItems.size());
                    }
                });
                holder.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tag is the slot position, which bindCell sets only on occupied
                        // cells in EDIT mode, the only case where this button is visible.
                        int position = (int) v.getTag();
                        // Removes the object locally and rebinds only this slot as empty before
                        // telling the listener.
                        gridItems.remove(position);
                        adapter.notifyItemChanged(position);
                        cellClickListener.onCellDeleted(position);
                    }
                });
            }

            return holder;
        }

        /**
         * Each branch sets every view it uses, because holders are recycled between slots with
         * different content.
         */
        public void bindCell(CellViewHolder holder, int position) {
            GridObject gridObject = gridItems.get(position);

            // Reset to visible here; empty cells hide it again further down.
            holder.imageView.setVisibility(View.VISIBLE);

            SyncEntity syncEntity = null;
            if (gridObject != null) {
                // Shown only for locked objects while showDeleteButton is true.
                holder.notificationIcon.setVisibility(gridObject.locked && showDeleteButton ? View.VISIBLE : View.GONE);
                if (gridObject.type == GridLayoutObjectType.GRID_ITEM) {
                    syncEntity = gridObject.item;

                    holder.nameView.setText(gridObject.clientId);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.discountView.setVisibility(View.GONE);

                    // A non-empty label is treated as an image path to load.
                    if (!StringUtils.isNullOrEmpty(gridObject.label)) {
                        /* Load with Glide */
                        holder.imageView.setBackgroundColor(0);
                        String urlStr = gridObject.label;

                        // Example: label "img/tea.png" becomes the base URL followed by
                        // "img/tea.png"; a label starting with "http" or "/" is used unchanged.
                        if (!urlStr.startsWith("http") && !urlStr.startsWith("/")) {
                            urlStr = ImageUrlProvider.getBaseUrl() + gridObject.label;
                        }
                        AppLog.logDebug("OcMenuGridCell load %s with================IMAGE==============%s", gridObject.clientId, urlStr);

                        // Caches the source data on disk and skips transformations, so the image
                        // is shown as loaded.
                        Glide
                                .with(getContext())
                                .load(urlStr)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontTransform()
                                .into(holder.imageView);
                        holder.labelView.setVisibility(View.GONE);

                    } else {
                        holder.labelView.setVisibility(View.VISIBLE);
                        holder.labelView.setText("");
                        // Cancels any load started for this ImageView while it showed another
                        // slot, so an earlier image cannot land on this cell.
                        Glide.clear(holder.imageView);
                        holder.imageView.setImageDrawable(null);
                        // Background colour is picked from the object's quantity.
                        holder.imageView.setBackgroundResource(CommonUtils.getCellColor(gridObject.quantity));

                        if (!StringUtils.isNullOrEmpty(gridObject.clientId)) {
                            // Uses up to the first two characters, upper-cased: "tea" gives "TE"
                            // and "t" gives "T".
                            holder.labelView.setText(gridObject.clientId.substring(0, Math.min(2, gridObject.clientId.length())).toUpperCase());
                        }

                    }
                } else if (gridObject.type == GridLayoutObjectType.GRID_DISCOUNT && gridObject.modifier != null) {
                    // Discount cells need a modifier; without one syncEntity stays null and the
                    // slot is drawn empty.
                    syncEntity = gridObject.modifier;

                    holder.nameView.setText(gridObject.clientId);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.labelView.setVisibility(View.GONE);
                    holder.discountView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageDrawable(null);
                    holder.imageView.setBackgroundResource(CommonUtils.getCellColor(0));
                    holder.discountView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_lib_discounts, 0, 0);

                    switch  (gridObject.modifier.getType()) {
                        case DISCOUNT_FIXED_VALUE:
                            // Zero or negative amounts show only the currency symbol.
                            if (gridObject.amount.compareTo(BigDecimal.ZERO) <= 0) {
                                holder.discountView.setText(CurrencyFormatter.currencySymbol);
                            } else {
                                holder.discountView.setText(CurrencyFormatter.formatGroupedAmount(gridObject.amount));
                            }
                            break;
                        case DISCOUNT_PERCENTAGE:
                            if (gridObject.amount.compareTo(BigDecimal.ZERO) <= 0) {
                                holder.discountView.setText("%");
                            } else {
                                holder.discountView.setText(CurrencyFormatter.formatPercentage(getContext(), gridObject.amount));
                            }
                            break;
                        // Other modifier types keep whatever text the discount view already holds.
                        default:
                            break;
                    }
                } else if (gridObject.type == GridLayoutObjectType.GRID_EXTRA_FEE && gridObject.ingredient != null) {
                    // Extra fees are always shown as a percentage, or as "%" when the amount is
                    // zero or negative.
                    syncEntity = gridObject.ingredient;
                    holder.nameView.setText(gridObject.clientId);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.labelView.setVisibility(View.GONE);
                    holder.discountView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageDrawable(null);
                    holder.imageView.setBackgroundResource(CommonUtils.getCellColor(0));
                    holder.discountView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_lib_surcharges, 0, 0);

                    if (gridObject.amount.compareTo(BigDecimal.ZERO) <= 0) {
                        holder.discountView.setText("%");
                    } else {
                        holder.discountView.setText(CurrencyFormatter.formatPercentage(getContext(), gridObject.amount));
                    }
                }
                // Applied to every non-null object, but reset to available below when no entity
                // was resolved.
                holder.setAvailable(gridObject.visible);
            }

            // Covers empty slots and objects whose type or payload did not resolve: all views are
            // hidden and the cell is enabled.
            if (syncEntity == null) {
                holder.nameView.setText("");
                holder.nameView.setVisibility(View.GONE);
                holder.labelView.setVisibility(View.GONE);
                holder.labelView.setText("");
                holder.discountView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.notificationIcon.setVisibility(View.GONE);
                holder.setAvailable(true);
            }

            // The click handler reads these tags from the cell; the image view gets the same pair.
            holder.itemView.setTag(R.id.oc_tag_data, syncEntity);
            holder.itemView.setTag(R.id.oc_tag_position, position);

            holder.imageView.setTag(R.id.oc_tag_data, syncEntity);
            holder.imageView.setTag(R.id.oc_tag_position, position);

            // In EDIT mode an empty slot shows the add icon and an occupied one shows delete;
            // other modes show neither.
            if (editMode == EditMode.EDIT) {
                if (syncEntity != null) {
                    holder.addButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setTag(position);
                } else {
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Always 60 slots, whatever gridItems contains.
            return rowCount * columnCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean onCheckCanDrop(int fromPosition, int toPosition) {
            return true;
        }

        /**
         * Touch coordinates are ignored: an occupied slot can be dragged from anywhere in the
         * cell, and an empty one never.
         */
        public boolean isCellOccupied(CellViewHolder holder, int position, int x, int y) {
            return OcMenuGridView.this.gridItems.get(position) != null;
        }

        @Override
        public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
            return isCellOccupied((CellViewHolder) holder, position, x, y);
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Only reports the move and leaves gridItems unchanged; pageChangeListener must be set
            // whenever a drag can move a cell.
            if (fromPosition != toPosition){
                OcMenuGridView.this.pageChangeListener.onCellMoved(fromPosition, toPosition);
            }
        }

        /*
         * Drag and drop callbacks
         */
        @Override
        public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
            return getDragInfo((CellViewHolder) holder, position);
        }

        public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange getDragInfo(CellViewHolder holder, int position) {
            return null;
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean dropped) {

        }

        @Override
        public void onItemDragStarted(int position) {
        }

        /**
         * RecyclerView passes the view type here, not a position; every cell uses the same
         * MenuGridCell holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return createCellViewHolder(viewGroup, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((CellViewHolder) holder, position);
        }
    }
}
