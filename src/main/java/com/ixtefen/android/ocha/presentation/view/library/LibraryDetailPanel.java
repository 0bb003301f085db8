/*
 * Shows discounts, surcharges or the items of one category in a RecyclerView backed by a
 * LibraryGridAdapter, and swaps in a lazily inflated empty view when nothing is shown. The show
 * methods set displayMode, stop the presenter's current loaders and ask LibraryPresenter to load.
 * Results come back through the overridden view callbacks, which filter the data, wrap it in
 * GridItem entries and hand it to the adapter. The presenters are created and injected on attach,
 * but only if a user component exists, and are unsubscribed on detach. recyclerView, emptyViewStub
 * and adapter must be assigned before initRecyclerView runs. Clicks go to a LibraryActionListener
 * if one is set; otherwise they open an edit activity or reach the bill presenter.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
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
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst;
import com.ixtefen.android.ocha.presentation.view.bill.BillContextView;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionCancelListener;
import com.ixtefen.android.ocha.presentation.view.discount.EditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.extrafee.EditSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LibraryDetailPanel extends RelativeLayout implements BillContextView, LibraryView {

    /**
     * Not set here. It must be assigned before initRecyclerView is called, as must emptyViewStub
     * and adapter.
     */
    RecyclerView recyclerView;

    ViewStub emptyViewStub;

    /**
     * Stays null until the first empty state inflates the stub, so code that only hides it checks
     * for null first.
     */
    View emptyView;

    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyDescription;

    /**
     * Tracks which content is shown. Only MODE_ITEMS turns on the scroll-triggered loading of more
     * items.
     */
    private int displayMode;
    private static final int MODE_DISCOUNTS = 0;
    private static final int MODE_ITEMS = 1;
    private static final int MODE_GRID_ITEMS = 2;
    private static final int MODE_SURCHARGES = 3;

    /**
     * Selects the texts used in updateEmptyState. The values match the MODE values for discounts,
     * items and surcharges; any other value changes only the visibility and keeps the previous
     * texts.
     */
    private static final int EMPTY_DISCOUNTS = 0;
    private static final int EMPTY_ITEMS = 1;
    private static final int EMPTY_SURCHARGES = 3;

    /**
     * Only setEditMode checks this for null; every other use dereferences it directly.
     */
    LibraryGridAdapter adapter;
    /**
     * When empty, showItems keeps enabled items of every category; otherwise it keeps only items
     * whose categoryId equals this value.
     */
    private String categoryFilter = "";
    private LibraryPresenter dataLoader;
    private BillItemPresenter billPresenter;

    private OchaConst.EditMode editMode = OchaConst.EditMode.DISPLAY;
    private LibraryActionListener listener;

    /**
     * Collects items across loaded pages, keyed by clientId, so each page merges with earlier ones
     * and a repeated clientId replaces the older entry. Only reset clears it.
     */
    private HashMap<String, Item> itemsById = new HashMap<>();

    /**
     * When set, this receives every selection in both edit and display mode, in place of the edit
     * activities and the bill presenter.
     */
    public interface LibraryActionListener {
        void onItemSelected(Item item);

        void onDiscountSelected(Discount discount);

        void onExtraFeeSelected(ExtraFee surcharge);
    }

    /**
     * Set true when scrolling starts a page request and false at the end of showItems, so no
     * second request starts while one is pending.
     */
    private boolean loading = false;
    private LinearLayoutManager layoutManager;
    /**
     * Number of rows before the end at which the next page is requested. With 40 rows and row 35
     * the last visible one, 40 <= 35 + 5, so loading starts.
     */
    private int preloadThreshold = 5;
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    /**
     * Orders items by name with String.compareTo, which is case-sensitive; an item with a null
     * name makes the sort throw.
     */
    private static Comparator<Item> nameComparator = new Comparator<Item>() {
        @Override
        public int compare(Item i1, Item i2) {
            return i1.name.compareTo(i2.name);
        }
    };

    public LibraryDetailPanel(Context context) {
        this(context, null, 0);
    }

    public LibraryDetailPanel(Context context, AttributeSet attrs, int defStyle) {
        // Padding is applied only on the left and top.
        super(context, attrs, defStyle);

        // set some padding
        int padding = getResources().getDimensionPixelOffset(R.dimen.oc_button_padding);
        setPadding(padding, padding, 0, 0);
    }

    @Override
    public void setData(List<Item> items) {
        showItems(items);
    }

    /**
     * Needs recyclerView and adapter set beforehand. It attaches a linear layout, a scroll
     * listener that pages in more items, the adapter with the current edit mode, and a click
     * handler.
     */
    void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // load more items when near the end
                if (displayMode == MODE_ITEMS) {
                    // No paging starts before the presenter reports a first load of items.
                    if (dataLoader != null && dataLoader.hasLoadedItems()) {
                        // Despite its name, this field holds the total row count, which is passed
                        // as the offset of the next page.
                        firstVisiblePosition = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // A position of -1 means no row is visible yet, so nothing is requested.
                        if (!loading && lastVisiblePosition >= 0) {
                            if (firstVisiblePosition <= lastVisiblePosition + preloadThreshold) {
                                // Start loading more items
                                try {
                                    loading = true;
                                    // The offset equals the rows already held, so the next page
                                    // continues after them.
                                    dataLoader.loadItems(categoryFilter, firstVisiblePosition, false);
                                } catch (Exception prodExc) {
                                    // A failed request is logged and the scroll event ends.
                                    AppLog.logException(prodExc);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Copies the panel's current edit mode into the adapter, so a mode set before this method
        // ran still applies.
        adapter.editMode = editMode == OchaConst.EditMode.EDIT;
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The adapter holds only GridItem entries, built by the show methods.
                GridItem bi = (GridItem) item;

                handleClick(bi, position);
            }

            public void handleClick(GridItem bi, int position) {
                // The modifier is passed as the discount and the ingredient as the extra fee.
                handleItemClick(bi.getModifier(), bi.getItem(), bi.getIngredient());
            }
        });
    }

    /**
     * Only the first non-null of item, discount and extra fee is handled, in that order. The item,
     * discount and extra fee branches are alike. In EDIT mode the entry goes to the listener or to
     * its edit activity by clientId. In DISPLAY mode dataLoader must be non-null, and the entry
     * goes to the listener or to billPresenter, after any cash-drawer step.
     */
    private void handleItemClick(final Discount discount, final Item item, final ExtraFee stock) {
        if (item != null) {

            switch (editMode) {
                case EDIT:
                    if (listener != null) {
                        listener.onItemSelected(item);
                    } else {
                        // Open activity to edit this item
                        EditItemActivity_.intent(getContext()).clientId(item.clientId).start();
                    }
                    break;
                case DISPLAY:
                    // The one-second guard applies only when a drawer prompt can appear. Clicks at
                    // 10.0 s and 10.6 s leave only the first one handled. lastClickTime moves only
                    // when a click is accepted.
                    if (dataLoader.canOpenSession() || dataLoader.canPayInOut()) {
                        // Ignore click events if delay is less than 1 sec
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                    }

                    if (dataLoader.canOpenSession()) {
                        // The selection is forwarded from both onNext and onError, so the entry is
                        // added whether or not the drawer step succeeds; onCompleted adds nothing.
                        dataLoader.startEndDrawer(getContext(), new rx.Subscriber<CashDrawerSession>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.onItemSelected(item);
                                } else {
                                    billPresenter.onItemSelected(item, null);
                                }
                            }

                            @Override
                            public void onNext(CashDrawerSession session) {
                                if (listener != null) {
                                    listener.onItemSelected(item);
                                } else {
                                    billPresenter.onItemSelected(item, null);
                                }
                            }
                        });
                    } else if (dataLoader.canPayInOut()) {
                        // Here the selection is forwarded only from onCancel of the reminder
                        // dialog.
                        dataLoader.showReminderDialog(getContext(), new DrawerSessionCancelListener() {
                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    listener.onItemSelected(item);
                                } else {
                                    billPresenter.onItemSelected(item, null);
                                }
                            }
                        });
                    } else {
                        // With no drawer action available, the selection goes through at once.
                        if (listener != null) {
                            listener.onItemSelected(item);
                        } else {
                            billPresenter.onItemSelected(item, null);
                        }
                    }
                    break;
            }
        } else if (discount != null) {
            // Same flow as the item branch, but billPresenter gets the discount directly and edit
            // mode opens the discount editor.
            switch (editMode) {
                case EDIT:
                    if (listener != null) {
                        listener.onDiscountSelected(discount);
                    } else {
                        // Open activity to edit this discount
                        EditDiscountActivity_.intent(getContext()).clientId(discount.clientId).start();
                    }
                    break;
                case DISPLAY:
                    if (dataLoader.canOpenSession() || dataLoader.canPayInOut()) {
                        // Ignore click events if delay is less than 1 sec
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                    }

                    if (dataLoader.canOpenSession()) {
                        dataLoader.startEndDrawer(getContext(), new rx.Subscriber<CashDrawerSession>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.onDiscountSelected(discount);
                                } else {
                                    billPresenter.onDiscountSelected(discount);
                                }
                            }

                            @Override
                            public void onNext(CashDrawerSession session) {
                                if (listener != null) {
                                    listener.onDiscountSelected(discount);
                                } else {
                                    billPresenter.onDiscountSelected(discount);
                                }
                            }
                        });
                    } else if (dataLoader.canPayInOut()) {
                        dataLoader.showReminderDialog(getContext(), new DrawerSessionCancelListener() {
                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    listener.onDiscountSelected(discount);
                                } else {
                                    billPresenter.onDiscountSelected(discount);
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onDiscountSelected(discount);
                        } else {
                            billPresenter.onDiscountSelected(discount);
                        }
                    }
                    break;
            }

        } else if (stock != null) {

            // Same flow again for an extra fee; edit mode opens the surcharge editor.
            switch (editMode) {
                case EDIT:
                    if (listener != null) {
                        listener.onExtraFeeSelected(stock);
                    } else {
                        // Open activity to edit this surcharge
                        EditSurchargeActivity_.intent(getContext()).clientId(stock.clientId).start();
                    }
                    break;
                case DISPLAY:
                    if (dataLoader.canOpenSession() || dataLoader.canPayInOut()) {
                        // Ignore click events if delay is less than 1 sec
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                    }

                    if (dataLoader.canOpenSession()) {
                        dataLoader.startEndDrawer(getContext(), new rx.Subscriber<CashDrawerSession>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (listener != null) {
                                    listener.onExtraFeeSelected(stock);
                                } else {
                                    billPresenter.onExtraFeeSelected(stock);
                                }
                            }

                            @Override
                            public void onNext(CashDrawerSession session) {
                                if (listener != null) {
                                    listener.onExtraFeeSelected(stock);
                                } else {
                                    billPresenter.onExtraFeeSelected(stock);
                                }
                            }
                        });
                    } else if (dataLoader.canPayInOut()) {
                        dataLoader.showReminderDialog(getContext(), new DrawerSessionCancelListener() {
                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    listener.onExtraFeeSelected(stock);
                                } else {
                                    billPresenter.onExtraFeeSelected(stock);
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onExtraFeeSelected(stock);
                        } else {
                            billPresenter.onExtraFeeSelected(stock);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shared by all three kinds of entry, so a fast item click followed by a discount click is
     * also ignored. The initial 0 lets the first click pass.
     */
    private long lastClickTime = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a user component, no presenters are made, so dataLoader stays null until a later
        // attach.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }

        // Each presenter is created and injected only once; a later attach reuses it.
        if (dataLoader == null) {
            dataLoader = new LibraryPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(dataLoader);
        }

        if (billPresenter == null) {
            billPresenter = new BillItemPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(billPresenter);
        }

        // Reloads the cart on every attach, after the presenters are injected.
        dataLoader.loadCart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenters may be missing if no user component existed when the view was attached.
        if (dataLoader != null) {
            // The presenters are kept after unsubscribing, so the next attach reuses them.
            dataLoader.unsubscribeAll();
        }
        if (billPresenter != null) {
            billPresenter.unsubscribeAll();
        }
    }

    /**
     * Inflates the stub at most once and caches the views, since a ViewStub can be inflated only
     * once; later calls reuse emptyView.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();

            emptyImage = (ImageView) emptyView.findViewById(R.id.oc_image_empty);
            emptyTitle = (TextView) emptyView.findViewById(R.id.oc_text_empty_title);
            emptyDescription = (TextView) emptyView.findViewById(R.id.oc_text_empty_desc);
        }
    }

    /**
     * An empty result inflates the empty view, fills it for the given mode and hides the list. A
     * non-empty one shows the list and hides the empty view without ever inflating it.
     */
    public void updateEmptyState(boolean empty, int mode) {
        if (empty) {
            ensureEmptyView();

            // update empty view texts
            switch (mode) {
                case EMPTY_DISCOUNTS:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_search);
                    emptyTitle.setText(R.string.oc_title_no_discounts);
                    emptyDescription.setText(R.string.oc_label_no_discounts_hint);
                    break;
                case EMPTY_ITEMS:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
                    emptyTitle.setText(R.string.oc_title_no_items);
                    emptyDescription.setText(R.string.oc_label_empty_items_hint);
                    break;
                case EMPTY_SURCHARGES:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_report_history);
                    emptyTitle.setText(R.string.oc_label_no_surcharges);
                    emptyDescription.setText(R.string.oc_label_no_surcharges_hint);
                    break;
                default:
                    break;
            }

            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);

        } else {
            recyclerView.setVisibility(VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    /**
     * Clears the shown rows, the collected items and the item loading, but leaves the list
     * visibility unchanged. dataLoader must be non-null.
     */
    public void reset() {
        adapter.clearItems();
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        itemsById.clear();
        dataLoader.unsubscribeItems();
    }

    // Here are methods forwarding to dataLoader to load the data

    public void showDiscounts() {
        // Results arrive through showDiscounts(List) once the presenter delivers them.
        displayMode = MODE_DISCOUNTS;
        dataLoader.unsubscribeLoaders();
        dataLoader.loadDiscounts();
    }

    public void showSurcharges() {
        // Results arrive through showStocks.
        displayMode = MODE_SURCHARGES;
        dataLoader.unsubscribeLoaders();
        dataLoader.loadStocks();
    }

    /**
     * Records the category so showItems filters by it, and restarts paging at offset 0. The
     * collected items are not cleared here.
     */
    public void showItemsForCategory(String categoryId) {
        displayMode = MODE_ITEMS;
        categoryFilter = categoryId;
        firstVisiblePosition = 0;
        dataLoader.unsubscribeLoaders();
        dataLoader.loadItems(categoryId, firstVisiblePosition, false);
    }

    /**
     * Shows the given entries as they are, with no enabled or category filter, and uses the item
     * texts when the list is empty.
     */
    public void showGridItems(List<GridItem> gridItems) {
        displayMode = MODE_GRID_ITEMS;
        dataLoader.unsubscribeLoaders();
        adapter.clearItems();
        adapter.setItems(gridItems);
        updateEmptyState(adapter.getItemCount() == 0, EMPTY_ITEMS);
    }

    // Here are methods to call back on the ui

    @Override
    public void showDiscounts(List<Discount> discounts) {
        // Keeps only enabled discounts; an empty list, or one with only disabled discounts, shows
        // the empty view.
        List<GridItem> gdiscounts = new ArrayList<>();
        for (Discount d : discounts) {
            if (d.enabled) {
                gdiscounts.add(new GridItem(d, false));
            }
        }

        adapter.clearItems();
        adapter.setItems(gdiscounts);
        updateEmptyState(adapter.getItemCount() == 0, EMPTY_DISCOUNTS);
    }

    @Override
    public void showStocks(List<ExtraFee> stocks) {
        // Same filtering as for discounts, applied to enabled extra fees.
        List<GridItem> ss = new ArrayList<>();
        for (ExtraFee s : stocks) {
            if (s.enabled) {
                ss.add(new GridItem(s, false));
            }
        }

        adapter.clearItems();
        adapter.setItems(ss);
        updateEmptyState(adapter.getItemCount() == 0, EMPTY_SURCHARGES);
    }

    /**
     * Can be called before the adapter exists; initRecyclerView copies the mode across later.
     */
    public void setEditMode(OchaConst.EditMode mode) {
        this.editMode = mode;
        if (adapter != null) {
            adapter.editMode = this.editMode == OchaConst.EditMode.EDIT;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDiscountIds(Set<String> categoryIds) {
        adapter.setDisabledIds(categoryIds);
    }

    @Override
    public void showStockIds(Set<String> itemIds) {
        adapter.setDisabledCategoryIds(itemIds);
    }

    /**
     * The adapter passes this flag to each row's showStockWarning.
     */
    public void setHighlightSelected(boolean highlightStock) {
        adapter.highlightSelected = highlightStock;

        // need to refresh for UX update
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setDimSelected(boolean dimSelected) {
        // The adapter passes this flag to each row's showCompactPrices.
        adapter.dimSelected = dimSelected;

        // need to refresh for UX update
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    // Here are methods to call back on the ui
    public synchronized void showItems(List<Item> items) {
        // display only enabled items
        adapter.clearItems();

        // Each incoming item updates the collected map. Disabled items, and those failing
        // hasFixedOrVariableDelivery, are removed. With a filter of "c1", an enabled item in "c1"
        // is kept, while one in "c2" is removed. A null categoryId throws when a filter is set.
        for (Item item : items) {
            if (!item.enabled || !item.hasFixedOrVariableDelivery()) {
                itemsById.remove(item.clientId);
                continue;
            }

            if (!TextUtils.isEmpty(categoryFilter)) {
                if (item.categoryId.equals(categoryFilter)) {
                    itemsById.put(item.clientId, item);
                } else {
                    itemsById.remove(item.clientId);
                }
            } else {
                itemsById.put(item.clientId, item);
            }
        }

        // Rebuilds the rows from every collected item, not just the new page, sorted by name, so
        // each page redraws the whole list. If the map is empty, the adapter stays cleared.
        if (itemsById.size() > 0) {
            List<Item> sortedItems = new ArrayList<>(itemsById.size());
            sortedItems.addAll(itemsById.values());
            Collections.sort(sortedItems, nameComparator);

            List<GridItem> gridItems = new ArrayList<>();
            for (Item item : sortedItems) {
                gridItems.add(new GridItem(item, false));
            }

            adapter.setItems(gridItems);
        }

        updateEmptyState(adapter.getItemCount() == 0, EMPTY_ITEMS);

        // Reset only after display, so the next scroll can request another page even when this
        // page showed nothing.
        loading = false;
    }
}
