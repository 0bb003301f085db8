/*
 * Shows sales grouped by category in one table and lets the user open a category to see its items.
 * showDetail turns the report's category rows and item rows into a CategorySalesSummary. It then
 * turns that summary into text rows for a clickable category table and prepares a second adapter
 * for items. A click on a category fills the item rows and footer, swaps the table's adapter, and
 * updates the title and navigation icon through the report listener. showLoading undoes that
 * switch, keeping the adapter in use and the inCategoryDetail flag in step.
 */
package com.ixtefen.android.ocha.presentation.view.report.sales;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CategoryReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportItem;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.ReportTableAdapter;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class CategorySalesTabView extends BaseReportView implements ReportView {

    private List<String> headers;
    private String noCategoryLabel;
    /**
     * Template for footer rows: only the first cell carries a label, and the two empty cells are
     * overwritten with totals by refreshCategoryRows and setupCategoryData.
     */
    private List<String> totalLabels;
    /**
     * Rebuilt on each showDetail and set to null when the report has no category or item list,
     * which makes showDetail stop early.
     */
    private StatsReport.CategorySalesSummary categoryData;
    /**
     * One weight per column, so its size is also the column count given to both adapters and the
     * table.
     */
    private List<Float> columnWeights = Arrays.asList(5f, 4f, 4f);

    /**
     * Cell text for the category table, cleared and refilled in place rather than replaced.
     */
    private List<List<String>> categoryRows = new ArrayList<>();
    private List<String> summaryRow = new ArrayList<>();
    private TableRowAdapter categoryAdapter = null;

    /**
     * Item rows of the category opened last, each with optional variant sub rows;
     * setupCategoryData refills them on every click.
     */
    private List<ReportTableAdapter.TableRowItem> itemRows = new ArrayList<>();
    private List<String> itemSummaryRow = new ArrayList<>();
    private ReportTableAdapter itemAdapter = null;
    
    /**
     * True while a category's item table is shown; showLoading reads it to switch back to the
     * category table.
     */
    private boolean inCategoryDetail = false;

    public CategorySalesTabView(Context context) {
        this(context, null);
    }

    public CategorySalesTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategorySalesTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.categoryData = new StatsReport.CategorySalesSummary();
    }

    @Override
    public void initView() {
        super.initView();
        // Labels come from the app's localized context, one per column, matching the three column
        // weights.
        headers = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_category),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_quantity),
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_sales)
        );
        totalLabels = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total),
                "",
                ""
        );
        noCategoryLabel = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_no_category);
        // Tells the base view there is one table with three columns.
        tableColumnCounts.clear();
        tableColumnCounts.add(3);
    }

    @Override
    public void showDetail(Report report) {
        super.showDetail(report);

        // Rebuilds categoryData from the report; a null category report leaves categoryData null.
        buildCategoryData(report.categoryReport);

        // With nothing to show, the action is enabled and the table, adapters and tab layout are
        // left as they were.
        if (categoryData == null || categoryData.categories == null || categoryData.categories.isEmpty()) {
            setActionEnabled(true);
            return;
        }

        refreshCategoryRows();
        if (categoryRows.isEmpty()) {
            setActionEnabled(true);
            return;
        }
        setActionEnabled(false);

        // A new adapter is built on each showDetail. A click maps a row position to the same index
        // in categoryData.categories, which refreshCategoryRows walked in the same order.
        categoryAdapter = new TableRowAdapter();
        categoryAdapter.setItemClickListener(new TableRowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onCategoryClicked(position);
            }
        });
        categoryAdapter.setColumnLayout(columnWeights.size(), columnWeights);
        // The last column of each category row gets the right-arrow drawable.
        categoryAdapter.setLastColumnDrawable(R.drawable.oc_ele_arrow_right);
        categoryAdapter.setRows(categoryRows);
        categoryAdapter.setFooterRow(summaryRow);

        tableView.setContent(columnWeights.size(), columnWeights, headers);
        tableView.setAdapter(categoryAdapter);

        // The item adapter gets only its column layout here; its rows and footer are set when a
        // category is clicked.
        itemAdapter = new ReportTableAdapter();
        itemAdapter.setColumnLayout(columnWeights.size(), columnWeights);

        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isTabEnabled() {
        return true;
    }

    /**
     * Builds the summary in two passes. First, each category row becomes a CategorySales entry,
     * adds to the overall totals and is indexed by cid plus name. Then each item row is merged
     * into per-item variant maps and attached to the category whose cid plus name matches. Rows
     * whose category is not found still feed the variant maps but are not listed under any
     * category. The overall totals come only from the category rows.
     */
    private void buildCategoryData(CategoryReport stats) {
        if (stats == null || stats.categories == null || stats.items == null) {
            categoryData = null;
            return;
        }

        if (categoryData == null) {
            categoryData = new StatsReport.CategorySalesSummary();
        }
        // The summary object is reused, so the totals and the category list are reset before
        // adding.
        categoryData.totalSales = BigDecimal.ZERO;
        categoryData.totalQuantity = 0;

        if (categoryData.categories == null) {
            categoryData.categories = new ArrayList<>();
        } else {
            categoryData.categories.clear();
        }

        // Keys join cid and name, so two categories sharing a cid but with different names stay
        // separate.
        HashMap<String, StatsReport.CategorySalesSummary.CategorySales> tempCategoryMapById = new HashMap<>();
        for (CategoryReport.CategoryRow categorySummary : stats.categories) {
            categoryData.totalSales = categoryData.totalSales.add(categorySummary.moneyNominal);
            categoryData.totalQuantity += categorySummary.quantity;

            StatsReport.CategorySalesSummary.CategorySales tempCategory = new StatsReport.CategorySalesSummary.CategorySales(
                    categorySummary.categoryName, categorySummary.quantity, categorySummary.moneyNominal, new ArrayList<>()
            );
            categoryData.categories.add(tempCategory);
            tempCategoryMapById.put(categorySummary.categoryCid + categorySummary.categoryName, tempCategory);
        }

        // Variant maps per item, keyed by item cid plus item name; the inner key is price cid plus
        // price name.
        HashMap<String, HashMap<String, StatsReport.VariantSales>> customMapByItemId = new HashMap<>();
        HashMap<String, StatsReport.ItemSales> tempItemMapById = new HashMap<>();

        int index = 0;
        for (ReportItem itemSummary : stats.items) {
            // give each unnamed price its own key
            if (StringUtils.isNullOrEmpty(itemSummary.priceCid)) {
                // The index counts every item row, so, e.g., unnamed prices at positions 2 and 5
                // get "custom price 2" and "custom price 5" and never merge. This writes into the
                // report's own item object.
                itemSummary.priceCid = "custom price " + index;
            }

            // The first row of an item starts its variant map with that row's variant.
            if (!customMapByItemId.containsKey(itemSummary.itemCid + itemSummary.itemName)) {
                HashMap<String, StatsReport.VariantSales> customMap = new HashMap<>();
                customMap.put(itemSummary.priceCid + itemSummary.priceName,
                        new StatsReport.VariantSales(itemSummary.priceName, itemSummary.quantity, itemSummary.moneyNominal,
                                itemSummary.weight, itemSummary.unitPrice));
                customMapByItemId.put(itemSummary.itemCid + itemSummary.itemName, customMap);
            } else {
                // A later row of the same item either adds to a matching variant or starts a new
                // one; e.g. an existing variant with 2 and 30000 plus a row with 1 and 15000 gives
                // 3 and 45000. Weight and unit price are taken from the current row.
                int totalQuantity = itemSummary.quantity;
                BigDecimal totalPrice = itemSummary.moneyNominal;

                if (customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName)
                        .get(itemSummary.priceCid + itemSummary.priceName) != null) {

                    StatsReport.VariantSales existingCustom = customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName)
                            .get(itemSummary.priceCid + itemSummary.priceName);

                    // A missing quantity or sales value on the stored variant counts as zero.
                    int existingQuantity = existingCustom.quantity != null ? existingCustom.quantity : 0;
                    totalQuantity = itemSummary.quantity + existingQuantity;

                    BigDecimal existingPrice = existingCustom.sales != null
                            ? existingCustom.sales : BigDecimal.ZERO;
                    totalPrice = itemSummary.moneyNominal.add(existingPrice);
                }

                customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName)
                        .put(itemSummary.priceCid + itemSummary.priceName,
                                new StatsReport.VariantSales(itemSummary.priceName, totalQuantity, totalPrice,
                                        itemSummary.weight, itemSummary.unitPrice));
            }

            StatsReport.CategorySalesSummary.CategorySales category =
                    tempCategoryMapById.get(itemSummary.categoryCid + itemSummary.categoryName);
            if (category != null) {

                // The item's variant list is rebuilt from the whole map on each row, so the last
                // row seen leaves the full, sorted list.
                ArrayList<StatsReport.VariantSales> customList = new ArrayList<>(
                        customMapByItemId.get(itemSummary.itemCid + itemSummary.itemName).values());
                Collections.sort(customList);

                // Item totals are kept per item and category pair, so the same item under two
                // categories is listed in each.
                StatsReport.ItemSales summary = tempItemMapById.get(
                        itemSummary.itemCid + itemSummary.itemName + itemSummary.categoryCid + itemSummary.categoryName);

                if (summary != null) {
                    // Repeated rows add sales, quantity and weight, and the variant list is
                    // replaced by the newer complete one.
                    summary.sales = summary.sales.add(itemSummary.moneyNominal);
                    summary.quantity = summary.quantity + itemSummary.quantity;
                    summary.weight = summary.weight.add(itemSummary.weight);
                    summary.variants = customList;
                } else {
                    StatsReport.ItemSales itemSales = new StatsReport.ItemSales(itemSummary.itemName, itemSummary.quantity,
                            itemSummary.moneyNominal, customList, itemSummary.weight, itemSummary.stockUnitName, itemSummary.itemType);
                    tempItemMapById.put(itemSummary.itemCid + itemSummary.itemName + itemSummary.categoryCid
                            + itemSummary.categoryName, itemSales);
                    category.items.add(itemSales);
                }
            }
            index++;
        }

        // Categories, and the items within each category, are put in the natural order of their
        // types.
        Collections.sort(categoryData.categories);
        for (StatsReport.CategorySalesSummary.CategorySales category : categoryData.categories) {
            Collections.sort(category.items);
        }
    }

    /**
     * Fills one text row per category, in the order of categoryData.categories, and then the
     * footer. A category without a name shows the no-category label. For example, totals of 12 and
     * 150000 give a footer of the total label, "12" and the rounded 150000 amount.
     */
    private void refreshCategoryRows() {
        categoryRows.clear();
        for (StatsReport.CategorySalesSummary.CategorySales category : categoryData.categories) {
            categoryRows.add(Arrays.asList(
                    StringUtils.isNullOrEmpty(category.name) ? noCategoryLabel : category.name,
                    String.valueOf(category.quantity),
                    CurrencyFormatter.formatRoundedAmount(category.sales)
            ));
        }

        summaryRow.clear();
        // Starts from the label template, then fills quantity and sales into slots 1 and 2.
        summaryRow.addAll(totalLabels);
        summaryRow.set(1, String.valueOf(categoryData.totalQuantity));
        summaryRow.set(2, CurrencyFormatter.formatRoundedAmount(categoryData.totalSales));
    }

    private void onCategoryClicked(int position) {
        // Ignores positions beyond the end of the category list.
        if (position >= categoryData.categories.size()) {
            return;
        }
        StatsReport.CategorySalesSummary.CategorySales category = categoryData.categories.get(position);
        setupCategoryData(category);
        inCategoryDetail = true;

        // The title and nav icon change only when a listener is set; the table switch below
        // happens either way.
        if (reportListener != null) {
            setMTitle(StringUtils.isNullOrEmpty(category.name) ?
                    noCategoryLabel : category.name);
            reportListener.onTitleChanged(StringUtils.isNullOrEmpty(category.name) ?
                    noCategoryLabel : category.name);
            setMIsShowNavIcon(true);
            reportListener.onNavIconChanged(true);
        }

        // Only the first header changes, to the item-name label; the quantity and sales headers
        // stay.
        tableView.setHeaderTitle(getContext().getString(R.string.oc_label_report_item_name), 0);
        itemAdapter.setSections(itemRows);
        itemAdapter.setFooterRow(itemSummaryRow);

        tableView.setAdapter(itemAdapter);

        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one row per item in the category, using the custom-amount label when the item has no
     * name. Sub rows list the variants only when there are two or more. Unnamed variants get the
     * custom-price label numbered 1, 2, … in list order; e.g. two unnamed variants followed by a
     * named "Large" show as custom price 1, custom price 2 and Large.
     */
    private void setupCategoryData(StatsReport.CategorySalesSummary.CategorySales category) {
        itemRows.clear();
        for (StatsReport.ItemSales itemInCategory : category.items) {
            List<String> columns = Arrays.asList(
                    StringUtils.isNullOrEmpty(itemInCategory.name) ?
                            getContext().getString(R.string.oc_label_custom_amount) : itemInCategory.name,
                    String.valueOf(itemInCategory.quantity),
                    CurrencyFormatter.formatRoundedAmount(itemInCategory.sales)
            );

            List<List<String>> subRows = new ArrayList<>();
            if (itemInCategory.variants.size() > 1) {
                int showItemCustomCount = 1;
                for (StatsReport.VariantSales customItem : itemInCategory.variants) {
                    String customItemStr;
                    if (StringUtils.isNullOrEmpty(customItem.name)) {
                        customItemStr = getContext().getString(R.string.oc_label_report_custom_price, showItemCustomCount);
                        showItemCustomCount ++;
                    } else {
                        customItemStr = customItem.name;
                    }
                    subRows.add(Arrays.asList(
                            "•  " + customItemStr,
                            String.valueOf(customItem.quantity),
                            CurrencyFormatter.formatRoundedAmount(customItem.sales)
                    ));
                }
            }

            itemRows.add(new ReportTableAdapter.TableRowItem(columns, subRows));
        }

        // The footer shows the category's own totals, taken from the category row rather than
        // summed from its items.
        itemSummaryRow.clear();
        itemSummaryRow.addAll(totalLabels);
        itemSummaryRow.set(1, String.valueOf(category.quantity));
        itemSummaryRow.set(2, CurrencyFormatter.formatRoundedAmount(category.sales));
    }

    @Override
    public void showLoading() {
        // Switches from the item table back to the category table when one is open; otherwise the
        // method does nothing.
        if (inCategoryDetail) {
            inCategoryDetail = false;
            if (reportListener != null) {
                setMIsShowNavIcon(false);
                reportListener.onNavIconChanged(false);
                setMTitle(getContext().getString(R.string.oc_label_report_category));
                reportListener.onTitleChanged(getContext().getString(R.string.oc_label_report_category));
            }
            // Restores the first header that onCategoryClicked replaced.
            tableView.setHeaderTitle(getContext().getString(R.string.oc_label_report_category), 0);
            tableView.setAdapter(categoryAdapter);
        }
    }
}
