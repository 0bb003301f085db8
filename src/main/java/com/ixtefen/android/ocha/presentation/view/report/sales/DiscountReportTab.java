/*
 * Turns the discount section of a Report into a four-column table of discount name, type label,
 * quantity and total discount, with a totals footer. initView must run before showDetail because
 * it loads the localized headers and the footer template. showDetail copies each discount row into
 * a summary and sorts it. fillRows then formats the rows and footer, and showDetail binds a new
 * TableRowAdapter to tableView. The rows and footerRow lists are fields that fillRows clears and
 * refills on each call.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.DiscountReport;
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
import java.util.HashSet;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class DiscountReportTab extends BaseReportView implements ReportView {

    /**
     * One column weight per header. The list's size doubles as the column count for both the
     * adapter and tableView, so it must stay in step with the four headers and the four footer
     * cells.
     */
    private final static List<Float> ratingWeights = Arrays.asList(5f, 4f, 4f, 4f);

    private List<String> headers, totalRow;
    private List<List<String>> rows = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private TableRowAdapter table = null;

    public DiscountReportTab(Context context) {
        this(context, null);
    }

    public DiscountReportTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountReportTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_discount_name),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_discount_type),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_quantity),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total_discount)
        );
        // Footer template with only the label cell filled; fillRows overwrites cells 2 and 3 with
        // the totals.
        totalRow = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "", ""
        );
        // Leaves reportTypes holding only the value 6, whatever the parent's initView put there.
        reportTypes.clear();
        reportTypes.add(6);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);
        // A missing or empty discount list returns before rows, footerRow or the adapter are
        // touched, so whatever an earlier call bound stays as it was.
        if (report.discountReport == null || report.discountReport.discounts == null || report.discountReport.discounts.isEmpty()) {
            setActionEnabled(true);
            return;
        }

        StatsReport.DiscountSummary summary = new StatsReport.DiscountSummary();
        summary.items = new ArrayList<>();
        summary.totalAmount = BigDecimal.ZERO;
        summary.totalQuantity = 0;
        // Totals are summed in input order: rows with count 2 and amount 10.00 and count 3 and
        // amount 5.50 give totalQuantity 5 and totalAmount 15.50. Every item is built with isItem
        // false, so each label gets the minus prefix.
        for (DiscountReport.DiscountRow di : report.discountReport.discounts) {
            StatsReport.DiscountSummary.DiscountItem discountItem = new StatsReport.DiscountSummary.DiscountItem(
                    di.name, di.count, di.value, di.amount, di.discountType, false, new HashSet<>()
            );
            summary.items.add(discountItem);
            summary.totalQuantity += di.count;
            summary.totalAmount = summary.totalAmount.add(di.amount);
        }
        // Sorting uses DiscountItem's own ordering and changes only the display order, not the
        // totals.
        Collections.sort(summary.items);

        fillRows(summary);

        if (rows.isEmpty()) {
            setActionEnabled(true);
            return;
        }

        setActionEnabled(false);
        table = new TableRowAdapter();
        table.setColumnLayout(ratingWeights.size(), ratingWeights);
        table.setRows(rows);
        table.setFooterRow(footerRow);
        tableView.setContent(ratingWeights.size(), ratingWeights, headers);
        tableView.setAdapter(table);
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillRows(StatsReport.DiscountSummary summary) {
        rows.clear();
        for (StatsReport.DiscountSummary.DiscountItem di : summary.items) {
            rows.add(Arrays.asList(di.name, discountLabel(di.value, di.type, di.isItem),
                    String.valueOf(di.quantity),
                    CurrencyFormatter.formatRoundedAmount(di.totalAmount)
            ));
        }
        footerRow.clear();
        // Copy the template rather than editing it, so the labels loaded in initView survive
        // each refresh.
        footerRow.addAll(totalRow);
        footerRow.set(2, String.valueOf(summary.totalQuantity));
        footerRow.set(3, CurrencyFormatter.formatRoundedAmount(summary.totalAmount));
    }

    /**
     * Membership discounts show only the membership title and ignore the value. Otherwise
     * fixed-value types are formatted as an amount and every other type as a percentage. When
     * isItem is true the prefix is dropped and the value is replaced by -1 before formatting.
     */
    private String discountLabel(BigDecimal value, int type, boolean isItem) {
        if (type == DiscountType.DISCOUNT_MEMBERSHIP.id) {
            return OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_title_membership);
        }
        boolean isFixedValue = type == DiscountType.DISCOUNT_FIXED_VALUE.id;
        String prefix;
        if (isItem) {
            prefix = "";
            value = BigDecimal.valueOf(-1);
        } else {
            prefix = "-";
        }

        if (isFixedValue) {
            return prefix + CurrencyFormatter.formatAmountOrPlaceholder(getContext(), value);
        }
        return prefix + CurrencyFormatter.formatPercentage(getContext(), value);
    }

    public boolean isAvailable() {
        return true;
    }

}
