/*
 * Shows a selectable list of menu products, discounts or surcharges and tracks which are picked,
 * up to a limit. The caller starts a load with showItems, refreshItems or showCategoryItems, and
 * LibraryPresenter answers through setData, showDiscounts or showStocks, which build GridItem rows
 * marked from the selectedItems map. Taps and select or deselect all go through toggleItem, which
 * keeps selectedItems, deselectedItems and selectedCount in step and is capped by maxSelect; taps
 * may first pass a cash drawer prompt. Changes to the rows refresh the hosting
 * AddToMenuBaseActivity's select-all control, so the view has to live in that activity.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.bill.BillContextView;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionCancelListener;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryView;
import com.ixtefen.android.ocha.presentation.view.menu.AddToMenuBaseActivity;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class LibraryDetailView extends RelativeLayout implements BillContextView, LibraryView {
    /**
     * The list and empty-state widgets are assigned by the inflating subclass before
     * setupRecyclerView runs.
     */
    RecyclerView recyclerView;

    View emptyView;

    ImageView emptyImage;

    TextView emptyTitle;

    TextView emptyDesc;

    public SelectionChangeListener selectionListener;

    private LibraryItemAdapter adapter;
    private LibraryPresenter presenter;
    private BillItemPresenter billPresenter;

    /**
     * "items" or empty means all categories when filtering in setData.
     */
    private String categoryId = "";

    /**
     * Cap on selections; resetSelection puts it back to 1, so the load methods apply the caller's
     * value after that call.
     */
    private int maxSelect = 1;
    /**
     * Counts the caller's existing selections plus taps here; toggleItem raises and lowers it and
     * compares it with maxSelect.
     */
    private int selectedCount = 0;

    /**
     * All selected items keyed by client id, including the saved items set by the caller.
     */
    private final HashMap<String, GridItem> selectedItems = new HashMap<>();

    /**
     * Items that are not selected.
     */
    private final Set<GridItem> deselectedItems = new HashSet<>();

    /**
     * When false, taps toggle rows directly with no drawer prompt and no tap throttling.
     */
    private boolean needCheckCashDrawer = true;

    public LibraryDetailView(Context context) {
        super(context);
    }

    /**
     * Needs recyclerView bound; it creates the adapter that every other method here uses, so it
     * has to run once the views exist.
     */
    void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LibraryItemAdapter();

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

            private long lastClickTime = 0;

            @Override
            public void onItemClick(Object data, int position) {
                handleItemClick((GridItem) data, position);
            }

            public void handleItemClick(GridItem item, int position) {

                if (item == null) {
                    return;
                }

                // Rows with no product, discount or surcharge cannot be selected and are ignored.
                if (item.getModifier() == null && item.getItem() == null && item.getIngredient() == null) {
                    return;
                }

                // ignore repeated taps within one second while a cash drawer check applies
                if (needCheckCashDrawer
                    && (presenter.canOpenSession() || presenter.canPayInOut())
                ) {
                    // lastClickTime moves only on accepted taps: with taps at 0 ms, 600 ms and
                    // 1200 ms, the first and third go through.
                    if (System.currentTimeMillis() - lastClickTime < 1000L) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                }

                if (needCheckCashDrawer
                    && presenter.canOpenSession()
                ) {
                    // When a drawer session can be opened, the prompt comes first and the row
                    // toggles once a session arrives or the prompt fails. These callbacks and the
                    // reminder one below only toggle; they neither notify selectionListener nor
                    // refresh the select-all state.
                    presenter.startEndDrawer(getContext(), new Subscriber<CashDrawerSession>() {
                        @Override
                        public void onNext(CashDrawerSession cashDrawerSession) {
                            handleSession(cashDrawerSession);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            toggleItem(item, position);
                        }

                        public void handleSession(CashDrawerSession cashDrawerSession) {
                            toggleItem(item, position);
                        }
                    });
                } else if (needCheckCashDrawer
                    && presenter.canPayInOut()
                ) {
                    // With pay in or out available, the reminder dialog is shown and the row
                    // toggles when it is cancelled.
                    presenter.showReminderDialog(getContext(), new DrawerSessionCancelListener() {
                        @Override
                        public void onCancel() {
                            toggleItem(item, position);
                        }
                    });
                } else {
                    toggleItem(item, position);
                    if (selectionListener != null) {
                        selectionListener.onItemSelected(item);
                    }
                    ((AddToMenuBaseActivity) getContext()).setSelectAllState(isAllSelected());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Presenters are built once, on the first attach that has a user component, and injected
        // from it; the load methods call presenter, so they need such an attach first.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        if (presenter == null) {
            presenter = new LibraryPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
        if (billPresenter == null) {
            billPresenter = new BillItemPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(billPresenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops presenter subscriptions on detach; the presenters are kept and reused on the next
        // attach.
        presenter.unsubscribeAll();
        billPresenter.unsubscribeAll();
    }

    public void setNeedCheckCashDrawer(boolean needCheckCashDrawer) {
        this.needCheckCashDrawer = needCheckCashDrawer;
    }

    /**
     * The flag reaches each row through the adapter as its stock-warning switch; rows are redrawn
     * only when there are any.
     */
    public void setSelectionEnabled(Boolean selectionEnabled) {
        adapter.selectionEnabled = selectionEnabled;
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and selection maps and hides the empty view; resetSelection also sets
     * maxSelect back to 1 while selectedCount keeps its value.
     */
    public void clearSelection() {
        adapter.clearItems();
        emptyView.setVisibility(View.GONE);
        resetSelection(null);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void selectAll() {
        // Nothing more is selected once the cap is reached. Otherwise unselected rows are taken in
        // order until it is hit: with maxSelect 5, selectedCount 3 and six unselected rows, the
        // first two are selected and the loop stops.
        if (selectedCount >= maxSelect) {
            MessageHelper.showToast(R.string.oc_label_cant_select_more);
            return;
        }

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            GridItem data = (GridItem) adapter.getItem(i);

            if (data != null && !data.getSelected()) {
                toggleItem(data, i);

                if (selectedCount >= maxSelect) {
                    break;
                }
            }
        }

        // The listener gets the whole row list, not only the newly selected rows.
        if (selectionListener != null) {
            selectionListener.onItemsSelected(adapter.getItems());
        }
        ((AddToMenuBaseActivity) getContext()).setSelectAllState(isAllSelected());
    }

    /**
     * True when something is selected and either the map is as large as the row list or the cap is
     * exactly reached, e.g. 4 rows with 4 selected ids, or maxSelect 2 with selectedCount 2. Saved
     * selections that are not among the rows still count toward the map size.
     */
    private boolean isAllSelected() {
        return selectedItems.size() > 0 &&
            (
                (adapter.getItems() != null && adapter.getItems().size() == selectedItems.size())
                    || selectedCount == maxSelect
            );
    }

    /**
     * Deselecting is never blocked by the cap, since toggleItem checks it only for unselected
     * rows.
     */
    public void deselectAll() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            GridItem data = (GridItem) adapter.getItem(i);

            if (data != null && data.getSelected()) {
                toggleItem(data, i);
            }
        }

        if (selectionListener != null) {
            selectionListener.onItemsSelected(adapter.getItems());
        }
        ((AddToMenuBaseActivity) getContext()).setSelectAllState(isAllSelected());
    }

    public void showItems(String id, Collection<GridItem> selected, int maxSelect, int selectedCount) {
        // Reset comes first because it overwrites maxSelect; the caller's limit and count are
        // applied afterwards. Discount rows arrive later through showDiscounts.
        resetSelection(selected);

        this.maxSelect = maxSelect;
        this.selectedCount = selectedCount;

        categoryId = id;

        presenter.loadDiscounts();
    }

    public void refreshItems(String id, Collection<GridItem> selected, int maxSelect, int selectedCount) {
        resetSelection(selected);

        this.maxSelect = maxSelect;
        this.selectedCount = selectedCount;

        categoryId = id;
        // Surcharge rows arrive through showStocks.
        presenter.loadStocks();
    }

    public void showCategoryItems(String id, Collection<GridItem> selected, int maxSelect, int selectedCount) {
        resetSelection(selected);

        this.maxSelect = maxSelect;
        this.selectedCount = selectedCount;

        // Product rows arrive through setData, which filters by this id.
        categoryId = id;

        // "items" stands for all categories
        presenter.loadItems(id.equals("items") ? "" : id, -1, false);
    }

    public void restoreSelection(String id, List<GridItem> items, int maxSelect, int selectedCount) {
        // Rebuilds the list from rows the caller already holds, with no presenter load; the
        // selection becomes exactly the rows flagged as selected.
        Set<GridItem> incomingSelectedItems = new HashSet<>();
        for (GridItem gridItem : items) {
            if (gridItem.getSelected()) {
                incomingSelectedItems.add(gridItem);
            }
        }

        resetSelection(incomingSelectedItems);

        for (GridItem incomingSelectedItem : incomingSelectedItems) {
            if (!selectedItems.containsKey(incomingSelectedItem.getClientId())) {
                deselectedItems.add(incomingSelectedItem);
            }
        }

        this.maxSelect = maxSelect;
        this.selectedCount = selectedCount;

        categoryId = id;

        // Rows are added directly, so the empty state is not updated here.
        adapter.clearItems();
        addItems(items);
    }

    /**
     * Only enabled discounts become rows, each marked selected when its client id is in
     * selectedItems; an empty result shows the discount empty state (type 0).
     */
    @Override
    public void showDiscounts(List<Discount> discounts) {
        adapter.clearItems();
        List<GridItem> items = new ArrayList<>();
        for (Discount modifier : discounts) {
            if (modifier.enabled) {
                items.add(new GridItem(modifier, selectedItems.containsKey(modifier.clientId)));
            }
        }
        addItems(items);
        updateEmptyState(adapter.getItemCount() == 0, 0);
    }

    @Override
    public void showDiscountIds(Set<String> discountIds) {

    }

    /**
     * Works like showDiscounts for surcharges, using empty-state type 2.
     */
    @Override
    public void showStocks(List<ExtraFee> ingredients) {
        adapter.clearItems();
        List<GridItem> items = new ArrayList<>();
        for (ExtraFee ingredient : ingredients) {
            if (ingredient.enabled) {
                items.add(new GridItem(ingredient, selectedItems.containsKey(ingredient.clientId)));
            }
        }
        addItems(items);
        updateEmptyState(adapter.getItemCount() == 0, 2);
    }

    @Override
    public void showStockIds(Set<String> stockIds) {

    }

    private void addItems(List<GridItem> items) {
        // An empty list adds nothing and skips the select-all refresh.
        if (items.size() > 0) {
            adapter.addItems(items);
            ((AddToMenuBaseActivity) getContext()).setSelectAllState(isAllSelected());
        }
    }

    /**
     * Enabled products are kept when categoryId is "items" or empty, otherwise only those with a
     * matching categoryId. Every product not already selected, including disabled or filtered
     * ones, is also recorded in deselectedItems as a new unselected row.
     */
    @Override
    synchronized public void setData(List<Item> items) {
        adapter.clearItems();
        List<GridItem> products = new ArrayList<>();
        for (Item product : items) {
            if (product.enabled) {
                if (categoryId.equals("items") || TextUtils.isEmpty(categoryId)) {
                    products.add(new GridItem(product, selectedItems.containsKey(product.clientId)));
                } else {
                    if (product.categoryId.equals(categoryId)) {
                        products.add(new GridItem(product, selectedItems.containsKey(product.clientId)));
                    }
                }
            }

            if (!selectedItems.containsKey(product.clientId)) {
                deselectedItems.add(new GridItem(product, false));
            }
        }
        addItems(products);

        boolean isEmpty = adapter.getItemCount() == 0;
        updateEmptyState(isEmpty, 1);
    }

    /**
     * Selecting an unselected row is refused with a toast once selectedCount reaches maxSelect,
     * e.g. maxSelect 3 with count 3; a selected row can always be unselected.
     */
    private void toggleItem(GridItem data, int position) {
        if (selectedCount >= maxSelect && !data.getSelected()) {
            MessageHelper.showToast(R.string.oc_label_cant_select_more);
            return;
        }

        Item product = data.getItem();
        Discount modifier = data.getModifier();
        ExtraFee ingredient = data.getIngredient();
        // The map key is the client id of the first of product, discount or surcharge that has
        // one; selecting stores the row and counts it, unselecting moves the stored row to
        // deselectedItems and uncounts it.
        if ((product != null) && (product.clientId != null)) {
            if (!data.getSelected()) {
                selectedItems.put(product.clientId, data);
                deselectedItems.remove(data);
                selectedCount++;
            } else {
                GridItem oldData = selectedItems.remove(product.clientId);
                if (oldData != null) {
                    deselectedItems.add(oldData);
                }

                selectedCount--;
            }
        } else if (modifier != null && modifier.clientId != null) {
            if (!data.getSelected()) {
                selectedItems.put(modifier.clientId, data);
                deselectedItems.remove(data);
                selectedCount++;
            } else {
                GridItem oldData = selectedItems.remove(modifier.clientId);
                if (oldData != null) {
                    deselectedItems.add(oldData);
                }

                selectedCount--;
            }
        } else if (ingredient != null && ingredient.clientId != null) {
            if (!data.getSelected()) {
                selectedItems.put(ingredient.clientId, data);
                deselectedItems.remove(data);
                selectedCount++;
            } else {
                GridItem oldData = selectedItems.remove(ingredient.clientId);
                if (oldData != null) {
                    deselectedItems.add(oldData);
                }

                selectedCount--;
            }
        }

        // The row's own flag flips last, after the branches above read its old value, and only
        // that position is redrawn.
        data.setSelected(!data.getSelected());
        adapter.notifyItemChanged(position);
    }

    /**
     * Clears both collections and the cap, then seeds selectedItems with the caller's rows keyed
     * by client id; null leaves it empty.
     */
    private void resetSelection(Collection<GridItem> selected) {
        selectedItems.clear();
        deselectedItems.clear();

        maxSelect = 1;

        if (selected != null) {
            for (GridItem item : selected) {
                selectedItems.put(item.getClientId(), item);
            }
        }
    }

    /**
     * Type 0 is discounts, 1 products and 2 surcharges; any other type keeps the previous empty
     * texts. Either the list or the empty view is shown, not both.
     */
    private void updateEmptyState(boolean isEmpty, int type) {
        if (isEmpty) {
            switch (type) {
                case 0:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_search);
                    emptyTitle.setText(R.string.oc_title_no_discounts);
                    emptyDesc.setText(R.string.oc_label_no_discounts_hint);
                    break;
                case 1:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
                    emptyTitle.setText(R.string.oc_title_no_items);
                    emptyDesc.setText(R.string.oc_label_empty_items_hint);
                    break;
                case 2:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_report_history);
                    emptyTitle.setText(R.string.oc_label_no_surcharges);
                    emptyDesc.setText(R.string.oc_label_no_surcharges_hint);
                    break;
            }

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Passes isEmpty as is; setSelectAllVisible hides the control for true, so select-all is
        // visible exactly when the list has rows.
        if (getContext() instanceof AddToMenuBaseActivity) {
            ((AddToMenuBaseActivity) getContext()).setSelectAllVisible(isEmpty);
        }
    }

    public void setOnItemSelectedChangeListener(SelectionChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * onItemSelected fires for a plain tap, onItemsSelected with the whole row list after select
     * or deselect all.
     */
    public interface SelectionChangeListener {
        void onItemSelected(GridItem griditem);

        void onItemsSelected(List<GridItem> griditems);
    }
}
