/*
 * Shows one cash drawer session's times and cash totals, lets the user enter the counted cash for
 * an unclosed session, and prints the session receipt. setupViews creates and injects a
 * DrawerSessionDetailPresenter, asks it for the session named by sessionId, and fills the rows
 * with zero placeholders until showSessionDetail replaces them. Pay in/out flows arrive through
 * showSessions in pages. The scroll listener asks for the next page, and the list stays collapsed
 * behind salesToggleRow until it is tapped. Submitting and printing go through the presenter,
 * which calls finishWithResult once the session is ended or printed with finish requested.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentQtyRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.adapter.PayInOutAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class DrawerSessionDetailActivity extends KeyboardDismissActivity implements DrawerSessionDetailView {
    OcActionBar actionBar;

    View progressView;
    NestedScrollView scrollView;

    OcTitleContentRowView startTimeRow;
    OcTitleContentRowView endTimeRow;

    OcTitleContentRowView openingCashRow;
    OcTitleContentRowView totalSalesRow;
    OcTitleContentQtyRowView cashSalesShopRow;
    OcTitleContentQtyRowView cashSalesDeliveryRow;
    OcTitleContentRowView refundRow;
    OcTitleContentRowView salesToggleRow;
    RecyclerView recyclerView;
    OcTitleContentRowView cashInRow;
    OcTitleContentRowView cashOutRow;
    OcTitleContentRowView actualCashRow;
    OcTitleContentRowView differenceRow;
    OcTitlePriceEditRowView cashInputRow;
    OcTextView unclosedHintOne;
    OcTextView unclosedHintTwo;

    /**
     * Session to show. When it is null, setupViews loads nothing and the action bar's print button
     * does nothing.
     */
    String sessionId;
    /**
     * When true, total sales gets a tap-to-expand breakdown into shop and delivery rows. When
     * false, those two rows stay hidden and totalSalesRow has no click handler.
     */
    boolean showSalesBreakdown;
    private DrawerSessionDetailPresenter presenter;
    private PayInOutAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * How many rows from the end of the list scrolling must reach before the next page is
     * requested.
     */
    private final int prefetchThreshold = 5;
    /**
     * Rows requested per page when scrolling. It is also the item count past which resizeList
     * fixes the list height.
     */
    private final int pageSize = 50;
    /**
     * Set once resizeList has fixed the list height, so the layout params are replaced at most
     * once per activity.
     */
    private boolean listResized = false;


    void setupViews() {
        // Without an activity component nothing is wired: presenter stays null, and no listeners
        // or placeholders are set.
        if (getActivityComponent() == null)
            return;
        presenter = new DrawerSessionDetailPresenter(this);
        // Injection must come before loadSession, because the presenter uses its interactor fields
        // immediately.
        getActivityComponent().inject(presenter);

        if (sessionId != null) {
            presenter.loadSession(sessionId);
        }
        SpannableStringBuilder cashSalesShop = new SpannableStringBuilder("•  " + getString(R.string.oc_label_cash_sales_shop));
        cashSalesShopRow.setTitle(cashSalesShop);
        SpannableStringBuilder cashSalesDelivery = new SpannableStringBuilder("•  " + getString(R.string.oc_label_cash_sales_delivery));
        cashSalesDeliveryRow.setTitle(cashSalesDelivery);
        cashSalesShopRow.setVisibility(showSalesBreakdown ? View.VISIBLE : View.GONE);
        cashSalesDeliveryRow.setVisibility(showSalesBreakdown ? View.VISIBLE : View.GONE);
        // Zero placeholders fill the amount rows until showSessionDetail replaces them. If loading
        // fails, they stay at zero.
        totalSalesRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashSalesShopRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashSalesDeliveryRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        refundRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        salesToggleRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashInRow.setContent(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashInputRow.setHint(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        cashInputRow.setTitleTextColor(getResources().getColor(R.color.oc_new_green));

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // Reprints the loaded session without finishing, since the last argument is false.
                // The middle argument is true for any app language other than en, and it reaches
                // the print interactor as its showRecordDelivery flag.
                PermissionUtils.requireBluetoothScan(
                        DrawerSessionDetailActivity.this,
                        () -> {
                            if (sessionId != null) {
                                presenter.printReceipt(sessionId, !"en".equals(OchaApp.getInstance().getLanguage()), false);
                            }
                            return null;
                        }, null);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        actionBar.showActionButton();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, false);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PayInOutAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when the last visible item is near the end
                if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + prefetchThreshold)) {
                    // Example: with 50 rows loaded and last visible position 45, the check is 50
                    // <= 45 + 5, which holds, so the next page is requested with offset 50, the
                    // current adapter count.
                    presenter.loadSessions(adapter.getItemCount(), pageSize);
                }
            }
        });

        salesToggleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty flow list can be expanded. An empty list just loses its arrow
                // icon.
                if (adapter.getItemCount() > 0) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                        salesToggleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        salesToggleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
                    }
                } else {
                    salesToggleRow.setContentDrawables(0, 0, 0, 0);
                }
            }
        });

        // The breakdown rows start collapsed here even though they were made visible above.
        // Tapping total sales shows or hides both rows together and flips the arrow between down
        // and up.
        if (showSalesBreakdown) {
            cashSalesShopRow.setVisibility(View.GONE);
            cashSalesDeliveryRow.setVisibility(View.GONE);
            totalSalesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            totalSalesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashSalesShopRow.getVisibility() == View.GONE) {
                        cashSalesShopRow.setVisibility(View.VISIBLE);
                        cashSalesDeliveryRow.setVisibility(View.VISIBLE);
                        totalSalesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
                    } else {
                        cashSalesShopRow.setVisibility(View.GONE);
                        cashSalesDeliveryRow.setVisibility(View.GONE);
                        totalSalesRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
                    }
                }
            });
        } else {
            // Clears any click handler, so total sales cannot be expanded when there is no
            // breakdown.
            totalSalesRow.setOnClickListener(null);
        }
    }

    @Override
    public void showLoading(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK is set only on this path. Leaving through back or an empty submit keeps the
        // default canceled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSessions(int offset, List<CashDrawerFlow> list) {
        // Offset 0 means a fresh list: the items are replaced, the list is collapsed, and the
        // toggle gets a down arrow only if there is at least one flow. Any other offset appends a
        // page.
        if (offset == 0) {
            adapter.setItems(list);
            recyclerView.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                salesToggleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            } else {
                salesToggleRow.setContentDrawables(0, 0, 0, 0);
            }
        } else {
            adapter.addItems(list);
        }
        // Runs after every page, so the height is fixed as soon as the item count passes pageSize.
        resizeList();
    }

    /**
     * Fills every row from the session. The timestamps are multiplied by 1000L, which keeps the
     * product in long arithmetic. Total sales is shop plus delivery, so 100 + 20 shows 120.
     * Refunds are negated, so 15 shows as -15. The amounts read before the status check must be
     * non-null for the add and negate calls to run.
     */
    @Override
    public void showSessionDetail(CashDrawerSession session) {
        //啟動
        startTimeRow.setContent(DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, session.startime * 1000L));
        //關閉
        endTimeRow.setContent(DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, session.endtime * 1000L));
        //起始現金
        openingCashRow.setContent(CurrencyFormatter.formatGroupedAmount(session.startCashValue));
        //銷售總額
        totalSalesRow.setContent(CurrencyFormatter.formatGroupedAmount(session.salesValue.add(session.deliveryValue)));
        //銷售總額（堂商）
        cashSalesShopRow.setContent(CurrencyFormatter.formatGroupedAmount(session.salesValue));
        //銷售總額 (外送)
        cashSalesDeliveryRow.setContent(CurrencyFormatter.formatGroupedAmount(session.deliveryValue));
        //退款
        refundRow.setContent(CurrencyFormatter.formatGroupedAmount(session.refundValue.negate()));
        //支出
        salesToggleRow.setContent(CurrencyFormatter.formatGroupedAmount(session.payInOutValue));
        //付款存入
        cashInRow.setContent(CurrencyFormatter.formatGroupedAmount(session.tipsValue));
        //預期現金
        cashOutRow.setContent(CurrencyFormatter.formatGroupedAmount(session.expectedCashValue));
        // An unclosed session shows the cash input and both hints and hides the counted and
        // difference rows. Any other status shows the counted total and the difference instead.
        if (session.status == CashSessionStatus.CASH_DRAWER_UNCLOSED.id) {
            cashInputRow.setVisibility(View.VISIBLE);
            actualCashRow.setVisibility(View.GONE);
            differenceRow.setVisibility(View.GONE);
            unclosedHintOne.setVisibility(View.VISIBLE);
            unclosedHintTwo.setVisibility(View.VISIBLE);
        } else {
            cashInputRow.setVisibility(View.GONE);
            actualCashRow.setVisibility(View.VISIBLE);
            differenceRow.setVisibility(View.VISIBLE);
            unclosedHintOne.setVisibility(View.GONE);
            unclosedHintTwo.setVisibility(View.GONE);
            // A null cashTotal or expectedCashValue leaves the matching row with whatever it held
            // before.
            if (session.cashTotal != null) {
                actualCashRow.setContent(CurrencyFormatter.formatGroupedAmount(session.cashTotal));
            }
            if (session.cashTotal != null && session.expectedCashValue != null) {
                // Difference is counted minus expected, so 480 - 500 shows -20 for a shortfall.
                differenceRow.setContent(CurrencyFormatter.formatGroupedAmount(session.cashTotal.subtract(session.expectedCashValue)));
            }
        }
    }

    void submitOrFinish() {
        // An empty input closes the screen without a result. Otherwise the parsed price is
        // submitted, and the presenter finishes with RESULT_OK once the session is ended.
        if (!TextUtils.isEmpty(cashInputRow.getContent())) {
            presenter.submitAmount(cashInputRow.getPrice());
        } else {
            finish();
        }
    }

    /**
     * With an amount entered, the session is ended and then printed. With no amount, the existing
     * session is only printed. Both paths ask the presenter to finish, so the screen closes after
     * a successful print or when the user declines a retry.
     */
    void saveAndPrint() {
        PermissionUtils.requireBluetoothScan(
                this,
                () -> {
                    if (!TextUtils.isEmpty(cashInputRow.getContent())) {
                        presenter.submitAmountWithPrint(cashInputRow.getPrice(), true, !"en".equals(OchaApp.getInstance().getLanguage()));
                    } else {
                        presenter.printReceipt(sessionId, !"en".equals(OchaApp.getInstance().getLanguage()), true);
                    }
                    return null;
                }, null);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        // Null if setupViews returned early.
        return presenter;
    }

    private void resizeList() {
        // Example: once 51 flows are loaded with pageSize 50, the list height is fixed at 45 item
        // heights, making it a bounded scroll area inside the outer NestedScrollView. Later pages
        // leave the height alone.
        if (adapter.getItemCount() > pageSize && !listResized) {
            listResized = true;
            int size = getResources().getDimensionPixelSize(R.dimen.oc_item_size) * 45;
            // Keeps the current width. The height set here is overwritten on the next line.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(recyclerView.getLayoutParams().width, View.MeasureSpec.EXACTLY);
            layoutParams.height = size;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Context getContext() {
        // Gives the presenter an activity context for its printing error popups.
        return this;
    }
}
