/*
 * Shows the shop report's stock movement as a six-column table with two header tabs that switch
 * between two row sets. showSummary copies the report's rows into the two lists, creates a table
 * adapter and calls refreshTabs. refreshTabs marks the selected tab and then either shows the
 * empty view or sets the matching headers and rows. The tab methods only flip showingIngredients
 * and redraw from the stored lists, so they need no new load; refresh reloads through the shop
 * report.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;
import com.ixtefen.android.ocha.presentation.view.report.view.TableRowAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.ixtefen.android.ocha.presentation.view.report.BaseReportView;

public class IngredientTabView extends BaseReportView implements ReportView {

    /**
     * Six relative column widths, one for each entry in either header list.
     */
    private static final List<Float> columnWeights = Arrays.asList(4.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f);

    OcTextView headerFirstTab;

    OcTextView headerSecondTab;

    LinearLayout emptyLayout;
    
    TextView noDataText;

    private List<String> ingredientHeaders;
    private List<String> inventoryHeaders;
    private String ingredientTitle;
    private String inventoryTitle;
    private List<List<String>> ingredientRows = new ArrayList<List<String>>();
    private List<List<String>> inventoryRows = new ArrayList<List<String>>();
    private TableRowAdapter tableAdapter = null;

    /**
     * Selects the tab: it starts on the first tab and is kept across reloads, so a new report
     * redraws whichever tab was selected.
     */
    private boolean showingIngredients = true;

    public IngredientTabView(Context context)
    {
        this(context, null);
    }

    public IngredientTabView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IngredientTabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView()
    {
        super.initView();
        ingredientHeaders = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_ingredient_unit),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_begin_quantity),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_sales_quantity),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_add),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_reduce),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_end_quantity));
        inventoryHeaders = Arrays.asList(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_item),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_begin_quantity),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_sales_quantity),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_add),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_reduce),
            OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_report_end_quantity));

        ingredientTitle = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_ingredients);
        inventoryTitle = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_item_as_inventory);

        // The header fields must already be bound before initView runs, as the inflater's
        // onViewChanged does; otherwise these calls throw NullPointerException.
        headerFirstTab.setText(ingredientTitle);
        headerSecondTab.setText(inventoryTitle);
    }

    @Override
    public void showSummary(StatsReport data)
    {
        super.showSummary(data);
        fillRows(data.inventoryReport);
        setActionEnabled(false);

        tableAdapter = new TableRowAdapter();
        tableAdapter.setColumnLayout(columnWeights.size(), columnWeights);
        tableView.setAdapter(tableAdapter);

        refreshTabs();
    }

    private void fillRows(StatsReport.InventoryReport inventoryReport)
    {
        ingredientRows.clear();
        inventoryRows.clear();

        // A null report or a null list leaves that tab's rows empty, which refreshTabs shows as
        // the empty view.
        if (inventoryReport != null && inventoryReport.addRows != null) {
            ingredientRows.addAll(inventoryReport.addRows);
        }
        if (inventoryReport != null && inventoryReport.reduceRows != null) {
            inventoryRows.addAll(inventoryReport.reduceRows);
        }
    }

    private void refreshTabs()
    {
        headerFirstTab.setSelected(showingIngredients);
        headerSecondTab.setSelected(!showingIngredients);

        // Only the selected tab's list decides which view appears. For example, if only the first
        // tab has rows, the second tab shows the empty view while the first shows the table.
        if (showingIngredients ? ingredientRows.isEmpty() : inventoryRows.isEmpty()) {
            setActionEnabled(true);
        } else {
            setActionEnabled(false);
            tableView.setContent(columnWeights.size(), columnWeights, showingIngredients ? ingredientHeaders : inventoryHeaders);
            // Rows are filled only in showSummary, which creates tableAdapter before it calls
            // refreshTabs, so the adapter already exists whenever this branch is reached.
            tableAdapter.setRows(showingIngredients ? ingredientRows : inventoryRows);
            tableAdapter.notifyDataSetChanged();
        }
    }

    void showIngredientTab()
    {
        showingIngredients = true;
        refreshTabs();
    }

    void showInventoryTab()
    {
        showingIngredients = false;
        refreshTabs();
    }
    
    @Override
    public void setActionEnabled(boolean enabled)
    {
        // Here true means there is no data. The message names the selected tab's title and the
        // date text (an empty string when dateView is null), and the empty layout replaces the tab
        // layout; false does the reverse. Set showingIngredients before calling so the message
        // names the right tab.
        noDataText.setText(getContext().getString(R.string.oc_label_report_no_data, showingIngredients ? ingredientTitle : inventoryTitle, dateView != null ? dateView.getText() : ""));
        emptyLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /** The stock movement comes from the shop report. */
    @Override
    public void refresh()
    {
        refreshShopReport();
    }
}
