/*
 * Picks a bill to merge, either from one sorted list of all open bills or from the table plan of
 * one area. TableBillPresenter loads tables, status and open bills and reports back through the
 * BillTablesView callbacks. setBillsByTable fills billsByClient, which both the table plan and the
 * table-tap path read. A tap in the list merges that bill's clientId at once. A table tap merges
 * the table's only bill, or opens the bill picker when the table has several; the picker's result
 * comes back through onReasonResult. The area tabs and the bill list share one toggle: choosing a
 * tab hides the list and loads that area.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ixtefen.android.ocha.presentation.view.table.view.SavedBillView;
import com.ixtefen.android.ocha.presentation.view.table.view.TableTabAdapter;
import com.ixtefen.android.ocha.presentation.view.table.view.TablesLayout;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick an open bill, from the bill list or a table, to merge.
 */
public class BillTableSelectActivity extends BaseOchaActivity implements BillTablesView {

    OcActionBar actionBar;

    /**
     * Selected while the bill list is showing, and cleared when an area tab is chosen.
     */
    View toggleView;

    LinearLayout tablesContainer;

    TablesLayout tablesLayout;

    RecyclerView tableRecycler;

    SavedBillView billsList;

    ScrollView scrollView;

    View emptyView;

    View loadingView;

    private TableBillPresenter presenter;

    private TableTabAdapter tableAdapter;
    /**
     * Copy of the area tabs in adapter order, so selectTable can map a tab index to its TableArea.
     */
    private final List<TableArea> tables = new ArrayList<>();
    /**
     * Open bills keyed by table client id, replaced as a whole on each setBillsByTable; the table
     * plan and mergeBill(TableData) read it.
     */
    private final HashMap<String, List<Cart>> billsByClient = new HashMap<String, List<Cart>>();
    /**
     * Client id of the area last shown; it starts empty so the first area that arrives counts as a
     * change and resets the scroll.
     */
    private String selectedClientId = "";

    /**
     * Builds the table tabs, the bill list and the table layout, then starts loading. It returns
     * early without a component, because every later step uses the presenter.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new TableBillPresenter(this);
        getActivityComponent().inject(presenter);

        actionBar.setActionLabel(R.string.oc_button_cancel);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finishPage();
            }

            @Override
            public void onActionClick() {
            }
        });

        // Area tabs scroll horizontally, with dividers between them but none after the last.
        tableRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, false);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.oc_page_divider);
        dividerDecoration.setDivider(dividerDrawable);
        dividerDecoration.setDrawLastDivider(false);
        tableRecycler.addItemDecoration(dividerDecoration);
        tableAdapter = new TableTabAdapter(BillTableSelectActivity.this, tableRecycler);
        // The tab index is kept as the clicked view's tag; the tab is marked selected before
        // selectTable hides the list and loads the area.
        tableAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                tableAdapter.setSelectedIndex(index);
                selectTable(index);
            }
        });
        tableRecycler.setAdapter(tableAdapter);

        billsList.setClickDisabled(false);
        // A list tap merges the tapped bill directly and ignores a null cart; hint, checkout and
        // delete taps have no effect on this screen.
        billsList.setOnBillItemClickListener(new SavedBillView.OnBillItemClickListener() {
            @Override
            public void onBillClick(final Cart cart) {
                if (cart == null) {
                    return;
                }
                mergeBill(cart.clientId);
            }

            @Override
            public void onHintClick() {

            }

            @Override
            public void onCheckOutClick(Cart cart) {

            }

            @Override
            public void onDeleteClick(Cart cart) {

            }
        });
        billsList.setOpen(false);

        billsList.setClickDisabled(false);

        // Tables cannot be dragged here; a tap goes through mergeBill(TableData), which either
        // merges directly or lets the user pick among the table's bills.
        tablesLayout.setDraggable(false);
        tablesLayout.setLayoutListener(new TablesLayout.TablesLayoutListener() {
            @Override
            public void onTableClick(TableData table, View v) {
                if (table == null) {
                    return;
                }

                mergeBill(table);
            }

            @Override
            public void onLayoutChanged() {

            }

            @Override
            public void onDragStateChanged(boolean isDragging) {

            }

            @Override
            public void onTableLongPress(TableData table, View v) {

            }

            @Override
            public void onRotateEnd() {
            }

        });

        actionBar.setTitle(R.string.oc_button_merge_dinein_select);

        // Loading starts only after every listener and the adapter exist, because results come
        // back through view callbacks that use them.
        presenter.loadTables();
        tablesContainer.setVisibility(View.VISIBLE);
        presenter.loadStatus();
        presenter.loadOpenBills();
        billsList.setClickDisabled(false);
        tablesLayout.setPageMode((byte) 0);
        // The screen opens on the bill list with no area tab selected.
        showBillList(true);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    /**
     * The cached list is cleared and refilled, so a null argument leaves no tabs that selectTable
     * can resolve.
     */
    @Override
    public void setTables(List<TableArea> tables) {
        this.tables.clear();
        if (tables != null) {
            this.tables.addAll(tables);
        }

        tableAdapter.setTabs(tables);
    }

