/*
 * Shows sales per staff user as a three-column table of user, transactions and sales, with a total
 * footer. showDetail takes the report's per-user rows. buildUserSales sums them, attaches staff
 * names by user id and sorts them, and fillRows refills the rows and footerRow fields that a new
 * TableRowAdapter receives. A missing or empty user list, or no rows to show, skips the table and
 * calls setActionEnabled(true) instead.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport.UserSalesSummary;
import com.ixtefen.android.ocha.domain.interactor.stats.model.UserSalesReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class UserSalesTable extends BaseReportView implements ReportView {
    private static final List<Float> columnWeights = Arrays.asList(5F, 4F, 4F);
    private List<String> headers;
    private List<String> totalRow;
    /**
     * Each inner list is one displayed row: name, count and formatted amount.
     */
    private List<List<String>> rows = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private TableRowAdapter adapter = null;

    public UserSalesTable(Context context) {
        this(context, null);
    }

    public UserSalesTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSalesTable(Context context, AttributeSet attrs, int defStyle) {
        // Unlike PaymentSummaryTable, this constructor does not call initView(); the base class
        // calls it once the layout is inflated, before showDetail.
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();

        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_user),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_transactions),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales));

        totalRow = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "");

        tableColumnCounts.clear();
        tableColumnCounts.add(7);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);

        UserSalesReport userSales = report.salesByUserReport;
        // Null and empty user lists both return here before any field is touched, so the previous
        // report's rows are kept.
        if ((userSales == null)
                || (userSales.users == null || userSales.users.isEmpty())) {
            setActionEnabled(true);
            return;
        }

        UserSalesSummary summary = buildUserSales(userSales);
        if ((summary == null)
                || (summary.rows == null || summary.rows.isEmpty())) {
            setActionEnabled(true);
            return;
        }

        fillRows(summary);

        if (rows.isEmpty()) {
            setActionEnabled(true);

        } else {
            setActionEnabled(false);

            // A new adapter for each report, given the rows and footerRow lists that fillRows has
            // just refilled.
            adapter = new TableRowAdapter();
            adapter.setColumnLayout(columnWeights.size(), columnWeights);
            adapter.setRows(rows);
            adapter.setFooterRow(footerRow);

            tableView.setContent(columnWeights.size(), columnWeights, headers);
            tableView.setAdapter(adapter);

            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean hasFooter() {
        return true;
    }

    private UserSalesSummary buildUserSales(UserSalesReport userSales) {
        UserSalesSummary summary = new UserSalesSummary();
        summary.rows = new ArrayList<>();
        summary.totalAmount = BigDecimal.ZERO;
        summary.totalCount = 0;

        // Rows start without a name; staff names are filled in by user id below
        HashMap<Long, UserSalesSummary.Row> summaryRowMap = new HashMap<>();
        // Each report row becomes one summary row and adds to the totals. Rows are keyed by uid,
        // so when two report rows share a uid the later one replaces the earlier in the map. Both
        // stay listed, but only the later one can receive a name.
        for (UserSalesReport.UserSalesRow entry: userSales.users) {
            UserSalesSummary.Row row = new UserSalesSummary.Row("", entry.transactionCount, entry.sales);
            summaryRowMap.put(entry.uid, row);

            summary.totalCount += entry.transactionCount;
            summary.totalAmount = summary.totalAmount.add(entry.sales);
            summary.rows.add(row);
        }

        // A null userInfo is read as an empty list, which leaves every name blank. Staff entries
        // with no matching uid are ignored, and users with no staff entry keep the empty name.
        for (StaffUser staffUser: userSales.userInfo != null ? userSales.userInfo : new ArrayList<StaffUser>()) {
            UserSalesSummary.Row row = summaryRowMap.get(staffUser.uid);
            if (row != null) {
                row.staffName = staffUser.fullName;
            }
        }

        // Sorted with the Row type's natural ordering, after the names are set.
        Collections.sort(summary.rows);

        return summary;
    }

    private void fillRows(UserSalesSummary summary) {
        rows.clear();
        for (UserSalesSummary.Row row : summary.rows) {
            rows.add(Arrays.asList(row.staffName, String.valueOf(row.count), CurrencyFormatter.formatRoundedAmount(row.amount)));
        }

        // The footer starts as a copy of totalRow, so the template keeps its blank cells. For
        // example, users with 5 and 7 transactions give "12" in cell 1 and the formatted sum of
        // both amounts in cell 2.
        footerRow.clear();
        footerRow.addAll(totalRow);
        footerRow.set(1, String.valueOf(summary.totalCount));
        footerRow.set(2, CurrencyFormatter.formatRoundedAmount(summary.totalAmount));
    }
}
