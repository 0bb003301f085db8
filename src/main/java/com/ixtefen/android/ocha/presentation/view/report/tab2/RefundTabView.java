/*
 * Builds a refund report tab with two tables, one for full refunds and one for partial refunds,
 * and a clickable tab for each. setFilter resets the collected state and asks the presenter for
 * the first page of refunded transactions. Each loadData call adds that page's users, payments and
 * refunds, then requests the next page while one exists. On the last page it sorts the refunds
 * newest first, classifies each one against its payment, sums both groups and calls refreshTable.
 * refreshTable shows the selected group's rows with a total footer, or the empty view. initViews
 * must run first, because the column titles, tab labels and empty view come from it.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportFilter;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public class RefundTabView extends ReportTabBase implements ReportTabView {

  /**
   * Created on the first final page in loadData; refreshTable pushes the selected group's rows
   * into it.
   */
  private TableRowAdapter reportAdapter;
  /**
   * Rows of five display strings for refunds whose amount equals the payment total; partialRows
   * holds all other successful refunds.
   */
  private final ArrayList<List<String>> fullRows = new ArrayList();
  private final ArrayList<List<String>> partialRows = new ArrayList();
  /**
   * Refunds gathered from every page of the current filter; they are classified only once the last
   * page arrives.
   */
  private final ArrayList<OrderRefund> refunds = new ArrayList();
  /**
   * Footer row, copied from totalRowTitles when the adapter is built; refreshTable then overwrites
   * its fifth cell with the selected group's total.
   */
  private final ArrayList<String> totalRow = new ArrayList();
  private BigDecimal fullTotal = BigDecimal.ZERO;
  private BigDecimal partialTotal = BigDecimal.ZERO;
  /**
   * Payments keyed by clientId so each refund can find its payment through paymentId; this map and
   * usersById fill across loads, and setFilter does not clear them.
   */
  private final HashMap<String, OrderPayment> paymentsById = new HashMap();
  private final HashMap<Long, String> usersById = new HashMap();

  /**
   * Chooses which rows, total and title refreshTable and setActionEnabled use; starts on the
   * full-refund tab.
   */
  private boolean fullTabSelected = true;
  private String fullRefundTitle;
  private String partialRefundTitle;

  private List<String> columnTitles;
  private List<String> totalRowTitles;

  public OcTextView mTabFull;

  public OcTextView mTabPartial;

  public TextView mNoDataTitleText;

  public Map<Integer, View> findViewCache = new LinkedHashMap<>();

  public OcTextView getMTabFull() {
    return mTabFull;
  }

  public void setMTabFull(OcTextView mTabFull) {
    this.mTabFull = mTabFull;
  }

  public OcTextView getMTabPartial() {
    return mTabPartial;
  }

  public void setMTabPartial(OcTextView mTabPartial) {
    this.mTabPartial = mTabPartial;
  }

  public TextView getMNoDataTitleText() {
    return mNoDataTitleText;
  }

  public void setMNoDataTitleText(TextView mNoDataTitleText) {
    this.mNoDataTitleText = mNoDataTitleText;
  }

  public void selectFullTab() {
    fullTabSelected = true;
    refreshTable();
  }

  public void selectPartialTab() {
    fullTabSelected = false;
    refreshTable();
  }

  @Override
  public void initViews() {
    // Without a user component nothing is set up, so columnTitles and the tab labels stay unset.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }

    super.initViews();
    // Five titles, matching the five entries of COLUMN_WEIGHTS and the five cells built for each
    // refund in loadData.
    columnTitles = Arrays.asList(
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_number),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_user),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_reason),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_refunded_method),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_amount)
    );
    // Only the first cell carries a label; the last cell is replaced by the amount total in
    // refreshTable.
    totalRowTitles = Arrays.asList(
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
        "",
        "",
        "",
        ""
    );

    setMEmptyView(findViewById(R.id.oc_layout_empty));

    fullRefundTitle = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_full_refund);
    partialRefundTitle = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_partial_refunds);

    getMTabFull().setText(fullRefundTitle);
    getMTabPartial().setText(partialRefundTitle);
  }

  @Override
  public void loadData(List<? extends OrderContent> txns, List<? extends StaffUser> users, PageBegin nextPage) {

    // get users
    if (users != null) {
      for (StaffUser user : users) {
        usersById.put(user.uid, user.fullName);
      }
    }

    // get payments
    for (OrderContent txn : txns) {
      // Only transactions that carry both refunds and payments contribute; their payments are
      // indexed so refunds can be matched after all pages are in.
      if (!(txn.refunds == null || txn.payments == null)) {
        for (OrderPayment payment : txn.payments) {
          paymentsById.put(payment.clientId, payment);
        }
        refunds.addAll(txn.refunds);
      }
    }

    // Another page exists, so keep accumulating and request it with the same range; rows are built
    // only on the call that has no next page.
    if (nextPage != null) {
      presenter.loadTransactions(
          OrderStatus.ORDER_STATUS_REFUNDED.id,
          filter.getStartTime(), filter.getEndTime(), filter.getStartWnd(), filter.getEndWnd(), nextPage);
    } else {

      if (refunds.size() > 1) {
        // Newest first: clientTime values 100, 300, 200 end up ordered 300, 200, 100.
        CollectionsKt.sortWith(refunds, new Comparator<OrderRefund>() {
          @Override
          public int compare(OrderRefund o1, OrderRefund o2) {
            return ComparisonsKt.compareValues(Long.valueOf(o2.clientTime), Long.valueOf(o1.clientTime));
          }
        });
      }

      for (OrderRefund refund : refunds) {
        // Refunds without the succeeded status are skipped and count toward neither total.
        if (refund.status != OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) continue;

        OrderPayment payment = paymentsById.get(refund.paymentId);
        // A refund whose payment was not among the loaded transactions is dropped.
        if (payment == null) continue;
        List<String> data = Arrays.asList(
            payment.receiptNumberV2,
            usersById.get(refund.uid),
            refundReasonLabel(refund.type, refund.reason),
            PaymentTypeFormatter.getPaymentTypeName(OchaApp.getInstance().getLocalizedContext(), CommonUtils.isDisabledFlag(), refund.paymentType, true),
            CurrencyFormatter.formatRoundedAmount(refund.refundedValue)
        );
        // Full means the refunded value equals moneyToPay plus moneyTips by numeric value, so
        // 10.0 against 10.00 counts as full.
        if (refund.refundedValue != null
            && refund.refundedValue.compareTo(payment.moneyToPay.add(payment.moneyTips)) == 0) {
          // Example: moneyToPay 50000 plus moneyTips 5000 with a refund of 55000 lands here.
          fullTotal = fullTotal.add(refund.refundedValue);
          fullRows.add(data);
        } else {
          // Any other value, such as 20000 against that 55000 payment, counts as partial.
          partialTotal = partialTotal.add(refund.refundedValue);
          partialRows.add(data);
        }
      }

      // Hides the empty view; refreshTable shows it again if the selected group has no rows.
      setActionEnabled(false);

      if (reportAdapter == null) {
        reportAdapter = new TableRowAdapter();
        reportAdapter.setColumnLayout(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS);
        tableView.setAdapter(reportAdapter);

        // The footer titles are copied only when the adapter is first built; later loads reuse
        // both.
        totalRow.clear();
        totalRow.addAll(totalRowTitles);
      }

      if (contentLayout != null) {
        contentLayout.setVisibility(VISIBLE);
      }

      refreshTable();
    }
  }

  /**
   * Types 1 to 3 map to fixed localized labels, and type 4 shows the free-text reason or an empty
   * string; any other type yields an empty string.
   */
  private String refundReasonLabel(int type, String reason) {
    switch (type) {
      case 1:
        return getContext().getString(R.string.oc_label_returned_goods);
      case 2:
        return getContext().getString(R.string.oc_label_accidental_charge);
      case 3:
        return getContext().getString(R.string.oc_label_canceled_order);
      case 4:
        return StringUtils.isEmpty(reason) ? "" : reason;
    }
    return "";
  }

  private void refreshTable() {

    getMTabFull().setSelected(fullTabSelected);
    getMTabPartial().setSelected(!fullTabSelected);

    List<List<String>> rows = fullTabSelected ? fullRows : partialRows;
    // With no rows only the empty view is shown, and the adapter keeps what it held before.
    if (rows.isEmpty()) {
      setActionEnabled(true);
    } else {
      setActionEnabled(false);
      // Index 4 is the amount column of the five-cell footer.
      totalRow.set(4, CurrencyFormatter.formatRoundedAmount(fullTabSelected ? fullTotal : partialTotal));

      tableView.setContent(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS, columnTitles);
      reportAdapter.setRows(rows);
      reportAdapter.setFooterRow(totalRow);
      reportAdapter.refresh();
    }
  }

  @Override
  public void setActionEnabled(boolean showEmpty) {
    if (periodText != null) {
      getMNoDataTitleText().setText(getContext().getString(R.string.oc_label_report_no_data,
          fullTabSelected ? fullRefundTitle : partialRefundTitle, periodText.getText()));
    }
    View emptyView = getMEmptyView();
    if (emptyView != null) {
      emptyView.setVisibility(showEmpty ? VISIBLE : GONE);
    }
  }

  @Override
  public void setFilter(ReportFilter filter) {
    // A filter with the same range keeps the collected data and skips reloading.
    if (this.filter != null && !this.filter.isRangeChanged(filter)) {
      return;
    }

    this.filter = ReportFilter.copy$default(filter, 0L, 0L, 0L, 0L, 0, false, false, 0, 0, 511, null);

    // Totals, rows and refunds are reset before the first page is requested, so loadData starts a
    // fresh accumulation.
    fullTotal = BigDecimal.ZERO;
    partialTotal = BigDecimal.ZERO;

    if (reportAdapter != null) {
      reportAdapter.clearRows();
    }

    fullRows.clear();
    partialRows.clear();
    refunds.clear();

    if (presenter != null) {
      presenter.loadTransactions(
          OrderStatus.ORDER_STATUS_REFUNDED.id,
          this.filter.getStartTime(), this.filter.getEndTime(), this.filter.getStartWnd(), this.filter.getEndWnd(), null);
    }
  }

  @Override
  public View findCachedViewById(int id) {
    View view = findViewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        findViewCache.put(id, view);
      }
    }
    return view;
  }

  public static final Companion Companion = new Companion();

  /**
   * Equal weights for the five columns; the size of this list is also passed as the column count.
   */
  private static final List<Float> COLUMN_WEIGHTS = Arrays.asList(1f, 1f, 1f, 1f, 1f);

  public RefundTabView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public RefundTabView(Context context) {
    this(context, null, 0);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
