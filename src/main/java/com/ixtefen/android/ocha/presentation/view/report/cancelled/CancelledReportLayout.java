/*
 * Shows cancelled orders for the current filter in a five-column table. refresh clears the table
 * and asks the presenter to load the range taken from currentFilter. The presenter answers through
 * showCancelledOrders, which creates the adapter on the first reply, runs a fresh
 * CancelledRowBuilder over the reply and appends the formatted rows. The builder stores staff
 * users by uid and cart payloads by client id in the layout's two maps, then turns each cancelled
 * transaction matching the filter's order type into a row, newest first. refresh loads nothing
 * until initView has created the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import android.content.Context;
import android.util.AttributeSet;
import android.util.LongSparseArray;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.QtyTableAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CancelledReportLayout extends BaseReportView implements CancelledReportView {

    /**
     * One weight per column title. Its size also gives the column count passed to the adapter and
     * the table.
     */
    private final static List<Float> columnWeights = Arrays.asList(6f,5f,5f,5f,4f);
    private QtyTableAdapter adapter;
    private List<String> columnTitles;
    private CancelledReportPresenter presenter;
    /**
     * This one list is handed to the adapter by setRows when the adapter is created and by
     * appendRows after each load. fillRows clears and refills it.
     */
    private final ArrayList<List<String>> rows = new ArrayList<>();
    private CancelledOrdersReply mCancelledOrdersReply;
    /**
     * buildRows only adds to this map and the cart map. Entries from earlier loads stay, and a
     * later entry with the same key replaces the older one.
     */
    private LongSparseArray<StaffUser> userInfos = new LongSparseArray<>();
    private HashMap<String, CartPayload> cartPacks = new HashMap<>();

    public LongSparseArray<StaffUser> getUserInfoDatas() {
        return userInfos;
    }

    public void setUserInfoDatas(LongSparseArray<StaffUser> userInfoDatas) {
        this.userInfos = userInfoDatas;
    }

    public HashMap<String, CartPayload> getCartPackHashMap() {
        return cartPacks;
    }

    public void setCartPackHashMap(HashMap<String, CartPayload> cartPackHashMap) {
        this.cartPacks = cartPackHashMap;
    }

    public CancelledOrdersReply getMCancelledOrdersReply() {
        return mCancelledOrdersReply;
    }

    public void setMCancelledOrdersReply(CancelledOrdersReply mCancelledOrdersReply) {
        this.mCancelledOrdersReply = mCancelledOrdersReply;
    }

    public CancelledReportLayout(Context context) {
        this(context, null, 0);
    }

    public CancelledReportLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Titles come from the localized context in the same order as the values fillRows puts in
        // each row.
        columnTitles = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_reference_no),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_cancelled_time),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_cancelled_by),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_reason),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_amount));
        presenter = new CancelledReportPresenter(this);
        // The presenter is injected here because loadReport relies on its injected interactor.
        OchaApp.getInstance().getUserComponent().inject(presenter);
    }

    @Override
    public void hideLoading() {
        // Cancels the presenter's subscriptions and its interactor, which stops a pending load.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Override
    public boolean canChangeFilter() {
        return true;
    }

    @Override
    public void refresh() {
        // Clearing first keeps appendRows in showCancelledOrders from stacking this load on the
        // previous one.
        if (adapter != null) {
            adapter.clearRows();
        }

        // Without a filter no request is made, and the table stays cleared.
        if (presenter != null && currentFilter != null) {
            presenter.loadReport(currentFilter.getStartTime(), currentFilter.getEndTime(), currentFilter.getStartWnd(), currentFilter.getEndWnd());
        }
    }

    @Override
    public void showCancelledOrders(CancelledOrdersReply cancelledOrdersReply) {
        // The reply is stored before onHeaderUpdate, so a header reading getMCancelledOrdersReply
        // sees this load.
        setMCancelledOrdersReply(cancelledOrdersReply);
        if (reportListener != null){
            reportListener.onHeaderUpdate();
        }
        // The adapter, the table content and the tab visibility are set up only once, on the first
        // reply.
        if (adapter == null) {
            adapter = new QtyTableAdapter();
            adapter.setColumnLayout(columnWeights.size(), columnWeights);
            adapter.setRows(rows);
            tableView.setContent(columnWeights.size(), columnWeights, columnTitles);
            tableView.setAdapter(adapter);
            tabLayout.setVisibility(VISIBLE);
        }
        // A builder failure is logged and the table receives no rows for this load.
        final CancelledRowBuilder cancelledRowBuilder = new CancelledRowBuilder();
        try {
            cancelledRowBuilder.buildRows(cancelledOrdersReply);
            fillRows(cancelledRowBuilder);
        } catch (Exception e) {
            AppLog.logException(e);
            // If buildRows throws before fillRows runs, rows still holds the previous load, so
            // clearing it keeps old rows from being appended again.
            rows.clear();
        }
        adapter.appendRows(rows);

        // Actions are enabled only when the table ends up empty, reversing the disable the
        // presenter applies at the start of a load.
        if (adapter.isEmpty()) {
            setActionEnabled(true);
        } else {
            setActionEnabled(false);
        }

    }

    /**
     * Each row holds, in order, the reference, an empty string, the cancelled time, the
     * cancelled-by name, the reason and the rounded amount. The time is multiplied by 1000 before
     * formatting, so 1500 is formatted as 1500000.
     */
    private void fillRows(final CancelledRowBuilder cancelledRowBuilder) {
        rows.clear();
        for (final CancelledRowBuilder.CancelledRow row : cancelledRowBuilder.getRows()) {
            rows.add(Arrays.asList(
                    row.getReferenceNo(),
                    "",
                    DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, row.getCancelledTime() * 1000),
                    row.getCancelledBy(),
                    row.getReason(),
                    CurrencyFormatter.formatRoundedAmount(row.getAmount()))
            );
        }
    }

    /**
     * This is an inner class so it can read currentFilter, getContext and the layout's maps. A new
     * builder is created for every load.
     */
    public final class CancelledRowBuilder {

        private List<CancelledRow> rows = new ArrayList<>();

        public List<CancelledRow> getRows() {
            return rows;
        }

        /**
         * A null reply adds no rows, and the sort below then runs on an empty list.
         */
        public void buildRows(CancelledOrdersReply cancelledOrdersReply) {

            if (cancelledOrdersReply != null) {
                //build user info
                if (cancelledOrdersReply.users != null) {
                    for (StaffUser staffUser : cancelledOrdersReply.users) {
                        getUserInfoDatas().put(staffUser.uid, staffUser);
                    }
                }

                //build cart info
                if (cancelledOrdersReply.cartPacks != null) {
                    for (CartPayload cartPayload : cancelledOrdersReply.cartPacks) {
                        // Payloads without a cart are skipped, because the key is taken from
                        // cart.clientId.
                        if (cartPayload.cart != null) {
                            // Carts are keyed by clientId, matching
                            // CancelledOrderData.cartCid; a later payload with the same id
                            // replaces the earlier one.
                            getCartPackHashMap().put(cartPayload.cart.clientId, cartPayload);
                        }
                    }
                }

                //order list
                if (cancelledOrdersReply.cancelledTransactions != null) {
                    for (CancelledOrdersReply.CancelledOrderData dataPack : cancelledOrdersReply.cancelledTransactions) {
                        // The ORDER_TYPE_NA id means no order-type filter. Any other filterType
                        // keeps only transactions of that type, so a delivery filter drops all
                        // dine-in and takeaway orders.
                        if (currentFilter.getFilterType() != OrderType.ORDER_TYPE_NA.id && dataPack.orderType != currentFilter.getFilterType()) {
                            continue;
                        }

                        CancelledRow row = new CancelledRow(dataPack);

                        // Delivery orders take their reference from the transaction and get fixed
                        // cancelled-by and reason labels. No cart or staff lookup is done for
                        // them.
                        if (dataPack.orderType == OrderType.ORDER_TYPE_DELIVERY.id) {
                            row.setReferenceNo(dataPack.reference);
                            row.setCancelledBy(getContext().getString(R.string.oc_label_now_cs));
                            row.setReason(getContext().getString(R.string.oc_label_cancelled_by_now));
                        } else {
                            // The reference is chosen from the first case that applies: takeaway
                            // uses the transaction reference, a positive table number uses the
                            // table label, and otherwise the payload's table list is used. If no
                            // cart is found or no case applies, referenceNo stays null.
                            CartPayload cartPayload = getCartPackHashMap().get(dataPack.cartCid);
                            if (cartPayload != null && cartPayload.cart != null) {
                                Cart cart = cartPayload.cart;
                                if (cart.dineType == DineType.TAKE_AWAY.id) {
                                    row.setReferenceNo(dataPack.reference);
                                } else if (cart.tableNumber > 0) {
                                    row.setReferenceNo(getContext().getString(R.string.oc_label_table_x, cart.tableNumber));
                                } else if (cartPayload.tables != null && !cartPayload.tables.isEmpty()) {
                                    if (cartPayload.tables.size() > 1) {
                                        // This sort is in place on the payload list held in the
                                        // cart map, so the cached list stays ordered by
                                        // clientTime. Taking the last element picks the latest
                                        // entry: tables with clientTime 5 and 9 give the one with
                                        // 9.
                                        Collections.sort(cartPayload.tables, new ClientTimeComparator());
                                    }
                                    row.setReferenceNo(getContext().getString(R.string.oc_label_table_name_w_area_x, cartPayload.tables.get(cartPayload.tables.size() - 1).areaName, cartPayload.tables.get(cartPayload.tables.size() - 1).tableName));
                                }
                            }

                            row.setReason(dataPack.reason);
                            // An unknown uid gives an empty cancelled-by name rather than null.
                            StaffUser staffUser = getUserInfoDatas().get(dataPack.uid);
                            row.setCancelledBy(staffUser != null ? staffUser.fullName : "");
                        }
                        rows.add(row);
                    }
                }
            }
            // newest cancellation first
            Collections.sort(rows, (l, r) -> {
                // The later time sorts first. With r at 200 and l at 100 the result is 100, which
                // is positive, so r comes before l.
                long deltaTime = r.getCancelledTime() - l.getCancelledTime();
                return (int) deltaTime;
            });
        }


        /**
         * Time and amount come from the transaction at construction. Reference, cancelled-by and
         * reason are set afterwards by buildRows and stay null if it never sets them.
         */
        public final class CancelledRow {
            private String referenceNo;
            private String cancelledBy;
            private String reason;
            private long cancelledTime;
            private BigDecimal amount;

            public CancelledRow(CancelledOrdersReply.CancelledOrderData cancelledOrderData) {
                this.cancelledTime = cancelledOrderData.deletedTime;
                this.amount = cancelledOrderData.amount;
            }

            public String getReferenceNo() {
                return referenceNo;
            }

            public void setReferenceNo(String referenceNo) {
                this.referenceNo = referenceNo;
            }

            public long getCancelledTime() {
                return cancelledTime;
            }

            public void setCancelledBy(String cancelledBy) {
                this.cancelledBy = cancelledBy;
            }

            public String getCancelledBy() {
                return cancelledBy;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getReason() {
                return reason;
            }

            public BigDecimal getAmount() {
                return amount;
            }
        }
    }
}
