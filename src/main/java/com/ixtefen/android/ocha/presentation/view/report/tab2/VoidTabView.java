/*
 * Builds a table of voided transactions with one row per active payment, showing the receipt
 * number, transaction time, void time and the user who voided it. setFilter clears the collected
 * rows and requests the first page of voided transactions. Each loadData call appends that page's
 * rows and asks for the next page while one exists. On the last page the rows are sorted by void
 * time, newest first, and handed to the adapter; when nothing was collected, the empty view is
 * shown.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.report.ReportFilter;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public class VoidTabView extends ReportTabBase implements ReportTabView {

  private List<String> columnTitles;

  private TableRowAdapter reportAdapter;
  /**
   * Each row is paired with the void addTime it is sorted by; entries accumulate across pages
   * until setFilter clears them.
   */
  private final ArrayList<kotlin.Pair<List<String>, Long>> entries = new ArrayList<>();

  public Map<Integer, View> findViewCache = new LinkedHashMap<>();

  @Override
  public void initViews() {
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    super.initViews();
    columnTitles = Arrays.asList(
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_receipt_number),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_transaction_time),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_void_time),
        OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_void_by)
    );
  }

  @Override
  public void loadData(List<? extends OrderContent> txns, final List<? extends StaffUser> users, PageBegin nextPage) {

    // enumerate to get user details
    HashMap<Long, String> userMap = new HashMap<>();
    if (users != null) {
      for (StaffUser user : users) {
        userMap.put(user.uid, user.fullName);
      }
    }

    for (OrderContent txn : txns) {
      List<OrderPayment> activePayments = txn.getActivePayments();

      // A transaction that is not voided or has no active payments adds no rows; a voided one with
      // two active payments adds two.
      if (txn.voided == null || activePayments == null) continue;
      for (OrderPayment payment : activePayments) {
        // order.clientTime is scaled by 1000 before formatting while voided.addTime is passed as
        // is, so the two fields are held in different units.
        entries.add(new kotlin.Pair<List<String>, Long>(
            Arrays.asList(
                payment.receiptNumberV2,
                DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, txn.order.clientTime * 1000),
                DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, txn.voided.addTime),
                userMap.get(txn.voided.uid)),
            txn.voided.addTime
        ));
      }
    }

    if (nextPage != null) {
      // fetch more
      presenter.loadTransactions(
          OrderStatus.ORDER_STATUS_VOIDED.id,
          filter.getStartTime(), filter.getEndTime(), filter.getStartWnd(), filter.getEndWnd(), nextPage);
    } else if (!entries.isEmpty()) {

      if (entries.size() > 1) {
        // Descending by addTime: 5000, 9000, 7000 become 9000, 7000, 5000.
        CollectionsKt.sortWith(entries, new Comparator<kotlin.Pair<List<String>, Long>>() {
          @Override
          public int compare(kotlin.Pair<List<String>, Long> o1, kotlin.Pair<List<String>, Long> o2) {
            return ComparisonsKt.compareValues(o2.getSecond(), o1.getSecond());
          }
        });
      }

      setActionEnabled(false);

      // Headers and adapter are set once; later final pages only replace the rows.
      if (reportAdapter == null) {
        reportAdapter = new TableRowAdapter();
        reportAdapter.setColumnLayout(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS);
        tableView.setContent(COLUMN_WEIGHTS.size(), COLUMN_WEIGHTS, columnTitles);
        tableView.setAdapter(reportAdapter);
      }

      // Rows are rebuilt from every accumulated entry, so the adapter receives the whole sorted
      // list.
      List<List<String>> rows = new ArrayList<>();
      for (kotlin.Pair<List<String>, Long> entry : entries) {
        rows.add(entry.getFirst());
      }
      reportAdapter.setRows(rows);

      if (contentLayout != null) {
        contentLayout.setVisibility(VISIBLE);
      }
    } else {
      setActionEnabled(true);
    }
  }

  @Override
  public void setFilter(ReportFilter filter) {
    // The same range keeps the data and, when nothing was collected, shows the empty view again.
    if (this.filter != null && !this.filter.isRangeChanged(filter)) {
      // default to check no data view there.
      if (entries.isEmpty()){
        setActionEnabled(true);
      }
      return;
    }

    this.filter = ReportFilter.copy$default(filter, 0L, 0L, 0L, 0L, 0, false, false, 0, 0, 511, null);

    if (reportAdapter != null) {
      reportAdapter.clearRows();
    }

    entries.clear();

    // A null page token asks for the first page.
    presenter.loadTransactions(
        OrderStatus.ORDER_STATUS_VOIDED.id,
        this.filter.getStartTime(), this.filter.getEndTime(), this.filter.getStartWnd(), this.filter.getEndWnd(), null);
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
   * Four weights for the four columns; the last one, for the user who voided, is narrower.
   */
  private static final List<Float> COLUMN_WEIGHTS = Arrays.asList(1f, 1f, 1f, 0.8f);

  public VoidTabView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public VoidTabView(Context context) {
    this(context, null, 0);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
