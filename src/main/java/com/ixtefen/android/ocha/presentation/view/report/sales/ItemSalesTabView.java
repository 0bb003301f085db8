/*
 * Shows a report's best-selling items in a four-column table: name, quantity sold, share of total
 * quantity, and sales. showDetail merges the report's item rows into an ItemSalesSummary through
 * buildItemSummary. fillRows turns that summary into text rows, which go to a new adapter. Items
 * with two or more price variants get one sub row per variant, and each variant's share is taken
 * from the item's own quantity. Weighted items show the weight and unit beside the count.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportItem;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.ReportTableAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class ItemSalesTabView extends BaseReportView implements ReportView {

    /**
     * Four weights for the four columns; static and shared by every instance.
     */
    private static final List<Float> columnWeights = Arrays.asList(4f, 3f, 3f, 3f);
    private List<String> headers;
    /**
     * Text rows for the table, cleared and refilled on each showDetail.
     */
    private List<ReportTableAdapter.TableRowItem> rows;
    private ReportTableAdapter adapter;

    public ItemSalesTabView(Context context) {
        this(context, null);
    }

    public ItemSalesTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSalesTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rows = new ArrayList<>();
        this.adapter = null;
    }

    @Override
    public void initView() {
        super.initView();
        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_item_name),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_quantity_sold),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_percentage),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales)
        );
        // Tells the base view there is one table with four columns.
        tableColumnCounts.clear();
        tableColumnCounts.add(4);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);

        ItemReport stats = report.itemReport;

        // A missing or empty item report enables the action and leaves the table as it was.
        if (stats == null || stats.items == null || stats.items.isEmpty()) {
            setActionEnabled(true);
            return;
        }

        fillRows(buildItemSummary(stats));
        if (rows.isEmpty()) {
            setActionEnabled(true);
            return;
        }
        setActionEnabled(false);

        // A new adapter is made on each showDetail and carries the best-seller hint text.
        adapter = new ReportTableAdapter();
        adapter.setColumnLayout(columnWeights.size(), columnWeights);
        adapter.setSections(rows);
        adapter.setHintText(getContext().getString(R.string.oc_hint_report_best_seller));
        tableView.setContent(columnWeights.size(), columnWeights, headers);
        tableView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isTabEnabled() {
        return true;
    }

    /**
     * Merges rows into one entry per item, keyed by item cid plus name, with the item's variants
     * merged by price cid plus price name. The overall totals are summed over every row before
     * trimming, so the shares shown later are of all items, not only the ten kept.
     */
    private StatsReport.ItemSalesSummary buildItemSummary(ItemReport stats) {
        StatsReport.ItemSalesSummary temp = new StatsReport.ItemSalesSummary();
        temp.items = new ArrayList<>();
        temp.totalSales = BigDecimal.ZERO;
        temp.totalQuantity = 0;

        HashMap<String, HashMap<String, StatsReport.VariantSales>> customMapByItemId = new HashMap<>();
        HashMap<String, StatsReport.ItemSales> tempItemMapById = new HashMap<>();

        int index = 0;
        for (ReportItem itemSummary : stats.items) {
            temp.totalQuantity += itemSummary.quantity;
            temp.totalSales = temp.totalSales.add(itemSummary.moneyNominal);
            // give each unnamed price its own key
            if (StringUtils.isNullOrEmpty(itemSummary.priceCid)) {
                // This changes the priceCid of the report's own item; the index gives, e.g., rows
                // 0 and 3 the keys "custom price 0" and "custom price 3".
                itemSummary.priceCid = "custom price " + index;
            }

            if (!customMapByItemId.containsKey(itemSummary.itemCid + itemSummary.itemName)) {
                HashMap<String, StatsReport.VariantSales> customMap = new HashMap<>();
                customMap.put(itemSummary.priceCid + itemSummary.priceName,
                        new StatsReport.VariantSales(itemSummary.priceName, itemSummary.quantity, itemSummary.moneyNominal,
                                itemSummary.weight, itemSummary.unitPrice));
                customMapByItemId.put(itemSummary.itemCid + itemSummary.itemName, customMap);
            } else {
                // A repeated variant key adds to the earlier variant, in step with the item totals
                // below.
                HashMap<String, StatsReport.VariantSales> customMap =
                        customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName);
                StatsReport.VariantSales prev = customMap.get(itemSummary.priceCid + itemSummary.priceName);
                // For example, a variant holding 2 and 30000 plus a row of 1 and 15000 becomes 3
                // and 45000; the unit price is taken from the newest row.
                customMap.put(itemSummary.priceCid + itemSummary.priceName, prev == null
                        ? new StatsReport.VariantSales(itemSummary.priceName, itemSummary.quantity, itemSummary.moneyNominal,
                                itemSummary.weight, itemSummary.unitPrice)
                        : new StatsReport.VariantSales(itemSummary.priceName, prev.quantity + itemSummary.quantity,
                                prev.sales.add(itemSummary.moneyNominal), prev.weight.add(itemSummary.weight),
                                itemSummary.unitPrice));
            }

            // The item's full variant list is rebuilt and sorted on every row, so the final list
            // holds all variants.
            ArrayList<StatsReport.VariantSales> customList = new ArrayList<>(
                    customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName).values());

            Collections.sort(customList);
            StatsReport.ItemSales summary = tempItemMapById.get(itemSummary.itemCid + itemSummary.itemName);

            // A repeated item adds to the earlier totals and takes the newer variant list.
            if (summary != null) {
                summary.sales = summary.sales.add(itemSummary.moneyNominal);
                summary.quantity = summary.quantity + itemSummary.quantity;
                summary.weight = summary.weight.add(itemSummary.weight);
                summary.variants = customList;
            } else {
                StatsReport.ItemSales itemSales = new StatsReport.ItemSales(itemSummary.itemName, itemSummary.quantity,
                        itemSummary.moneyNominal, customList, itemSummary.weight, itemSummary.stockUnitName, itemSummary.itemType);
                tempItemMapById.put(itemSummary.itemCid + itemSummary.itemName, itemSales);
                temp.items.add(itemSales);
            }
            index++;
        }

        // Items are put in their type's natural order before trimming.
        Collections.sort(temp.items);
        // keep only the ten best-selling items
        if (temp.items.size() > 10) {
            // Removing from the end keeps the lower indices valid; e.g. 13 items lose positions
            // 12, 11 and 10.
            for (int i = temp.items.size() - 1; i >= 10; i --) {
                temp.items.remove(i);
            }
        }

        return temp;
    }

    private void fillRows(StatsReport.ItemSalesSummary stats) {
        rows.clear();
        for (StatsReport.ItemSales itemStats : stats.items) {
            // For weighted items, the quantity cell reads, e.g. for 2 sold with unit "kg", "2 ("
            // then the formatted weight and " kg)"; a null unit is left blank. Other items show
            // the count alone, and unnamed items use the custom-amount label.
            List<String> columns = Arrays.asList(
                    StringUtils.isNullOrEmpty(itemStats.name) ?
                            getContext().getString(R.string.oc_label_custom_amount) : itemStats.name,
                    itemStats.itemType == ItemType.ITEM_TYPE_WEIGHT.id ?
                            String.format("%d (%s %s)", itemStats.quantity,
                                    CommonUtils.formatDecimal(itemStats.weight),
                                    itemStats.unit != null ? itemStats.unit : "") :
                            String.valueOf(itemStats.quantity),
                    formatPercent(itemStats.quantity, stats.totalQuantity),
                    CurrencyFormatter.formatRoundedAmount(itemStats.sales)
            );


            List<List<String>> subRows = new ArrayList<>();
            // Variant sub rows appear only for two or more variants; unnamed ones get the
            // custom-price label numbered 1, 2, … in sorted order.
            if (itemStats.variants.size() > 1) {
                int showItemCustomCount = 1;
                for (StatsReport.VariantSales customItem : itemStats.variants) {
                    String customItemStr;
                    if (StringUtils.isNullOrEmpty(customItem.name)) {
                        customItemStr = getContext().getString(R.string.oc_label_report_custom_price, showItemCustomCount);
                        showItemCustomCount++;
                    } else {
                        customItemStr = customItem.name;
                    }

                    String itemQuantityStr;
                    // A variant's quantity uses the same weighted form, with the item's unit.
                    if (itemStats.itemType == ItemType.ITEM_TYPE_WEIGHT.id) {
                        itemQuantityStr = String.format("%d (%s %s)", customItem.quantity,
                                CommonUtils.formatDecimal(customItem.weight),
                                itemStats.unit != null ? itemStats.unit : "");
                    } else {
                        itemQuantityStr = String.valueOf(customItem.quantity);
                    }

                    subRows.add(Arrays.asList(
                            "•  " + customItemStr,
                            itemQuantityStr,
                            formatPercent(customItem.quantity, itemStats.quantity),
                            CurrencyFormatter.formatRoundedAmount(customItem.sales)
                    ));
                }
            }

            rows.add(new ReportTableAdapter.TableRowItem(columns, subRows));
        }
    }

    /**
     * Percentage of num in total with two decimals, e.g. 3 of 8 gives "37.50%". String.format uses
     * the default locale, so the decimal mark follows it.
     */
    private String formatPercent(int num, int total) {
        float percent = num * 100F / total;
        return String.format("%.2f%%", percent);
    }
}
