/*
 * Shows deleted cart items as a scrollable table. initView creates and injects the presenter,
 * hooks near-end scrolling to pagination and builds a filter popup. Choosing a filter clears the
 * table and asks the presenter to reload for the current time window. Each page reaches
 * showReport, where buildRows turns it into rows sorted newest first, and the rows are appended to
 * an adapter created on first use. buildRows keeps lookup maps of staff by uid and cart items by
 * client id, then matches each cart editing to its item and staff to work out quantity, total and
 * whether the deletion came before the bill was first issued.
 */
package com.ixtefen.android.ocha.presentation.view.report.deleteditems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EditingTimeType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.DeletedItemsAdapter;
import com.ixtefen.android.ocha.presentation.view.report.view.ScrollableTableView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * deleted items report
 */
public class DeletedItemsReportView extends BaseReportView implements DeletedItemsView {
    /**
     * Five weights, one for each title built in initView: item, deleted time, deleted by, reason
     * and amount.
     */
    private static final List<Float> columnWeights = Arrays.asList(6f, 5f, 5f, 5f, 4f);

    private List<String> columnTitles;
    /**
     * Set by the presenter after each page, and checked by the scroll listener before requesting
     * more.
     */
    private boolean hasMoreData;

    /**
     * Filled across pages and never cleared here, so a later page can still resolve staff sent
     * with an earlier one.
     */
    LongSparseArray<StaffUser> actionsByUid = new LongSparseArray<>();
    /**
     * Keyed by the item's client id, and an editing's objectId is looked up here; it accumulates
     * across pages like actionsByUid.
     */
    HashMap<String, CartItem> itemsByClientId = new HashMap<>();

    private DeletedItemsAdapter adapter;

    private PopupWindow filterPopup;
    /**
     * An EditingTimeType id, reused by refresh and passed to the presenter on every reload.
     */
    private int filterType = EditingTimeType.EDITING_TIME_TYPE_ALL.id;
    DeletedItemsPresenter presenter;
    OcTextView filterButton;

    public DeletedItemsReportView(Context context) {
        this(context, null, 0);
    }

