/*
 * Shows the shop report's sales summary as a two-column table of label and amount. The bare price
 * forms the header row, seven adjustment rows follow, and the net total is the footer. showSummary
 * takes the empty path when there is no summary or the net total is zero. Otherwise fillRows
 * rebuilds the rows and the header and footer values, and a new adapter is attached. refresh
 * reloads through the shop report.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class NetTotalTabView extends BaseReportView implements ReportView {

    /**
     * Relative widths of the label and amount columns; every row, header and footer built here has
     * exactly two cells.
     */
    private static final List<Float> columnWeights = Arrays.asList(3.0f, 2.0f);

    private List<String> bareLabels;
    private List<String> netLabels;

    private List<List<String>> rows = new ArrayList<List<String>>();
    private List<String> bareValues = new ArrayList<String>();
    private List<String> netValues = new ArrayList<String>();
    private TableRowAdapter tableAdapter = null;

    public NetTotalTabView(Context context)
    {
        this(context, null);
    }

    public NetTotalTabView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NetTotalTabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // initView runs from the constructor, so bareLabels and netLabels are set before any
        // report arrives.
        initView();
    }

    @Override
    public void initView()
    {
        super.initView();
        // Templates made of a label plus a blank amount cell; fillRows copies them and fills in
        // the blank.
        bareLabels = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_bare_price), "");
        netLabels = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_net_total), "");
    }

    @Override
    public void showSummary(StatsReport data)
    {
        super.showSummary(data);
        StatsReport.SalesSummary summary = data.salesSummary;
        // Uses signum on BigDecimal, which ignores the scale; a zero with any scale such as
        // 0.00 matches and the empty view is shown.
        if (summary == null || summary.netTotal.signum() == 0) {
            setActionEnabled(true);
        } else {
            fillRows(summary);
            setActionEnabled(false);

            tableAdapter = new TableRowAdapter();
            tableAdapter.setColumnLayout(columnWeights.size(), columnWeights);
            tableAdapter.setRows(rows);
            tableAdapter.setFooterRow(netValues);

            // The bare price row serves as the table header
            tableView.setContent(columnWeights.size(), columnWeights, bareValues);
            tableView.setAdapter(tableAdapter);

            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillRows(StatsReport.SalesSummary summary)
    {
        rows.clear();
        // Rows are rebuilt from scratch in a fixed order, each pairing a localized label with the
        // rounded, formatted amount.
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_report_service_charge_inclusive),
            CurrencyFormatter.formatRoundedAmount(summary.serviceChargeInclusive)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_report_service_charge_exclusive),
            CurrencyFormatter.formatRoundedAmount(summary.serviceChargeExclusive)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_surcharges),
            CurrencyFormatter.formatRoundedAmount(summary.surcharges)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_report_tax_inclusive),
            CurrencyFormatter.formatRoundedAmount(summary.taxInclusive)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_report_tax_exclusive),
            CurrencyFormatter.formatRoundedAmount(summary.taxExclusive)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_cash_rounding),
            CurrencyFormatter.formatRoundedAmount(summary.cashRounding)));
        rows.add(Arrays.asList(getContext().getString(R.string.oc_label_refunds),
            CurrencyFormatter.formatRoundedAmount(summary.refunds.abs().negate())));

        bareValues.clear();
        // Copying the template leaves bareLabels unchanged, so slot 1 can be overwritten on every
        // call; netValues below follows the same pattern.
        bareValues.addAll(bareLabels);
        bareValues.set(1, CurrencyFormatter.formatRoundedAmount(summary.barePrice));

        netValues.clear();
        netValues.addAll(netLabels);
        netValues.set(1, CurrencyFormatter.formatRoundedAmount(summary.netTotal));
    }

    /** The service charge and tax figures come from the shop report. */
    @Override
    public void refresh()
    {
        refreshShopReport();
    }
}
