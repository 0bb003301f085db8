/*
 * Shows one cash drawer session as a screen: when a session is open it fills the rows with the
 * session's figures and a pageable list of pay-in/pay-out entries, and when none is open it offers
 * an editable starting cash amount and a start button. The view creates a DrawerSummaryPresenter
 * on attach, asks it to refresh, and receives results back through the
 * CashDrawerSessionHistoryView callbacks. The inProgress flag is shared state: the presenter sets
 * it around each request and reads it through isReady to skip starting another while one runs, and
 * the scroll listener also checks it. The view fields must be bound before setupViews is called,
 * because setupViews dereferences every row.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentQtyRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerView;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.adapter.PayInOutAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class CashDrawerSessionView extends FrameLayout implements CashDrawerSessionHistoryView {

    NestedScrollView scrollView;

    View dateLayout;

    TextView dateText;

    OcTitleContentRowView startingCashRow;

    OcTitlePriceEditRowView editStartingCashRow;

    OcTitleContentRowView cashSaleRow;

    OcTitleContentQtyRowView cashSaleShopRow;

    OcTitleContentQtyRowView cashSaleDeliveryRow;

    OcTitleContentRowView cashRefundRow;

    OcTitleContentRowView payInOutRow;

    RecyclerView payInOutList;

    OcTitleContentRowView tipsRow;

    OcTitleContentRowView expectedInDrawerRow;

    OcTitleContentRowView payInOutActionRow;

    OcTextView drawerButton;

    View infoView;

    private DrawerSummaryPresenter sessionPresenter;
    private RetryListener listener;
    private CashDrawerView mainView;
    private PayInOutAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Balance shown in the editable starting cash row while no drawer is open; it stays zero until
     * setExpectedCash delivers a value.
     */
    private BigDecimal cashBalance = BigDecimal.ZERO;

    /**
     * True while a presenter request is running; isReady returns it, so presenter calls that check
     * isReady do nothing while it is set.
     */
    private boolean inProgress;
    /**
     * True only when the last session passed to showSessionResult was non-null with status 1; it
     * selects both the layout in updateDrawerState and what the drawer button does.
     */
    private boolean drawerOpen;
    private CashDrawerSession session;
    /**
     * How many rows from the end of the list a scroll may reach before the next page is requested.
     */
    private final int loadThreshold = 5;
    /**
     * Page size for pay-in/pay-out requests, and also the row count that sets the list's fixed
     * height in updateListHeight.
     */
    private final int pageSize = 50;
    /**
     * Set once the list has been given a fixed height, so later pages do not set the layout params
     * again.
     */
    private boolean listResized = false;

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    public CashDrawerSessionView(Context context) {
        super(context);
    }

    /**
     * Runs once the child views are bound: it titles the two sub rows with a bullet prefix, zeroes
     * every amount row, then wires the drawer button, the paging list and the collapsible
     * pay-in/pay-out row.
     */
    void setupViews() {
        SpannableStringBuilder sp = new SpannableStringBuilder("•  " + getContext().getString(R.string.oc_label_cash_sales_shop));
        cashSaleShopRow.setTitle(sp);
        sp = new SpannableStringBuilder("•  " + getContext().getString(R.string.oc_label_cash_sales_delivery));
        cashSaleDeliveryRow.setTitle(sp);

        // init these rows with 0
        startingCashRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashSaleRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashSaleShopRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashSaleDeliveryRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashRefundRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        payInOutRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        tipsRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        expectedInDrawerRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));

        // The button acts on the state at the time of the click, so it depends on
        // showSessionResult having run at least once.
        drawerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerOpen) { // open end drawer activity
                    BigDecimal deliveryAmount;
                    if (!TextUtils.isEmpty(session.deliverySales)) {
                        deliveryAmount = new BigDecimal(session.deliverySales);
                    } else {
                        deliveryAmount = BigDecimal.ZERO;
                    }

                    // An open drawer is ended on a separate screen, which is given the session's
                    // expected cash amount, or null when there is no session.
                    EndDrawerActivity_.createIntentBuilder(v.getContext())
                            .withExpectedInDrawer(session != null ? session.expectedCashValue : null)
                            .start();
                } else { // just start the drawer
                    // With no open drawer, nothing is sent until the user confirms the starting
                    // amount in this dialog.
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(v.getContext());
                    builder.setMessage(drawerOpen ? R.string.oc_button_confirm_end_drawer : R.string.oc_button_confirm_start_drawer)
                            .setPositiveText(R.string.oc_button_ok)
                            .setNegativeText(R.string.oc_button_cancel)
                            .setPositiveListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the amount currently typed into the editable row; the
                                    // presenter ignores the request if another one is still in
                                    // progress.
                                    sessionPresenter.updateStartingCash(editStartingCashRow.getPrice());
                                }
                            })
                            .setPositiveColor(R.color.oc_new_green)
                            .build().show();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        payInOutList.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, false);
        itemDecoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
        payInOutList.addItemDecoration(itemDecoration);
        adapter = new PayInOutAdapter(getContext());
        payInOutList.setAdapter(adapter);
        // Pages through the history as the user scrolls, using the adapter's item count as the
        // next offset.
        payInOutList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Skipping while a request runs keeps repeated scroll events from requesting the
                // same page more than once.
                if (inProgress) return;
                // load the next page when close to the end of the list
                if ((itemCount <= firstVisibleItem + loadThreshold)) {
                    // For example, with 50 items loaded and position 45 as the last visible, 50 <=
                    // 45 + 5 holds, so the next 50 entries are asked for from offset 50.
                    sessionPresenter.loadPayInOuts(session.clientId, adapter.getItemCount(), pageSize);
                }
            }
        });

        // Tapping the row expands or collapses the history list and flips the arrow; with an empty
        // adapter it only clears the arrow, so the list never opens empty.
        payInOutRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getItemCount() > 0) {
                    if (payInOutList.getVisibility() == View.VISIBLE) {
                        payInOutList.setVisibility(GONE);
                        payInOutRow.setTitleDrawables(0, 0, R.drawable.icon_list_down, 0);
                    } else {
                        payInOutList.setVisibility(VISIBLE);
                        payInOutRow.setTitleDrawables(0, 0, R.drawable.icon_list_up, 0);
                    }
                } else {
                    payInOutRow.setTitleDrawables(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Reports whether a request is running, not whether the view is ready; the presenters use it
     * as a busy check.
     */
    @Override
    public boolean isReady() {
        return inProgress;
    }

    /**
     * Mirrors the busy state onto the parent screen's loading indicator when a parent view has
     * been set.
     */
    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        if (mainView != null)
            mainView.setLoading(inProgress);
    }

    @Override
    public void setCashDrawerMainView(CashDrawerView cashDrawerMainView) {
        mainView = cashDrawerMainView;
    }

    /**
     * The presenter is created and injected once and reused on later attaches, but every attach
     * refreshes the data; with no user component nothing is created or loaded.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OchaApp.getInstance().getUserComponent() == null)
            return;
        // inject presenter
        if (sessionPresenter == null) {
            sessionPresenter = new DrawerSummaryPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(sessionPresenter);
        }
        sessionPresenter.refreshAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sessionPresenter != null)
            sessionPresenter.unsubscribeAll();
    }

    void openPayInOutDialog() {
        DrawerPayInOutActivity_.createIntentBuilder(getContext()).start();
    }

    /**
     * Switches between the two layouts: an open drawer shows the date, the session info, the
     * pay-in/out action and an end button, and a closed drawer shows only the editable starting
     * cash and a start button.
     */
    private void updateDrawerState() {
        if (drawerOpen) {
            editStartingCashRow.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
            payInOutActionRow.setVisibility(View.VISIBLE);
            drawerButton.setVisibility(View.VISIBLE);
            drawerButton.setText(R.string.oc_button_end_drawer);
        } else {
            editStartingCashRow.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            payInOutActionRow.setVisibility(View.GONE);
            drawerButton.setVisibility(VISIBLE);
            drawerButton.setText(R.string.oc_button_start_drawer);
            // Refills the editable row from cashBalance, since the session result and the balance
            // can arrive in either order.
            editStartingCashRow.setContent(CurrencyFormatter.formatGroupedAmount(cashBalance));
        }
    }

    /**
     * Receives the balance loaded by the presenter and shows it right away in the editable
     * starting cash row.
     */
    @Override
    public void setExpectedCash(BigDecimal amount) {
        cashBalance = amount;
        editStartingCashRow.setContent(CurrencyFormatter.formatGroupedAmount(cashBalance));
    }

    /**
     * Stores the session and redraws the layout, then fills the amount rows only when the drawer
     * is open.
     */
    @Override
    public void showSessionResult(CashDrawerSession session) {
        this.session = session;
        drawerOpen = session != null && session.status == 1;
        updateDrawerState();

        // With no open session the amount rows keep the values they had before, which are the
        // zeros from setupViews unless an open session was shown earlier.
        if (!drawerOpen) return;

        // The start time is scaled by 1000 before formatting; the long literal keeps the product
        // in long arithmetic.
        dateText.setText(DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, session.startime * 1000L));
        startingCashRow.setContent(CurrencyFormatter.formatGroupedAmount(session.startCashValue));
        // The total cash sale row is the sum of the two sub rows, e.g. 150000 shop plus 50000
        // delivery shows 200000.
        cashSaleRow.setContent(CurrencyFormatter.formatGroupedAmount(session.salesValue.add(session.deliveryValue)));
        cashSaleShopRow.setContent(CurrencyFormatter.formatGroupedAmount(session.salesValue));
        cashSaleDeliveryRow.setContent(CurrencyFormatter.formatGroupedAmount(session.deliveryValue));
        // Refunds are shown as a negative amount, so a refund value of 20000 appears as -20000.
        cashRefundRow.setContent(CurrencyFormatter.formatGroupedAmount(session.refundValue.negate()));
        payInOutRow.setContent(CurrencyFormatter.formatGroupedAmount(session.payInOutValue));
        tipsRow.setContent(CurrencyFormatter.formatGroupedAmount(session.tipsValue));
        expectedInDrawerRow.setContent(CurrencyFormatter.formatGroupedAmount(session.expectedCashValue));
    }

    /**
     * Receives a page of pay-in/pay-out entries from the presenter, with offset saying whether it
     * is the first page or a later one.
     */
    @Override
    public void showSessionHistory(int offset, List<CashDrawerFlow> items) {
        // A first page replaces the list and collapses it, showing the down arrow only when there
        // are entries to expand.
        if (offset == 0) {
            payInOutList.setVisibility(GONE);
            adapter.setItems(items);
            if (adapter.getItemCount() > 0) {
                payInOutRow.setTitleDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            } else {
                payInOutRow.setTitleDrawables(0, 0, 0, 0);
            }
        } else {
            // Later pages are appended after the rows already in the adapter.
            adapter.addItems(items);
        }
        updateListHeight();
    }

    // once the list grows past one page, give it a fixed height
    private void updateListHeight() {
        if (adapter.getItemCount() > pageSize && !listResized) {
            listResized = true;
            // Integer arithmetic: with an item size of 48 px the height is 48 * 50 * 9 / 10 = 2160
            // px, the space for 45 rows.
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.oc_item_size) * pageSize * 9 / 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(payInOutList.getLayoutParams().width, View.MeasureSpec.EXACTLY);
            params.height = height;
            payInOutList.setLayoutParams(params);
        }
    }

    /**
     * When progress is true, this collapses the shop and delivery sub rows and makes the cash sale
     * row toggle them, swapping its arrow; when it is false, the row's click listener is removed.
     */
    @Override
    public void setLoading(boolean progress) {
        if (progress) {
            cashSaleShopRow.setVisibility(GONE);
            cashSaleDeliveryRow.setVisibility(GONE);
            cashSaleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            cashSaleRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashSaleShopRow.getVisibility() == GONE) {
                        cashSaleShopRow.setVisibility(VISIBLE);
                        cashSaleDeliveryRow.setVisibility(VISIBLE);
                        cashSaleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
                    } else {
                        cashSaleShopRow.setVisibility(GONE);
                        cashSaleDeliveryRow.setVisibility(GONE);
                        cashSaleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
                    }
                }
            });
        } else {
            // Removing the listener stops the cash sale row from expanding its sub rows.
            cashSaleRow.setOnClickListener(null);
        }
    }

    /**
     * Passes a retry request to the listener, if one is set; the presenters call this from their
     * network error dialog.
     */
    @Override
    public void refresh() {
        if (listener != null)
            listener.onRetry();
    }

    /**
     * Callback through which the host is asked to retry after a network error.
     */
    public interface RetryListener {
        void onRetry();
    }
}