    public DeletedItemsReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletedItemsReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        columnTitles = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_item),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_deleted_time),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_deleted_by),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_reason),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_amount)
        );

        tableView.scrollListener = new ScrollableTableView.OnNearEndListener() {
            @Override
            public void onNearEnd() {
                // Skips the request while loadingView is visible, as well as when the last page
                // reported no more data.
                if (hasMoreData && loadingView.getVisibility() != VISIBLE) {
                    //trigger paggination
                    presenter.loadNextPage();
                }
            }
        };
        // The presenter is created first and then injected, which fills its interactor field.
        presenter = new DeletedItemsPresenter(this);
        OchaApp.getInstance().getUserComponent().inject(presenter);

        // filterButton is assigned by the generated builder's onViewChanged from the inflated
        // layout.
        filterButton.setVisibility(VISIBLE);
        setupFilterPopup();
    }

    private void setupFilterPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View popupView = layoutInflater.inflate(R.layout.oc_view_filter_deleted_item_report_selection, null);
        LinearLayout itemContainerLayout = (LinearLayout) popupView.findViewById(R.id.container);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Options carry their EditingTimeType id as the tag; an untagged view only
                // dismisses the popup.
                if (view.getTag() != null) {
                    onFilterSelected((Integer) view.getTag());
                }
                filterPopup.dismiss();
            }
        };

        LayoutInflater itemLayoutInflater = LayoutInflater.from(getContext());
        OcTextView allItemsOption = (OcTextView) itemLayoutInflater.inflate(R.layout.view_filter_select_item, itemContainerLayout, false);
        allItemsOption.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_all_items));
        allItemsOption.setTag(EditingTimeType.EDITING_TIME_TYPE_ALL.id);
        allItemsOption.setOnClickListener(onClickListener);
        itemContainerLayout.addView(allItemsOption);

        OcTextView beforeBillOption = (OcTextView) itemLayoutInflater.inflate(R.layout.view_filter_select_item, itemContainerLayout, false);
        beforeBillOption.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_before_issuing_bill));
        beforeBillOption.setTag(EditingTimeType.EDITING_TIME_TYPE_BEFORE_ISSUE_BILL_TIME.id);
        beforeBillOption.setOnClickListener(onClickListener);
        itemContainerLayout.addView(beforeBillOption);

        OcTextView issuedBillOption = (OcTextView) itemLayoutInflater.inflate(R.layout.view_filter_select_item, itemContainerLayout, false);
        issuedBillOption.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_issued_bill));
        issuedBillOption.setTag(EditingTimeType.EDITING_TIME_TYPE_AFTER_ISSUE_BILL_TIME.id);
        issuedBillOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.bills_ic_issued, 0);
        issuedBillOption.setOnClickListener(onClickListener);
        itemContainerLayout.addView(issuedBillOption);

        // Because the popup is focusable and outside-touchable and has a background drawable, a
        // tap outside it dismisses it.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageHelper.enterImmersiveMode(filterPopup.getContentView());
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs however the popup closes, so the arrow always returns to pointing down.
                filterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cart_ic_dropdown_down_small, 0);
            }
        });
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.showAsDropDown(filterButton);
                filterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cart_ic_dropdown_up_small, 0);
            }
        });
    }

    private void onFilterSelected(int selected) {
        // Clears the old rows, because showReport appends and the reload starts again from the
        // first page.
        if (adapter != null) {
            adapter.clear();
        }
        filterType = selected;
        if (filterType == EditingTimeType.EDITING_TIME_TYPE_ALL.id) {
            filterButton.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_all_items));
        } else if (filterType == EditingTimeType.EDITING_TIME_TYPE_BEFORE_ISSUE_BILL_TIME.id) {
            filterButton.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_before_issuing_bill));
        } else if (filterType == EditingTimeType.EDITING_TIME_TYPE_AFTER_ISSUE_BILL_TIME.id) {
            filterButton.setText(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_issued_bill));
        }
        // The reload runs only if the presenter exists and currentFilter holds a time window;
        // otherwise only the label changes.
        if (presenter != null && currentFilter != null) {
            presenter.loadReport(currentFilter.getStartTime(), currentFilter.getEndTime(), currentFilter.getStartWnd(), currentFilter.getEndWnd(), filterType);
        }
    }

    @Override
    public void hideLoading() {
        if (presenter!=null){
            // Cancels this report's requests through the presenter's unsubscribeAll.
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void refresh() {
        // Reapplies the current filter, which clears the table and reloads from the first page.
        onFilterSelected(filterType);
    }

    @Override
    public void showReport(CartPacksPage cartPacksPage) {
        if (reportListener != null) {
            reportListener.onHeaderUpdate();
        }
        List<DeletedItemRow> newRows = null;
        // If building fails, the exception is logged and newRows stays null before being passed to
        // addItems.
        try {
            newRows = buildRows(cartPacksPage);
        } catch (Exception e) {
            AppLog.logException(e);
        }

        // The adapter, table columns and tab layout are set up only when the first page arrives.
        if (adapter == null) {
            adapter = new DeletedItemsAdapter();
            adapter.updateColumnLayout(columnWeights.size(), columnWeights);
            tableView.setContent(columnWeights.size(), columnWeights, columnTitles);
            tableView.setAdapter(adapter);
            tabLayout.setVisibility(VISIBLE);
        }
        adapter.addItems(newRows);
        // The action is enabled only for the unfiltered view when the table is still empty after
        // adding this page.
        if (filterType == EditingTimeType.EDITING_TIME_TYPE_ALL.id && adapter.isEmpty()) {
            setActionEnabled(true);
        } else {
            setActionEnabled(false);
        }
    }

    public List<DeletedItemRow> buildRows(CartPacksPage cartPacksPage) {
        List<DeletedItemRow> list = new ArrayList<>();

        if (cartPacksPage != null) {
            // index staff users by uid
            if (cartPacksPage.users != null) {
                for (StaffUser staff : cartPacksPage.users) {
                    actionsByUid.put(staff.uid, staff);
                }
            }

            if (cartPacksPage.cartPacks != null) {

                for (CartPayload cartPayload : cartPacksPage.cartPacks) {
                    // All items are indexed in a first pass so that an editing in one pack can
                    // match an item from another pack on the page.
                    if (cartPayload.cart != null && cartPayload.items != null) {
                        for (CartItem item : cartPayload.items) {
                            itemsByClientId.put(item.clientId, item);
                        }
                    }
                }

                for (CartPayload cartPayload : cartPacksPage.cartPacks) {
                    if (cartPayload.cart != null && cartPayload.items != null && cartPayload.editings != null) {
                        for (CartEditing cartEditing : cartPayload.editings) {
                            DeletedItemRow row = new DeletedItemRow(cartEditing);
                            CartItem cartItem = itemsByClientId.get(cartEditing.objectId);
                            StaffUser staffUser = actionsByUid.get(cartEditing.uid);

                            // An editing whose object id matches no indexed item makes cartItem
                            // null, so that editing is skipped.
                            if (cartItem == null) {
                                continue;
                            }
                            row.itemName = cartItem.itemName;
                            try {
                                // A failed conversion, such as a null quantity, is logged and
                                // leaves quantity at 0, so the fallback below applies.
                                row.quantity = cartEditing.quantity.floatValue();
                            } catch (Exception e) {
                                AppLog.logException(e);
                            }

                            // A zero quantity counts the whole item: its weight if it is weighted,
                            // otherwise its quantity.
                            if (row.quantity == 0) {
                                row.quantity = cartItem.isWeighted() ? cartItem.weight.floatValue() : cartItem.quantity;
                            }
                            // For a weighted item, a reduce-weight edit totals the removed amount
                            // times the unit price (0.5 × 40000 = 20000), and any other edit takes
                            // the full item price. Unweighted items take the item price times the
                            // quantity, for example (30000 + 5000 modifiers) × 2 = 70000.
                            if (cartItem.isWeighted()) {
                                row.unitName = cartItem.unitName;
                                if (cartEditing.objectAction == CartObjectActionType.CART_OBJECT_ACTION_REDUCE_WEIGHT.id) {
                                    row.total = BigDecimal.valueOf(row.quantity).multiply(cartItem.cartItemPrice.price);
                                } else {
                                    row.total = computeItemPrice(cartItem);
                                }
                            } else {
                                row.total = computeItemPrice(cartItem).multiply(BigDecimal.valueOf(row.quantity));
                            }

                            // An editor not found among the indexed staff shows an empty name.
                            row.staffName = staffUser != null ? staffUser.fullName : "";

                            // A first-issue time of 0 means no bill was issued yet, so the row
                            // counts as before the cutoff; with a bill at 1000, an edit at 900 is
                            // before and one at 1000 is not.
                            if (cartPayload.cart.getFirstIssueBillTime() == 0 || cartEditing.clientTime < cartPayload.cart.getFirstIssueBillTime()) {
                                row.beforeCutoff = true;
                            } else {
                                row.beforeCutoff = false;
                            }

                            list.add(row);
                        }
                    }
                }
            }

            // Sorts newest first by clientTime, but only within this page, since rows are appended
            // page by page.
            Collections.sort(list, new Comparator<DeletedItemRow>() {
                @Override
                public int compare(DeletedItemRow o1, DeletedItemRow o2) {
                    return Long.compare(o2.clientTime, o1.clientTime);
                }
            });
        }

        return list;
    }

    private BigDecimal computeItemPrice(CartItem item) {
        // Base price times the item's quantity factor, plus the total price of each modifier
        // option.
        BigDecimal priceNet = item.cartItemPrice.price.multiply(item.getQuantityFactor());
        if (item.modifierOptionList != null) {
            for (CartModifierOption option : item.modifierOptionList) {
                priceNet = priceNet.add(option.getTotalPrice()); // add modifier option price
            }
        }
        return priceNet;
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * One table row for each deletion editing; beforeCutoff defaults to true until buildRows sets
     * it.
     */
    public class DeletedItemRow {
        public String itemName;
        public float quantity;
        public String unitName = "";
        public BigDecimal total;
        public boolean beforeCutoff = true;
        public long clientTime;
        public String staffName;
        public String reason;

        /**
         * Only time and reason come from the editing; buildRows fills the remaining fields from
         * the matched item and staff.
         */
        public DeletedItemRow(CartEditing cartEditing) {
            this.clientTime = cartEditing.clientTime;
            this.reason = cartEditing.reason;
        }
    }
}
