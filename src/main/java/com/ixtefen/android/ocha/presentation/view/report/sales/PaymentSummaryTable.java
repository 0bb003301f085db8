/*
 * Shows a report's payment breakdown as a three-column table of method, transaction count and
 * collected amount, with a total footer. showDetail reads the report's payment summary and, when
 * it has any rows, calls fillPaymentTotals. That method sums paymentMethods into per-type counts
 * and amounts and turns splitPaymentMethods into sorted detail lines. buildRows then refills the
 * shared rows and footerRow fields, and a fresh ReportTableAdapter is given those fields. Which
 * card and bank rows appear depends on CommonUtils flags and the filter's order type; an empty
 * summary skips the table and only calls setActionEnabled(true).
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.PaymentMethodReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.ReportTableAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class PaymentSummaryTable extends BaseReportView implements ReportView {
    /**
     * Relative widths of the three columns. Its size is also the column count passed to the
     * adapter and the table view, so it must match the three cells in headers, totalRow and every
     * row.
     */
    private static final List<Float> columnWeights = Arrays.asList(5F, 4F, 4F);
    private List<String> headers;
    private List<String> totalRow;
    /**
     * Top-level rows, rebuilt by buildRows for each report. The QR row and the split row also
     * carry nested bullet lines.
     */
    private List<ReportTableAdapter.TableRowItem> rows = new ArrayList<>();
    /**
     * Kept as one list object and refilled in place from a copy of totalRow.
     */
    private List<String> footerRow = new ArrayList<>();
    private ReportTableAdapter adapter = null;

    public PaymentSummaryTable(Context context) {
        this(context, null);
    }

    public PaymentSummaryTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentSummaryTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Every constructor ends here, so headers and totalRow exist as soon as any constructor
        // returns.
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        // Header labels are resolved through OchaApp's localized context, while the row labels
        // later use getContext().
        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_payment_method),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_transactions),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_total_collected));

        // Footer template: the label followed by two blank cells. buildRows copies it into
        // footerRow before writing the count and amount, so the template itself stays blank for
        // the next report.
        totalRow = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "");

        // Clearing first means repeated initView calls leave exactly one entry.
        tableColumnCounts.clear();
        tableColumnCounts.add(5);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);

        PaymentMethodReport paymentSummary = report.paymentMethodReport;
        // The table is built when either list has a row. If only splitPaymentMethods has rows, no
        // row from paymentMethods appears, and the split bullets stay hidden because splitCount
        // remains zero.
        if ((paymentSummary != null)
                && ((paymentSummary.paymentMethods != null && !paymentSummary.paymentMethods.isEmpty()) || (paymentSummary.splitPaymentMethods != null && !paymentSummary.splitPaymentMethods.isEmpty()))) {

            // With no filter the order type is 0, and buildRows compares that value against the
            // delivery id.
            fillPaymentTotals(paymentSummary, currentFilter != null ? currentFilter.getFilterType() : 0);

            setActionEnabled(false);

            // A new adapter is made for each report and bound to the rows and footerRow lists that
            // fillPaymentTotals has just refilled.
            adapter = new ReportTableAdapter();
            adapter.setColumnLayout(columnWeights.size(), columnWeights);
            adapter.setSections(rows);
            adapter.setFooterRow(footerRow);

            tableView.setContent(columnWeights.size(), columnWeights, headers);
            tableView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // tabLayout may be null, so it is checked before being shown.
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // Nothing is rebuilt on this path, so the rows and footerRow fields keep the previous
            // report's contents.
            setActionEnabled(true);
        }
    }

    /**
     * Always true, matching the total row that buildRows writes into footerRow.
     */
    public boolean hasFooter() {
        return true;
    }

    /**
     * Folds the summary into one total per payment type, then builds the table rows; paymentMethods
     * feed the top rows and the footer, splitPaymentMethods feed only the bullet lines under the split
     * row.
     */
    private void fillPaymentTotals(PaymentMethodReport paymentSummary, int orderType) {
        // The loops below add to these fields, so each count and amount is given a starting value
        // first. BigDecimal.add needs a non-null value to start from.
        StatsReport.PaymentTotals paymentTotals = new StatsReport.PaymentTotals();
        paymentTotals.cashCount = 0;
        paymentTotals.unusedCount = 0;
        paymentTotals.visaCount = 0;
        paymentTotals.mastercardCount = 0;
        paymentTotals.jcbCount = 0;
        paymentTotals.atmCount = 0;
        paymentTotals.bankTransferCount = 0;
        paymentTotals.otherCount = 0;
        paymentTotals.foodyCount = 0;
        paymentTotals.splitCount = 0;

        paymentTotals.cashAmount = BigDecimal.ZERO;
        paymentTotals.unusedAmount = BigDecimal.ZERO;
        paymentTotals.visaAmount = BigDecimal.ZERO;
        paymentTotals.mastercardAmount = BigDecimal.ZERO;
        paymentTotals.jcbAmount = BigDecimal.ZERO;
        paymentTotals.atmAmount = BigDecimal.ZERO;
        paymentTotals.bankTransferAmount = BigDecimal.ZERO;
        paymentTotals.otherAmount = BigDecimal.ZERO;
        paymentTotals.qrAmount = BigDecimal.ZERO;
        paymentTotals.foodyAmount = BigDecimal.ZERO;
        paymentTotals.splitAmount = BigDecimal.ZERO;

        paymentTotals.totalAmount = BigDecimal.ZERO;

        // Each paymentMethods row adds to totalAmount and totalCount whatever its type, and then
        // to exactly one type bucket. Example: cash 2/100 and MULTIPLE_METHOD 1/300 give a total
        // of 3/400, cash of 2/100 and split of 1/300.
        if (paymentSummary.paymentMethods != null) {
            for (PaymentMethodReport.PaymentRow item: paymentSummary.paymentMethods) {
                paymentTotals.totalAmount = paymentTotals.totalAmount.add(item.amount);
                paymentTotals.totalCount += item.count;
                if (item.paymentType == OrderPaymentType.PAY_CASH.id) {
                    paymentTotals.cashAmount = paymentTotals.cashAmount.add(item.amount);
                    paymentTotals.cashCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_VISACARD.id) {
                    paymentTotals.visaAmount = paymentTotals.visaAmount.add(item.amount);
                    paymentTotals.visaCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_MASTERCARD.id) {
                    paymentTotals.mastercardAmount = paymentTotals.mastercardAmount.add(item.amount);
                    paymentTotals.mastercardCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_JCB.id) {
                    paymentTotals.jcbAmount = paymentTotals.jcbAmount.add(item.amount);
                    paymentTotals.jcbCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_ATM.id) {
                    paymentTotals.atmAmount = paymentTotals.atmAmount.add(item.amount);
                    paymentTotals.atmCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_BANKTRANSFER.id) {
                    paymentTotals.bankTransferAmount = paymentTotals.bankTransferAmount.add(item.amount);
                    paymentTotals.bankTransferCount += item.count;
                } else if (item.paymentType == OrderPaymentType.PAY_AIRPAY_BSC.id ||
                        item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id ||
                        item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
                    // The three QR types share one qrAmount and qrCount. Each also adds its own
                    // QrItem with a fixed sort key: 0 merchant QR, 1 QR on bill, 2 customer QR.
                    // Two rows of the same type give two separate items.
                    paymentTotals.qrAmount = paymentTotals.qrAmount.add(item.amount);
                    paymentTotals.qrCount += item.count;

                    if (item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id) {
                        paymentTotals.qrItems.add(new StatsReport.QrItem(getContext().getString(R.string.oc_label_merchant_qr), item.count, item.amount, 0));
                    } else if (item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
                        paymentTotals.qrItems.add(new StatsReport.QrItem(getContext().getString(R.string.oc_label_qr_on_bill), item.count, item.amount, 1));
                    } else if (item.paymentType == OrderPaymentType.PAY_AIRPAY_BSC.id){
                        paymentTotals.qrItems.add(new StatsReport.QrItem(getContext().getString(R.string.oc_label_customer_qr), item.count, item.amount, 2));
                    }

                } else if (item.paymentType == OrderPaymentType.PAY_FOODY_SETTLEMENT.id) {
                    paymentTotals.foodyAmount = paymentTotals.foodyAmount.add(item.amount);
                    paymentTotals.foodyCount += item.count;
                } else if (item.paymentType == OrderPaymentType.MULTIPLE_METHOD.id) {
                    // These rows only form the split total; how that amount breaks down comes from
                    // splitPaymentMethods below.
                    paymentTotals.splitAmount = paymentTotals.splitAmount.add(item.amount);
                    paymentTotals.splitCount += item.count;
                } else {
                    // Any type not matched above is added to Other.
                    paymentTotals.otherAmount = paymentTotals.otherAmount.add(item.amount);
                    paymentTotals.otherCount += item.count;
                }
            }

        }

        // Split parts become detail lines. Most types add one line per row, but QR parts and
        // unmatched parts are summed here and added as a single line each after the loop.
        BigDecimal otherAmountNew = BigDecimal.ZERO;
        int otherCountNew = 0;
        BigDecimal qrPaymentAmount = BigDecimal.ZERO;
        int qrPaymentCount = 0;
        if (paymentSummary.splitPaymentMethods != null) {
            for (PaymentMethodReport.PaymentRow item: paymentSummary.splitPaymentMethods) {
                // Keys 0 to 6 follow the order of these branches, so after sorting the bullets
                // keep that order however the rows arrive.
                if (item.paymentType == OrderPaymentType.PAY_CASH.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_cash), item.count, item.amount, 0));
                } else if (item.paymentType == OrderPaymentType.PAY_VISACARD.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_visa), item.count, item.amount, 1));
                } else if (item.paymentType == OrderPaymentType.PAY_MASTERCARD.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_mastercard), item.count, item.amount, 2));
                } else if (item.paymentType == OrderPaymentType.PAY_ATM.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_ATM), item.count, item.amount, 3));
                } else if (item.paymentType == OrderPaymentType.PAY_JCB.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_JCB), item.count, item.amount, 4));
                } else if (item.paymentType == OrderPaymentType.PAY_BANKTRANSFER.id) {
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext().getString(R.string.oc_label_bank_transfer), item.count, item.amount, 5));
                } else if (item.paymentType == OrderPaymentType.PAY_FOODY_SETTLEMENT.id) {
                    // Settlement parts use the same merchant-wallet label as the top-level
                    // settlement row.
                    paymentTotals.detailLines.add(new StatsReport.PaymentDetail(ShopeePayUtilsKt.getMerchantWalletLabel(getContext(), true), item.count, item.amount, 6));
                } else if (item.paymentType == OrderPaymentType.PAY_AIRPAY_BSC.id||
                        item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id ||
                        item.paymentType == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
                    qrPaymentCount += item.count;
                    qrPaymentAmount = qrPaymentAmount.add(item.amount);
                } else {
                    otherCountNew += item.count;
                    otherAmountNew = otherAmountNew.add(item.amount);
                }
            }
        }

        // The grouped QR line gets key 7 and is added only when the summed QR count is above zero,
        // so parts with count 0 add no line even if they carry an amount.
        if (qrPaymentCount > 0) {
            paymentTotals.detailLines.add(new StatsReport.PaymentDetail(ShopeePayUtilsKt.getShopeePayLabel(getContext()), qrPaymentCount, qrPaymentAmount, 7));
        }

        // Key 8 places Other last among the detail lines.
        if (otherCountNew > 0) {
            paymentTotals.detailLines.add(new StatsReport.PaymentDetail(getContext()
                    .getString(R.string.oc_label_other), otherCountNew, otherAmountNew, 8));
        }

        // Sorts ascending by sortOrder. Subtraction cannot overflow because every key added in
        // this method lies between 0 and 8.
        Collections.sort(paymentTotals.qrItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareQrItems((StatsReport.QrItem) o1, (StatsReport.QrItem) o2);
            }

            public int compareQrItems(StatsReport.QrItem o1, StatsReport.QrItem o2) {
                return o1.sortOrder - o2.sortOrder;
            }
        });
        Collections.sort(paymentTotals.detailLines, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDetailLines((StatsReport.PaymentDetail) o1, (StatsReport.PaymentDetail) o2);
            }

            public int compareDetailLines(StatsReport.PaymentDetail o1, StatsReport.PaymentDetail o2) {
                return o1.sortOrder - o2.sortOrder;
            }
        });

        buildRows(paymentTotals, orderType);
    }

    private void buildRows(StatsReport.PaymentTotals paymentTotals, int orderType) {
        // Cleared first so a repeated showDetail replaces the previous report's rows instead of
        // appending to them.
        rows.clear();

        // A type gets a row only when its count is non-zero. Its amount is still part of
        // totalAmount, so the footer includes it even when no row is shown.
        if (paymentTotals.cashCount != 0) {
            rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                    getContext().getString(R.string.oc_label_cash),
                    String.valueOf(paymentTotals.cashCount),
                    CurrencyFormatter.formatRoundedAmount(paymentTotals.cashAmount))));
        }

        // The two card rows after cash appear when isDisabledFlag() is true or the order type is
        // not delivery. A delivery filter with the flag false hides them, but their counts and
        // amounts stay in the footer.
        if (CommonUtils.isDisabledFlag() || orderType != OrderType.ORDER_TYPE_DELIVERY.id) {
            if (paymentTotals.visaCount != 0) {
                rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                        getContext().getString(R.string.oc_label_visa),
                        String.valueOf(paymentTotals.visaCount),
                        CurrencyFormatter.formatRoundedAmount(paymentTotals.visaAmount))));
            }

            if (paymentTotals.mastercardCount != 0) {
                rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                        getContext().getString(R.string.oc_label_mastercard),
                        String.valueOf(paymentTotals.mastercardCount),
                        CurrencyFormatter.formatRoundedAmount(paymentTotals.mastercardAmount))));
            }
        }

        // The bank transfer row needs isDisabledFlag(). The atmCount and jcbCount rows need
        // isEnabledFlag() and a non-delivery order type. If neither flag is true, none of these
        // three rows appear.
        if (CommonUtils.isDisabledFlag()) {
            if (paymentTotals.bankTransferCount != 0) {
                rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                        getContext().getString(R.string.oc_label_bank_transfer),
                        String.valueOf(paymentTotals.bankTransferCount),
                        CurrencyFormatter.formatRoundedAmount(paymentTotals.bankTransferAmount))));
            }
        } else if (CommonUtils.isEnabledFlag() && orderType != OrderType.ORDER_TYPE_DELIVERY.id){
            if (paymentTotals.atmCount != 0) {
                rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                        getContext().getString(R.string.oc_label_ATM),
                        String.valueOf(paymentTotals.atmCount),
                        CurrencyFormatter.formatRoundedAmount(paymentTotals.atmAmount))));
            }

            if (paymentTotals.jcbCount != 0) {
                rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                        getContext().getString(R.string.oc_label_JCB),
                        String.valueOf(paymentTotals.jcbCount),
                        CurrencyFormatter.formatRoundedAmount(paymentTotals.jcbAmount))));
            }
        }

        // The parent cells show the combined qrCount and qrAmount. Beneath them is one bullet line
        // per QrItem, in sort-key order, each with its own count and amount.
        if (paymentTotals.qrCount != 0) {
            List<List<String>> qrRows = new ArrayList<>();
            for (StatsReport.QrItem qrItem: paymentTotals.qrItems) {
                qrRows.add(Arrays.asList("\u2022  " + qrItem.label, String.valueOf(qrItem.count), CurrencyFormatter.formatRoundedAmount(qrItem.amount)));
            }

            rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                    ShopeePayUtilsKt.getShopeePayLabel(getContext()),
                    String.valueOf(paymentTotals.qrCount),
                    CurrencyFormatter.formatRoundedAmount(paymentTotals.qrAmount)), qrRows));
        }

        // The settlement row also requires isEnabledFlag(); with that flag false, its amount shows
        // up only in the footer.
        if (CommonUtils.isEnabledFlag() && paymentTotals.foodyCount != 0) {
            rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                    ShopeePayUtilsKt.getMerchantWalletLabel(getContext(), true),
                    String.valueOf(paymentTotals.foodyCount),
                    CurrencyFormatter.formatRoundedAmount(paymentTotals.foodyAmount))));
        }

        if (paymentTotals.otherCount != 0) {
            rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                    getContext().getString(R.string.oc_label_other),
                    String.valueOf(paymentTotals.otherCount),
                    CurrencyFormatter.formatRoundedAmount(paymentTotals.otherAmount))));
        }

        // Each split bullet puts the label and the formatted amount together in the first cell and
        // leaves the other two blank, so a part's count is not displayed.
        if (paymentTotals.splitCount != 0) {
            List<List<String>> detailRows = new ArrayList<>();
            for (StatsReport.PaymentDetail detail: paymentTotals.detailLines) {
                detailRows.add(Arrays.asList("\u2022  " + detail.label+ "   " + CurrencyFormatter.formatRoundedAmount(detail.amount), "", ""));
            }

            rows.add(new ReportTableAdapter.TableRowItem(Arrays.asList(
                    getContext().getString(R.string.oc_label_split_amount),
                    String.valueOf(paymentTotals.splitCount),
                    CurrencyFormatter.formatRoundedAmount(paymentTotals.splitAmount)), detailRows));
        }

        // Cells 1 and 2 get the summed count and amount; for example, 3 transactions totalling 400
        // give Total, "3" and the formatted 400. These sums cover every paymentMethods row,
        // including rows hidden above.
        footerRow.clear();
        footerRow.addAll(totalRow);
        footerRow.set(1, String.valueOf(paymentTotals.totalCount));
        footerRow.set(2, CurrencyFormatter.formatRoundedAmount(paymentTotals.totalAmount));
    }
}