    @Override
    public void setTableAreaData(TableAreaData tableAreaData) {
        // An area counts as empty when the data or its table list is null or the list has size
        // zero; showEmptyState acts on this only while a tab is selected.
        boolean empty = tableAreaData == null || tableAreaData.tables == null || tableAreaData.tables.size() == 0;
        showEmptyState(empty);

        String clientId = tableAreaData != null ? tableAreaData.clientId : "";
        // Scrolls the plan back to the top only when a different area arrives, for example
        // switching from one area's client id to another, not when the same area refreshes.
        if (!selectedClientId.contentEquals(clientId)) {
            selectedClientId = clientId;
            scrollView.smoothScrollTo(0, 0);
        }

        if (!empty) {
            // Tables are drawn against billsByClient as it is at this moment; setBillsByTable
            // later passes fresh bills to the layout on its own.
            tablesLayout.setTablesDisabled(tableAreaData.tables, billsByClient, null);
        }
    }

    @Override
    public void setBillsByTable(HashMap<String, List<Cart>> billsByTable) {
        // The old bills are dropped first. A null or empty map leaves the cache empty and shows a
        // toast, so tables then find no bills to merge.
        billsByClient.clear();
        if (billsByTable == null || billsByTable.isEmpty()) {
            MessageHelper.showToast(R.string.oc_label_bills_empty_title);
        } else {
            this.billsByClient.putAll(billsByTable);
        }

        // The layout receives the argument as passed, even when it is null.
        tablesLayout.updateCartsDisabled(billsByTable);

        // Bills from all tables are flattened into one list and put in Cart's natural order; for
        // example, two tables with 2 and 3 bills give one sorted list of 5.
        List<Cart> billsForList = new ArrayList<>();
        if (billsByTable != null && !billsByTable.isEmpty()) {
            for (List<Cart> carts : billsByTable.values()) {
                billsForList.addAll(carts);
            }
        }
        Collections.sort(billsForList);
        billsList.loadOpenBills(billsForList);
    }

    @Override
    public void setOpenBillSetting(OpenBillSettings openBillSettings) {
        // Without settings, the list hides the duration.
        if (openBillSettings == null) {
            billsList.setShowDuration(false);
        } else {
            billsList.setShowDuration(openBillSettings.showDuration);
        }
    }

    /**
     * Only switches back to the bill list; it does not fetch bills again.
     */
    public void reloadBills() {
        showBillList(true);
    }

    // Result of the bill picker started with request code 289; carries the picked bill's client id.
    void onReasonResult(int resultCode, String note) {
        // A cancelled picker or an empty client id changes nothing.
        if (resultCode == RESULT_OK) {
            if (!StringUtils.isEmpty(note)) {
                mergeBill(note);
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * The flag is passed on as the list's outdated-hint switch.
     */
    @Override
    public void setAdapterShowDuration(Boolean showDuration) {
        billsList.setShowOutdatedHint(showDuration);
    }

    /**
     * Every merge path ends here with the client id of one bill.
     */
    private void mergeBill(String clientId) {
        presenter.mergeBill(clientId);
    }

    /**
     * Several cached bills open the picker in mode 33 for request 289, carrying the active status,
     * and exactly one bill merges at once. With no cached entry nothing happens; for example, 3
     * bills open the picker and 1 bill merges it.
     */
    private void mergeBill(TableData table) {
        List<Cart> bills = null;
        if (billsByClient.containsKey(table.clientId)) {
            bills = billsByClient.get(table.clientId);
        }
        boolean hasMultiple = bills != null && bills.size() > 1;
        boolean hasOne = bills != null && bills.size() == 1;

        // The presenter check guards the status lookup; without a presenter, a table with several
        // bills does nothing.
        if (hasMultiple && presenter != null) {
            SelectBillOnTableActivity_.intentBuilder(this)
                    .table(table)
                    .statusActive(presenter.isStatusActive())
                    .mode((byte) 33)
                    .startForResult(289);

        } else if (hasOne) {
            mergeBill(bills.get(0).clientId);
        }
    }

    /**
     * Always shows the list and hides the plan; show only sets the toggle and, when true, clears
     * the tab selection to -1.
     */
    private void showBillList(boolean show) {
        toggleView.setSelected(show);
        if (show) {
            tableAdapter.setSelectedIndex(-1);
        }
        billsList.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    private void selectTable(int index) {
        // Out-of-range indexes, such as -1 or any index past the cached tabs, are ignored.
        if (index < 0 || index >= tables.size()) {
            return;
        }

        toggleView.setSelected(false);
        billsList.setVisibility(View.GONE);
        // A tab click has already selected this index, so the selection changes here only when the
        // call comes from somewhere else.
        if (tableAdapter.getSelectedIndex() != index) {
            tableAdapter.setSelectedIndex(index);
        }

        TableArea tableArea = tables.get(index);
        // The tables for the tapped area are loaded by its client id.
        presenter.loadBillById(tableArea.clientId);
    }

    /**
     * With no tab selected (-1) the bill list is showing, so the plan and empty views are left
     * alone.
     */
    private void showEmptyState(boolean empty) {
        int selectedIndex = tableAdapter.getSelectedIndex();
        if (selectedIndex == -1) {
            return;
        }

        if (empty) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
