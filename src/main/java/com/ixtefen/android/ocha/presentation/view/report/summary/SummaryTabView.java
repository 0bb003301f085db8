/*
 * Shows the member sales report as a three-column table of member name, transaction count and
 * sales, with a total footer. initView builds the localized headers and the footer template, then
 * creates a SummaryPresenter injected through the user component. refresh clears the table and
 * asks the presenter to load the current filter's range, and the presenter calls back into
 * showReport. The rows and footer lists are reused across loads and refilled by fillRows.
 */
package com.ixtefen.android.ocha.presentation.view.report.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SummaryTabView extends BaseReportView implements SummaryView {

    /**
     * Relative widths for the three columns in header order; the column count given to the adapter
     * and table comes from this list's size.
     */
    private static final List<Float> columnWidths = Arrays.asList(5f, 4f, 4f);

    private List<String> headers;
    private List<List<String>> rows = new ArrayList<List<String>>();
    private List<String> totals;
    private List<String> footer = new ArrayList<String>();
    private TableRowAdapter tableAdapter = null;

    SummaryPresenter presenter;

    public SummaryTabView(Context context)
    {
        this(context, null);
    }

    public SummaryTabView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SummaryTabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView()
    {
        headers = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_member),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_transactions),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales));
        // Footer template: the total label followed by two blank cells, which fillRows replaces
        // with the transaction and sales sums.
        totals = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "");
        presenter = new SummaryPresenter(this);
        OchaApp.getInstance().getUserComponent().inject(presenter);
    }

    @Override
    public boolean canChangeFilter()
    {
        return true;
    }

    @Override
    public void hideLoading()
    {
        // The presenter exists only after initView, so a call made before that is ignored.
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    @Override
    public void refresh()
    {
        if (tableAdapter != null) {
            tableAdapter.clearRows();
        }

        // Nothing loads until initView has created the presenter and a filter is set; in that case
        // the table simply stays cleared.
        if (presenter != null && currentFilter != null) {
            presenter.loadReport(currentFilter.getStartTime(), currentFilter.getEndTime(), currentFilter.getStartWnd(), currentFilter.getEndWnd());
        }
    }

    @Override
    public void showReport(MemberSalesReport data)
    {
        List<MemberSalesReport.MemberSalesRow> items = data.salesByMembers;
        // A report with no member rows takes the setActionEnabled(true) path and leaves the
        // previous adapter and table untouched.
        if (items == null || items.isEmpty()) {
            setActionEnabled(true);
        } else {
            setActionEnabled(false);

            fillRows(items);
            // A fresh adapter is built for each report and given the reused rows and footer lists
            // that fillRows has just refilled.
            tableAdapter = new TableRowAdapter();
            tableAdapter.setColumnLayout(columnWidths.size(), columnWidths);
            tableAdapter.setRows(rows);
            tableAdapter.setFooterRow(footer);

            tableView.setContent(columnWidths.size(), columnWidths, headers);
            tableView.setAdapter(tableAdapter);

            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillRows(List<MemberSalesReport.MemberSalesRow> items)
    {
        // Rows are cleared first so that a second report replaces the first instead of appending
        // to it.
        rows.clear();

        BigDecimal totalSales = BigDecimal.ZERO;
        int quantity = 0;
        for (MemberSalesReport.MemberSalesRow item : items) {
            // Example: rows with 3 and 5 transactions and sales of 10 and 20 give a footer of 8
            // and 30.
            quantity += item.transactions;
            // A null sales value would make BigDecimal.add throw NullPointerException.
            totalSales = totalSales.add(item.sales);
            rows.add(Arrays.asList(item.member.getName(),
                String.valueOf(item.transactions),
                CurrencyFormatter.formatRoundedAmount(item.sales)));
        }

        footer.clear();
        // Copying from totals leaves the template intact, so the next fillRows starts again from
        // the label and two blanks.
        footer.addAll(totals);
        footer.set(1, String.valueOf(quantity));
        footer.set(2, CurrencyFormatter.formatRoundedAmount(totalSales));
    }
}
