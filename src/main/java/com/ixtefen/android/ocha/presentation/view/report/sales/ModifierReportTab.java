/*
 * Shows sales by modifier set as a clickable table and, on a row click, drills into that set's
 * options in a second table inside the same tableView. showDetail rebuilds the shared summary from
 * the report's set rows and option rows, and fillRows formats the group table. The adapter's click
 * listener calls showModifiers, which fills the option table through setupModifierData and updates
 * the title and navigation icon via reportListener. showLoading undoes the drill-down, and
 * showingModifiers records which table is bound. initView must run first because it loads every
 * header and footer template.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemModReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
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
import java.util.Map;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class ModifierReportTab extends BaseReportView implements ReportView {

    /**
     * Three weights for the group table and four for the option table. Each list's size is passed
     * as the column count, so it must match its header list and footer template.
     */
    private final static List<Float> headerWidths = Arrays.asList(5f, 4f, 4f);
    private final static List<Float> modifierWidths = Arrays.asList(3f, 2f, 2f, 2f);

    private List<String> headers, totalRow;
    private List<List<String>> rows = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private TableRowAdapter table = null;

    private List<String> modifierHeaders, modifierTotalRow;
    private List<List<String>> modifierRows = new ArrayList<>();
    private List<String> modifierFooterRow = new ArrayList<>();
    private TableRowAdapter modifierTable = null;

    /**
     * Kept across calls so the click handler and showModifiers index the groups of the latest
     * showDetail. Its groups list is replaced on each load rather than cleared.
     */
    private StatsReport.ModifierSummary summary = new StatsReport.ModifierSummary();
    private boolean showingModifiers = false;

    public ModifierReportTab(Context context) {
        this(context, null);
    }

    public ModifierReportTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifierReportTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_item_modifier),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_quantity),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales)
        );
        totalRow = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", ""
        );
        modifierHeaders = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_options),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_price),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_quantity),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales)
        );
        modifierTotalRow = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "", ""
        );
        reportTypes.clear();
        reportTypes.add(8);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);
        // Only missing lists return early. Lists that are present but empty fall through and are
        // caught by the empty-groups check below.
        if (report.salesByItemModReport == null ||
                report.salesByItemModReport.itemModSets == null ||
                report.salesByItemModReport.itemModOpts == null) {
            setActionEnabled(true);
            return;
        }

        summary.groups = new ArrayList<>();
        summary.totalSales = BigDecimal.ZERO;
        summary.totalQuantity = 0;
        // Maps modSetCid + modSetName to its group so option rows can find it. If two sets share a
        // key, the later one wins the map entry and receives the options, though both stay in the
        // group list.
        Map<String, StatsReport.ModifierGroup> groups = new HashMap<>();
        for (ItemModReport.ModSetRow o : report.salesByItemModReport.itemModSets) {
            StatsReport.ModifierGroup og = new StatsReport.ModifierGroup(o.modSetName, o.quantity, o.moneyNominal, null, BigDecimal.ZERO, "", 0);
            summary.groups.add(og);
            // Group quantity and sales come only from the set rows, and the totals sum them: sets
            // with quantity 4 and 6 give totalQuantity 10.
            summary.totalQuantity += o.quantity;
            summary.totalSales = summary.totalSales.add(o.moneyNominal);
            groups.put(o.modSetCid + o.modSetName, og);
        }
        // Sorting before fillRows keeps each row position equal to its group index, which the
        // click handler relies on.
        Collections.sort(summary.groups);

        // Options are attached to their group by the same id + name key
        for (ItemModReport.ModOptRow o : report.salesByItemModReport.itemModOpts) {
            StatsReport.ModifierGroup og = groups.get(o.modSetCid + o.modSetName);
            // Option rows whose key matches no set are dropped. A group's options list is created
            // on its first matching option.
            if (og != null) {
                StatsReport.ModifierItem oi = new StatsReport.ModifierItem(o.modOptName, o.quantity, o.moneyNominal, BigDecimal.ZERO, o.unitPrice);
                if (og.options == null) {
                    og.options = new ArrayList<>();
                }
                og.options.add(oi);
            }
        }

        if (summary == null || summary.groups == null || summary.groups.isEmpty()) {
            setActionEnabled(true);
            return;
        }
        fillRows();

        if (rows.isEmpty()) {
            setActionEnabled(true);
            return;
        }

        setActionEnabled(false);
        table = new TableRowAdapter();
        // The clicked row position goes straight to showModifiers as an index into summary.groups.
        table.setItemClickListener(new TableRowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showModifiers(position);
            }
        });
        table.setColumnLayout(headerWidths.size(), headerWidths);
        table.setLastColumnDrawable(R.drawable.oc_ele_arrow_right);
        table.setRows(rows);
        table.setFooterRow(footerRow);
        tableView.setContent(headerWidths.size(), headerWidths, headers);
        tableView.setAdapter(table);

        // Only the column layout is set here; the option table gets its rows when a group is
        // clicked.
        modifierTable = new TableRowAdapter();
        modifierTable.setColumnLayout(modifierWidths.size(), modifierWidths);
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillRows() {
        rows.clear();
        for (StatsReport.ModifierGroup og : summary.groups) {
            rows.add(Arrays.asList(og.name, String.valueOf(og.quantity), CurrencyFormatter.formatRoundedAmount(og.sales)));
        }
        footerRow.clear();
        footerRow.addAll(totalRow);
        // Cell 1 holds quantity and cell 2 holds sales, matching the three group headers.
        footerRow.set(1, String.valueOf(summary.totalQuantity));
        footerRow.set(2, CurrencyFormatter.formatRoundedAmount(summary.totalSales));
    }

    private void showModifiers(int i) {
        // Guards against a position past the current group list, for example when a later
        // showDetail produced fewer groups.
        if (i >= summary.groups.size()) return;

        StatsReport.ModifierGroup og = summary.groups.get(i);
        // Sorts the group's options in place; a group with no matched options shows an empty
        // table.
        if (og.options == null) {
            og.options = new ArrayList<>();
        }
        Collections.sort(og.options);
        setupModifierData(og);
        // Set outside the listener check so showLoading switches back even when reportListener is
        // null and the title never changed.
        showingModifiers = true;
        if (reportListener != null) {
            setMTitle(og.name);
            reportListener.onTitleChanged(og.name);
            setMIsShowNavIcon(true);
            reportListener.onNavIconChanged(true);
        }
        // The column layout and headers are switched before the adapter is bound.
        // notifyDataSetChanged then redraws it, since the same modifierTable and modifierRows are
        // reused for every group.
        tableView.setContent(modifierWidths.size(), modifierWidths, modifierHeaders);
        tableView.setAdapter(modifierTable);
        modifierTable.setRows(modifierRows);
        modifierTable.setFooterRow(modifierFooterRow);
        modifierTable.notifyDataSetChanged();
    }

    /**
     * The footer shows the group's own quantity and sales from its set row rather than a sum of
     * the option rows.
     */
    private void setupModifierData(StatsReport.ModifierGroup og) {
        modifierRows.clear();
        for (StatsReport.ModifierItem oi : og.options) {
            modifierRows.add(Arrays.asList(
                    oi.name,
                    CurrencyFormatter.formatRoundedAmount(oi.price),
                    String.valueOf(oi.quantity),
                    CurrencyFormatter.formatRoundedAmount(oi.sales)
            ));
        }
        modifierFooterRow.clear();
        modifierFooterRow.addAll(modifierTotalRow);
        modifierFooterRow.set(2, String.valueOf(og.quantity));
        modifierFooterRow.set(3, CurrencyFormatter.formatRoundedAmount(og.sales));
    }

    @Override
    public void showLoading() {
        // Acts only while drilled in: it restores the group title, hides the navigation icon
        // through reportListener, and then rebinds the group table and headers.
        if (showingModifiers) {
            showingModifiers = false;
            if (reportListener != null) {
                setMIsShowNavIcon(false);
                reportListener.onNavIconChanged(false);
                setMTitle(getContext().getString(R.string.oc_label_report_modifier));
                reportListener.onTitleChanged(getContext().getString(R.string.oc_label_report_modifier));
            }
            tableView.setContent(headerWidths.size(), headerWidths, headers);
            tableView.setAdapter(table);
        }
    }

    public boolean isAvailable() {
        return true;
    }

}
