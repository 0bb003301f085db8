/*
 * Screen for editing an item's prices. Rows can be renamed, repriced, switched between a fixed
 * amount and a custom price, deleted, reordered by long-press drag, and added through a footer
 * row. PriceListAdapter edits ItemPrice objects that are shared by reference across three lists:
 * priceList holds every price and is returned at the end, visiblePrices holds the enabled ones,
 * and the adapter's displayPrices holds the rows shown. Deleting or adding a price also updates
 * ingredient entries linked to it by clientId. setupViews needs the views and item fields set
 * before it runs; a null priceList becomes empty. Confirm validates, fills default names and
 * returns every list in the result Intent.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcDropdownPriceEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ItemPriceEditActivity extends KeyboardDismissActivity {

    /**
     * Long-press time in milliseconds before a row drag starts; passed to the drag manager in
     * setupViews.
     */
    private static final int DRAG_DURATION = 500;

    // UI
    OcActionBar actionBar;
    RecyclerView recyclerView;
    ViewGroup container;

    /**
     * ViewHolder base
     */
    private static class BasePriceHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder {
        public BasePriceHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder for price items in the list
     */
    private static class PriceItemHolder extends BasePriceHolder {
        ImageView deleteButton;
        OcTitleEditRowView nameRow;
        OcDropdownPriceEditRowView priceRow;
        /**
         * Despite the names, nameWatcher is attached to priceRow and writes the amount, and
         * priceWatcher is attached to nameRow and writes the name. Both are kept on the holder so
         * the next bind can detach them from a recycled row.
         */
        TextWatcher nameWatcher = null;
        TextWatcher priceWatcher = null;

        public PriceItemHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.oc_btn_delete);
            nameRow = itemView.findViewById(R.id.oc_price_name);
            priceRow = itemView.findViewById(R.id.oc_price_type);
            nameRow.setMaxInputLength(128);
        }
    }

    /**
     * ViewHolder for the footer row that adds a new price
     */
    private static class PriceFooterHolder extends BasePriceHolder {
        OcTitleEditRowView nameRow;
        OcDropdownPriceEditRowView priceRow;
        /**
         * In the footer the names match: nameWatcher watches nameRow and priceWatcher watches
         * priceRow. They are stored so bindFooter can detach the previous bind's watchers before
         * adding new ones.
         */
        TextWatcher nameWatcher = null;
        TextWatcher priceWatcher = null;

        public PriceFooterHolder(View itemView) {
            super(itemView);
            nameRow = itemView.findViewById(R.id.oc_price_name);
            priceRow = itemView.findViewById(R.id.oc_price_type);
            nameRow.setMaxInputLength(128);
        }
    }

    /**
     * Drag-enabled adapter for price list
     */
    private class PriceListAdapter extends RecyclerView.Adapter implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter {
        private PriceItemClickListener itemClickListener;
        /**
         * Rows in display order: the enabled prices that are not delivery-now, sorted by
         * ItemPrice's natural ordering. The footer occupies the one extra position right after
         * them.
         */
        private List<ItemPrice> displayPrices = new ArrayList<>();
        /**
         * Read only by bindFooter to choose the footer's title. The price-type popup changes it
         * when it is opened from the footer, which reports position -1.
         */
        private int priceTypeFilter = ItemPriceType.ITEM_PRICE_FIXED_VALUE.id;
        /**
         * Price being typed into the footer. It is created on the first edit of the footer amount
         * and becomes a list row on the keyboard done action, or is added to priceList at confirm
         * if still pending. It is null otherwise.
         */
        private ItemPrice pendingPrice;

        public PriceListAdapter() {
            super();
            // Stable ids here are simply positions, as getItemId returns the position itself.
            setHasStableIds(true);
        }

        /**
         * Rebuilds the rows from the given prices, dropping disabled and delivery-now entries
         * before sorting. For example, enabled fixed A, disabled B and enabled delivery-now C
         * leave only A shown.
         */
        private void updateDisplayList(List<ItemPrice> prices) {
            displayPrices.clear();
            for (ItemPrice price : prices) {
                if (price.enabled && price.priceType != ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
                    displayPrices.add(price);
                }
            }
            Collections.sort(displayPrices);
            notifyDataSetChanged();
        }

        /**
         * Returns null for the footer position and for RecyclerView.NO_POSITION (-1). Callers
         * therefore skip writes when a watcher or click fires on the footer or on a row being
         * removed.
         */
        public ItemPrice getPriceAt(int position) {
            if (position >= 0 && position < displayPrices.size()) {
                return displayPrices.get(position);
            }
            return null;
        }

        public void setItemClickListener(PriceItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setPriceTypeFilter(int priceType) {
            this.priceTypeFilter = priceType;
            notifyDataSetChanged();
        }

        @Override
        public BasePriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BasePriceHolder) holder, position);
        }

        @Override
        public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int dragFlags, int actionState) {
            return isDraggablePosition((BasePriceHolder) holder, position, dragFlags, actionState);
        }

        @Override
        public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
            return createDragInfo((BasePriceHolder) holder, position);
        }

        /**
         * View type 0 inflates an editable price row; any other type inflates the add-price
         * footer.
         */
        public BasePriceHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocha_item_edit_price_and_point, parent, false);
                // The row consumes its own long clicks, and the drag manager is set in setupViews
                // to start a drag on long press.
                view.setLongClickable(true);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                return new PriceItemHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocha_item_edit_price_and_point_footer, parent, false);
                return new PriceFooterHolder(view);
            }
        }

        /**
         * Binds the row at the holder's current adapter position. The old watchers are detached
         * first, and the new ones are attached only after the values are set. Without this,
         * writing the new price's text would fire watchers that store it into the wrong ItemPrice.
         */
        private void bindPriceItem(final PriceItemHolder holder) {
            holder.nameRow.removeTextWatcher(holder.priceWatcher);
            holder.priceRow.removeContentWatcher(holder.nameWatcher);
            ItemPrice price = getPriceAt(holder.getAdapterPosition());

            if (price != null) {
                holder.nameRow.setContent(price.name);

                // A custom-price row shows no amount, takes the custom label as title and hint,
                // and cannot be edited. Its amount is fixed at zero by applyPriceType.
                if (price.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    holder.priceRow.setPrice(null);
                    holder.priceRow.setTitle(customPriceLabel);
                    holder.priceRow.setHint(customPriceLabel);
                    holder.priceRow.disableEditing();
                } else {
                    // A null or non-positive amount clears the row's price text.
                    if (price.price != null && price.price.compareTo(BigDecimal.ZERO) > 0) {
                        holder.priceRow.setPrice(price.price);
                    } else {
                        holder.priceRow.setPrice(null);
                    }
                    holder.priceRow.setTitle(regularPriceLabel);
                    holder.priceRow.setHint(priceLabel);
                    holder.priceRow.enableEditing();
                }
            }

            // In single-price mode the last visible price cannot be deleted, so its button is
            // hidden. The click handler repeats the check because the list may have shrunk since
            // this bind.
            holder.deleteButton.setVisibility(
                    isSinglePriceMode && visiblePrices.size() <= 1 ? View.GONE : View.VISIBLE);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSinglePriceMode && visiblePrices.size() <= 1) {
                        return;
                    }

                    int adapterPosition = holder.getAdapterPosition();
                    ItemPrice item = getPriceAt(adapterPosition);

                    if (item != null) {
                        // A price already saved on the server (serverId > 0) stays in priceList
                        // but is disabled, so the deletion is returned in the result. A price that
                        // was never saved is dropped entirely.
                        if (item.serverId > 0) {
                            item.enabled = false;
                        } else {
                            priceList.remove(item);
                        }

                        // displayPrices is trimmed by index, which still points at this item
                        // because getPriceAt just read it from that position.
                        visiblePrices.remove(item);
                        displayPrices.remove(adapterPosition);
                        notifyDataSetChanged();
                        // Ingredient entries tied to the deleted price are disabled or removed.
                        // Confirm is enabled because the list now differs from what the screen
                        // received.
                        removeLinkedIngredients(item);
                        actionBar.setConfirmEnabled(true);
                    }
                }
            });

            // Tracks the amount field. The currency symbol is stripped only to test for emptiness,
            // while the stored value comes from the row's own parsed price.
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = holder.getAdapterPosition();
                    ItemPrice price = getPriceAt(position);

                    if (price != null) {
                        String totalStr = s.toString().replace(CurrencyFormatter.currencySymbol, "");

                        // Clearing the amount leaves the fixed price with a null amount, which
                        // confirm rejects. The row text is reset with this watcher detached so the
                        // reset does not call it again.
                        if (TextUtils.isEmpty(totalStr)) {
                            price.price = null;
                            holder.priceRow.removeContentWatcher(holder.nameWatcher);
                            holder.priceRow.setContent("");
                            holder.priceRow.addContentWatcher(holder.nameWatcher);
                        } else {
                            price.price = holder.priceRow.getPrice();
                        }
                    }
                }
            };

            holder.priceRow.addContentWatcher(holder.nameWatcher);
            holder.priceRow.setOnDropdownClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens below the row, so for any row but the first the list scrolls
                    // one position further. For example, tapping row 2 of 5 scrolls to position 3,
                    // and tapping the last price row brings the footer into view.
                    int adapterPosition = holder.getAdapterPosition();
                    int scrollPosition = adapterPosition;

                    if (adapterPosition != 0 && adapterPosition < displayPrices.size()) {
                        scrollPosition = adapterPosition + 1;
                    }

                    recyclerView.smoothScrollToPosition(scrollPosition);

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.priceRow, adapterPosition);
                    }
                }
            });

            // Tracks the name field and stores the trimmed text, so " Large " is saved as "Large".
            holder.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int adapterPosition = holder.getAdapterPosition();
                    ItemPrice price = getPriceAt(adapterPosition);

                    if (price != null) {
                        price.name = s.toString().trim();
                    }
                }
            };

            holder.nameRow.addTextWatcher(holder.priceWatcher);
        }

        /**
         * Bind the footer row that adds a new price
         */
        private void bindFooter(final PriceFooterHolder holder) {
            // Only the two known filter values change the footer title. Picking custom also
            // empties the footer amount text.
            if (priceTypeFilter == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id) {
                holder.priceRow.setTitle(regularPriceLabel);
            } else if (priceTypeFilter == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                holder.priceRow.setTitle(customPriceLabel);
                holder.priceRow.setContent("");
            }

            holder.nameRow.removeTextWatcher(holder.nameWatcher);
            holder.priceRow.removeContentWatcher(holder.priceWatcher);
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The footer name alone never creates a pending price; an empty name is also
                    // not stored here.
                    if (!TextUtils.isEmpty(s) && pendingPrice != null) {
                        pendingPrice.name = s.toString();
                    }
                }
            };
            holder.nameRow.addTextWatcher(holder.nameWatcher);

            holder.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String totalStr = s.toString().replace(CurrencyFormatter.currencySymbol, "");

                    // The first amount edit creates the pending price with a new session client
                    // id, this item's id, and the footer's position as its sequence, which equals
                    // the number of rows shown.
                    if (pendingPrice == null) {
                        pendingPrice = new ItemPrice();
                        pendingPrice.clientId = LoginSession.generateSessionId();
                        pendingPrice.itemId = itemId;
                        pendingPrice.sequence = holder.getAdapterPosition();
                    }

                    pendingPrice.name = holder.nameRow.getContent();

                    // An unnamed pending price gets a default name: the regular-price label when
                    // the list has no rows, otherwise the numbered label built from the current
                    // row count. For example, with 2 rows the count passed is 2.
                    if (TextUtils.isEmpty(pendingPrice.name)) {
                        if (holder.getAdapterPosition() == 0) {
                            pendingPrice.name = regularPriceLabel;
                        } else {
                            pendingPrice.name = getString(R.string.oc_label_price_x, displayPrices.size());
                        }
                    }

                    // An empty amount makes the new price a custom price with a zero amount. Any
                    // typed amount makes it fixed, and the footer title follows the choice.
                    if (TextUtils.isEmpty(totalStr)) {
                        pendingPrice.priceType = ItemPriceType.ITEM_PRICE_VARIABLE.id;
                        pendingPrice.price = BigDecimal.ZERO;
                        holder.priceRow.setTitle(customPriceLabel);
                    } else {
                        pendingPrice.price = holder.priceRow.getPrice();
                        pendingPrice.priceType = ItemPriceType.ITEM_PRICE_FIXED_VALUE.id;
                        holder.priceRow.setTitle(regularPriceLabel);
                    }
                }
            };
            holder.priceRow.addContentWatcher(holder.priceWatcher);

            holder.priceRow.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // 6 is the "done" IME action
                    if ((actionId & EditorInfo.IME_MASK_ACTION) == 6) {

                        // With nothing pending, done only clears the amount text. The watcher is
                        // detached because it would otherwise create a pending price from the
                        // empty text.
                        if (pendingPrice == null) {
                            holder.priceRow.removeContentWatcher(holder.priceWatcher);
                            holder.priceRow.setContent("");
                            holder.priceRow.addContentWatcher(holder.priceWatcher);
                        }

                        // A separate ItemPrice built from the pending one is added to all three
                        // lists, so the shared references stay in step.
                        if (pendingPrice != null) {
                            ItemPrice newPrice = new ItemPrice(pendingPrice);
                            priceList.add(newPrice);
                            visiblePrices.add(newPrice);
                            displayPrices.add(newPrice);
                            notifyDataSetChanged();
                            bindIngredientsToPrice(newPrice);
                            actionBar.setConfirmEnabled(true);
                            // pendingPrice is cleared only after the fields are emptied. Any
                            // watcher fired by the emptying therefore edits the discarded pending
                            // object and does not start a new one.
                            holder.nameRow.setContent("");
                            holder.priceRow.setContent("");
                            pendingPrice = null;
                        }
                    }

                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
            });

            // Position -1 tells the popup to set the footer's type filter rather than change a
            // listed price.
            holder.priceRow.setOnDropdownClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToPosition(holder.getAdapterPosition());
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.priceRow, -1);
                    }
                }
            });
        }

        public void bindHolder(BasePriceHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                bindPriceItem((PriceItemHolder) holder);
            } else {
                bindFooter((PriceFooterHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer. An empty price list still shows the footer alone.
            return displayPrices.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the footer, which is always the last position; price rows are type 0.
            return position == displayPrices.size() ? 1 : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public boolean isDraggablePosition(BasePriceHolder holder, int position, int dragFlags, int actionState) {
            // Only price rows can be dragged; the footer at index displayPrices.size() cannot.
            return position >= 0 && position < displayPrices.size();
        }

        public com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange createDragInfo(BasePriceHolder holder, int position) {
            // The drag range spans the first to the last price row, so a dragged row can never
            // pass the footer.
            return new com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange(0, displayPrices.size() - 1);
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Moves the row and renumbers every displayed price's sequence to its new index. For
            // example, dragging C from 2 to 0 in A, B, C gives C, A, B with sequences 0, 1, 2.
            if (fromPosition >= 0 && fromPosition < displayPrices.size() &&
                    toPosition >= 0 && toPosition < displayPrices.size()) {
                ItemPrice item = displayPrices.remove(fromPosition);
                displayPrices.add(toPosition, item);

                for (int i = 0; i < displayPrices.size(); i++) {
                    displayPrices.get(i).sequence = i;
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean isDraggedItem) {
        }

        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public boolean onCheckCanDrop(int fromPosition, int toPosition) {
            // A drop target must be a price row; the footer position is rejected.
            return toPosition >= 0 && toPosition < displayPrices.size();
        }
    }

    /**
     * Receives the dropdown clicks from rows. A row passes its adapter position, and the footer
     * passes -1.
     */
    interface PriceItemClickListener {
        void onItemClick(View view, int position);
    }

    private String regularPriceLabel;
    private String customPriceLabel;
    private String priceLabel;

    // Adapters
    private PriceListAdapter adapter;
    private com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager dragHelper;
    private RecyclerView.Adapter dragAdapter;

    String itemId;
    /**
     * When true, the screen keeps at least one visible price by hiding and blocking the delete
     * button on the last one.
     */
    Boolean isSinglePriceMode;
    /**
     * Every price of the item, including disabled ones, is returned under UPDATE_PRICE_LIST.
     */
    ArrayList<ItemPrice> priceList;
    /**
     * Enabled prices only. Deletions remove from it and footer additions append to it; the
     * single-price check and the confirm naming loop read it.
     */
    private List<ItemPrice> visiblePrices;
    ArrayList<IngredientItem> ingredientList;
    ArrayList<IngredientConsumption> itemIngredientList;
    /**
     * Set when any ingredient entry in the matching list is enabled. They are recomputed after a
     * deletion and returned with the result.
     */
    private boolean hasIngredients;
    private boolean hasItemIngredients;

    // Popup
    private PopupWindow pricePopup;
    /**
     * Row whose dropdown opened the popup, or -1 for the footer; applyPriceType reads it when a
     * type is picked.
     */
    private int popupPosition;

    /**
     * Builds the screen in order: labels, the action bar, the drag-enabled list, the visible
     * prices, the popup, the dropdown listener and the ingredient flags. Labels are read first
     * because binding rows uses them.
     */
    void setupViews() {
        // Initialize labels
        regularPriceLabel = getString(R.string.oc_label_regular_price);
        customPriceLabel = getString(R.string.oc_label_now_custom_price);
        priceLabel = getString(R.string.oc_label_price);

        // Setup action bar
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // A footer price typed but not finished with done is still added at confirm. It
                // goes only into priceList, not the displayed lists.
                if (adapter.pendingPrice != null && !priceList.contains(adapter.pendingPrice)) {
                    priceList.add(adapter.pendingPrice);
                }

                // Any enabled fixed price without an amount stops the confirm with a dialog, and
                // the screen stays open. Custom prices pass because their amount is zero, not
                // null.
                for (ItemPrice price : priceList) {
                    if (price.enabled && price.priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id
                            && price.price == null) {
                        MessageHelper.showDialog(ItemPriceEditActivity.this, getString(R.string.oc_item_price_invalid));
                        return;
                    }
                }

                // Empty names get a default name
                for (int i = 0; i < visiblePrices.size(); i++) {
                    ItemPrice item = visiblePrices.get(i);

                    // The first visible price gets the regular label, and later ones get the
                    // numbered label from sequence + 1. For example, sequence 2 gives 3. Unnamed
                    // delivery-now prices are left as they are.
                    if (TextUtils.isEmpty(item.name)) {
                        if (i == 0) {
                            item.name = regularPriceLabel;
                        } else {
                            if (item.priceType != ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
                                item.name = getString(R.string.oc_label_price_x, (item.sequence + 1));
                            }
                        }
                    }
                }

                // Sorted so the returned list matches the display order.
                Collections.sort(priceList);
                // The list is returned sorted, including disabled server prices, together with
                // both ingredient lists and their flags under these extra keys.
                Intent intent = new Intent();
                intent.putExtra("UPDATE_PRICE_LIST", priceList);
                intent.putExtra("UPDATE_INGREDIENT_LIST", ingredientList);
                intent.putExtra("UPDATE_ITEM_INGREDIENT_LIST", itemIngredientList);
                intent.putExtra("HAS_INGREDIENT", hasIngredients);
                intent.putExtra("HAS_ITEM_INGREDIENT", hasItemIngredients);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Tapping empty space outside the fields hides the keyboard.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(getCurrentFocus());
            }
        });

        // Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1, false);
        decoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_big_line_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new PriceListAdapter();
        dragHelper = new com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager();
        // Drags start only on a long press of DRAG_DURATION, not on move. The dragged row is drawn
        // slightly transparent and enlarged.
        dragHelper.setInitiateOnMove(false);
        dragHelper.setDragStartItemAnimationDuration(200);
        dragHelper.setDraggingItemAlpha(0.8F);
        dragHelper.setDraggingItemScale(1.1F);
        dragHelper.setItemMoveMode(0);
        // The RecyclerView gets the drag manager's wrapped adapter, not PriceListAdapter itself.
        // The initial refresh below is therefore also sent through the wrapper.
        dragAdapter = dragHelper.createWrappedAdapter(adapter);
        recyclerView.setAdapter(dragAdapter);
        recyclerView.setItemAnimator(null);
        dragHelper.attachRecyclerView(recyclerView);
        dragHelper.setInitiateOnLongPress(true);
        dragHelper.setLongPressTimeout(DRAG_DURATION);

        // Initialize visible prices
        if (priceList == null) {
            priceList = new ArrayList<>();
        }

        visiblePrices = new ArrayList<>();
        // This check always passes, since a null list was just replaced with an empty one.
        if (priceList != null) {
            for (ItemPrice price : priceList) {
                if (price.enabled) {
                    visiblePrices.add(price);
                }
            }
        }

        // Force filter update
        adapter.updateDisplayList(visiblePrices);
        dragAdapter.notifyDataSetChanged();

        setupPricePopup();

        // Setup item click listener for dropdown
        adapter.setItemClickListener(new PriceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup is anchored under the tapped row, shifted right by 100dp from the
                // row's x and down by 15dp. For example, at density 2 and x 0 it appears 200px
                // right and 30px down.
                popupPosition = position;
                float scale = getResources().getDisplayMetrics().density;
                int x = (int) (view.getX() + 100.0F * scale);
                int y = (int) (15.0F * scale);
                pricePopup.showAsDropDown(view, x, y);
            }
        });

        // Check ingredients
        if (itemIngredientList != null && !itemIngredientList.isEmpty()) {
            // Each flag becomes true on the first enabled entry found; empty or null lists leave
            // it false.
            for (IngredientConsumption item : itemIngredientList) {
                if (item.enabled) {
                    hasItemIngredients = true;
                    break;
                }
            }
        }

        if (ingredientList != null && !ingredientList.isEmpty()) {
            for (IngredientItem item : ingredientList) {
                if (item.enabled) {
                    hasIngredients = true;
                    break;
                }
            }
        }

        lifecycleHelper = new KeyboardHelper(this);
    }

    /**
     * Builds the price-type popup once. Each choice applies its type to the row in popupPosition
     * and closes the popup.
     */
    private void setupPricePopup() {
        pricePopup = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.oc_popup_price_type, (ViewGroup) null);
        TextView regularPrice = view.findViewById(R.id.tv_regular_price);
        TextView customPrice = view.findViewById(R.id.tv_custom_price);

        regularPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPriceType(ItemPriceType.ITEM_PRICE_FIXED_VALUE.id, popupPosition);
                pricePopup.dismiss();
            }
        });

        customPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPriceType(ItemPriceType.ITEM_PRICE_VARIABLE.id, popupPosition);
                pricePopup.dismiss();
            }
        });

        pricePopup.setContentView(view);
        MessageHelper.enterImmersiveMode(view);
        // The outside-touch, focus and background settings let a tap outside
        // close the popup.
        pricePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePopup.setOutsideTouchable(true);
        pricePopup.setFocusable(true);
        pricePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * For a row, sets the type and resets the amount. A custom price gets zero, and a fixed price
     * gets null, so a new amount must be typed before confirm accepts it. For the footer (-1),
     * only the filter changes.
     */
    private void applyPriceType(int priceType, int adapterPostion) {
        if (adapterPostion >= 0) {
            ItemPrice price = adapter.getPriceAt(adapterPostion);
            if (price != null) {
                price.priceType = priceType;

                // The row is rebound afterwards, so a custom row loses its editable amount and a
                // fixed row becomes editable again.
                if (priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    price.price = BigDecimal.ZERO;
                } else if (priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id) {
                    price.price = null;
                }

                adapter.notifyDataSetChanged();
            }
        } else if (adapterPostion == -1) {
            // Values below -1 fall through and change nothing.
            adapter.setPriceTypeFilter(priceType);
        }
    }

    /**
     * Handles the ingredient entries that point at the removed price through objectCid. Saved
     * entries (serverId > 0) are disabled and unsaved ones are removed. Each flag is recomputed
     * from the entries that do not match.
     */
    private void removeLinkedIngredients(ItemPrice removedPrice) {
        if (itemIngredientList != null && !itemIngredientList.isEmpty()) {
            Iterator<IngredientConsumption> iterator = itemIngredientList.iterator();
            // The flag is reset only when the list has entries, so a null or empty list keeps its
            // earlier value.
            hasItemIngredients = false;

            while (iterator.hasNext()) {
                IngredientConsumption ingredient = iterator.next();
                if (removedPrice.clientId.equals(ingredient.objectCid)) {
                    if (ingredient.serverId > 0) {
                        ingredient.enabled = false;
                    } else {
                        // Removal goes through the iterator so the list can shrink during the
                        // loop.
                        iterator.remove();
                    }
                } else if (!hasItemIngredients && ingredient.enabled) {
                    hasItemIngredients = true;
                }
            }
        }

        if (ingredientList != null && !ingredientList.isEmpty()) {
            Iterator<IngredientItem> iterator = ingredientList.iterator();
            hasIngredients = false;

            while (iterator.hasNext()) {
                IngredientItem ingredient = iterator.next();
                if (removedPrice.clientId.equals(ingredient.objectCid)) {
                    if (ingredient.serverId > 0) {
                        ingredient.enabled = false;
                    } else {
                        iterator.remove();
                    }
                } else if (!hasIngredients && ingredient.enabled) {
                    hasIngredients = true;
                }
            }
        }
    }

    /**
     * Runs after a footer price is added. Only when priceList holds exactly that one price are
     * unlinked ingredient entries, those with an empty objectCid, attached to it. Any other count,
     * including disabled entries still held in priceList, leaves the ingredients untouched.
     */
    private void bindIngredientsToPrice(ItemPrice newPrice) {
        if (priceList.size() == 1) {
            if (ingredientList != null && !ingredientList.isEmpty()) {
                for (IngredientItem ingredient : ingredientList) {
                    if (TextUtils.isEmpty(ingredient.objectCid)) {
                        // Ingredient items also take the new price's name; consumption entries get
                        // only the link.
                        ingredient.objectCid = newPrice.clientId;
                        ingredient.name = newPrice.name;
                    }
                }
            }

            if (itemIngredientList != null && !itemIngredientList.isEmpty()) {
                for (IngredientConsumption ingredient : itemIngredientList) {
                    if (TextUtils.isEmpty(ingredient.objectCid)) {
                        ingredient.objectCid = newPrice.clientId;
                    }
                }
            }
        }
    }
}
