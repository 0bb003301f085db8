/*
 * Side panel that switches between a flat list of open bills and a tabbed view of table areas, and
 * routes table taps according to a page mode. Tab taps call selectTab, which hands the area id to
 * TabClickListener. Data comes back in through the TableAreaDataView methods, which fill
 * cartsByTable and redraw tablesLayout and billListView. pageMode and pendingBill are shared
 * state: startMoveMode or startSelectMode set them, onTableClicked reads them to move a bill or
 * merge it into a table's bill, and cancelAction or resetEditState clear them. Charging opens
 * ChargeActivity, sometimes after a points-redemption screen, and a Handler-driven task raises
 * bill-duration notifications.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity;
import com.ixtefen.android.ocha.presentation.view.bill.AddOrderToCartActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.durationlimitsetting.BillDurationNotificationActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.RedeemPointsActivity_;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaDataView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BillPanelView extends LinearLayout implements TableAreaDataView {
    /**
     * Page modes: DEFAULT opens bills on a table tap, MOVE seats or merges pendingBill at a tapped
     * table, and MULTI_ADD merges it into a table's bill. The byte value is also passed to
     * tablesLayout.setPageMode and HomeActivity.openSelectBill.
     */
    private static final byte PAGE_MODE_DEFAULT = 0;
    private static final byte PAGE_MODE_MOVE = 1;
    private static final byte PAGE_MODE_MULTI_ADD = 2;
    /**
     * Request codes for startForResult: ADD_ORDER_TO_CART is used by openAddOrderScreen, CHARGE by
     * every charge launch, and REDEEM_POINTS by showMemberCart.
     */
    private static final int REQUEST_CODE_ADD_ORDER_TO_CART = 1005;
    private static final int REQUEST_CODE_CHARGE = 1026;
    private static final int REQUEST_CODE_REDEEM_POINTS = 4105;
    /**
     * Staging key shared by all three charge launches.
     */
    private static final String EXTRA_STAGING_CART = "EXTRA_STAGING_CART";

    /**
     * These are not assigned by the constructors, yet setupViews and most other methods
     * dereference them, so they must be set before setupViews runs.
     */
    OcTextView actionButton;
    View deleteButton;
    View tableToggleView;
    RecyclerView tableRecyclerView;
    ViewStub emptyStub;
    ScrollView tablesScrollView;
    TablesLayout tablesLayout;
    SavedBillView billListView;
    
    /**
     * Area tabs in adapter order. selectTab indexes into this list, so it must stay in step with
     * tabAdapter; showTables fills both from the same list.
     */
    private final List<TableArea> tableItems = new ArrayList<>();
    /**
     * Its selected index is -1 while the bill list is shown instead of a table area;
     * showTableOrEmpty relies on that value.
     */
    private TableTabAdapter tabAdapter;
    private Handler handler;
    /**
     * Carts keyed by table client id, as looked up with TableData.clientId. showCartsByTable
     * replaces the whole map, and the duration task scans it.
     */
    private HashMap<String, List<Cart>> cartsByTable = new HashMap<>();
    /**
     * Both settings must be non-null before refreshTimers starts the duration task.
     */
    private OpenBillSettings durationSetting;
    private ToggleFlags notificationSetting;
    
    /**
     * pendingBill is non-null only from startMoveMode or startSelectMode until cancelAction,
     * resetEditState or clearPendingState.
     */
    private byte pageMode = PAGE_MODE_DEFAULT;
    private StagingCart pendingBill = null;
    /**
     * Client id of the last shown area, so showTableArea scrolls to the top only when the area
     * changes.
     */
    private String currentClientId = "";
    /**
     * Cart waiting for points redemption; set by showMemberCart, then consumed and cleared by
     * onRedeemComplete.
     */
    private StagingCart redeemBill = null;
    /**
     * Whether the current state allows the delete button; refreshDeleteButton combines it with the
     * delete permission.
     */
    private boolean deleteEnabled = false;
    
    private TabClickListener tabClickListener;
    private BillActionListener actionListener;
    
    public BillPanelView(Context context) {
        this(context, null);
    }
    
    public BillPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BillPanelView(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getContext().getResources().getColor(R.color.oc_white));
        setOrientation(VERTICAL);
    }
    
    /**
     * Wires the tab strip, bill list and table layout to this view's handlers, then starts in the
     * bill-list state. tabAdapter is created before setSelectedState, which uses it.
     */
    void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                                                                    LinearLayoutManager.HORIZONTAL,
                                                                    false
        );
        tableRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
                                                                     0,
                                                                     false
        );
        decoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.oc_page_divider));
        decoration.setDrawLastDivider(false);
        tableRecyclerView.addItemDecoration(decoration);
        tabAdapter = new TableTabAdapter(getContext(), tableRecyclerView);
        tabAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to tag each tab view with its Integer position.
                // The adapter index is set first, so selectTab finds it already current and skips
                // setting it again.
                int position = (Integer) v.getTag();
                tabAdapter.setSelectedIndex(position);
                selectTab(position);
            }
        });
        tableRecyclerView.setAdapter(tabAdapter);
        
        // Hint taps, bill taps, checkout and delete are all forwarded to actionListener, if one is
        // set.
        billListView.setOnBillItemClickListener(new SavedBillView.OnBillItemClickListener() {
            @Override
            public void onHintClick() {
                notifyAddRequested();
            }
            
            @Override
            public void onBillClick(Cart cart) {
                notifyCartEditRequested(false, cart);
            }
            
            @Override
            public void onCheckOutClick(Cart cart) {
                notifyCartSelected(cart);
            }
            
            @Override
            public void onDeleteClick(Cart cart) {
                notifyCartDeleteRequested(cart);
            }
        });
        // The charge permission is read only here, so a later change to it is not reflected until
        // setupViews runs again.
        billListView.setOpen(PermissionManager.hasPermission(UserAction.CHARGE));
        
        tablesLayout.setDraggable(false);
        tablesLayout.setLayoutListener(new TablesLayout.TablesLayoutListener() {
            // Kept per listener instance, in milliseconds, for the tap debounce below.
            long lastClickTime = 0;
            
            @Override
            public void onTableLongPress(
                TableData data,
                View v
            ) {
            }
            
            @Override
            public void onTableClick(
                TableData data,
                View v
            ) {
                // Null table data and a host that is not HomeActivity are ignored, since
                // onTableClicked casts the context.
                if (data != null && getContext() instanceof HomeActivity) {
                    // ignore repeated taps within one second
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return;
                    }
                    // Only accepted taps move the timestamp. Taps at 0, 600 and 1200 ms open the
                    // table at 0 and 1200, and the tap at 600 is dropped.
                    lastClickTime = System.currentTimeMillis();
                    onTableClicked(data);
                }
            }
            
            @Override
            public void onLayoutChanged() {
            }
            
            @Override
            public void onRotateEnd() {
            }
            
            @Override
            public void onDragStateChanged(boolean dragging) {
            }
        });
        setSelectedState(true);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued duration check so the task does not run after the view leaves the
        // window; refreshTimers posts it again when settings or carts arrive.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * Routes a table tap by pageMode and by how many bills the table already holds: none, one or
     * several.
     */
    private void onTableClicked(TableData tableData) {
        List<Cart> billList = null;
        // A table missing from cartsByTable counts as having no bills.
        if (cartsByTable.containsKey(tableData.clientId)) {
            billList = cartsByTable.get(tableData.clientId);
        }
        boolean havingMoreBills = billList != null && billList.size() > 1;
        boolean havingSingleBill = billList != null && billList.size() == 1;
        // In default mode, several bills open a chooser, one bill opens that bill, and none opens
        // a new bill for the table.
        if (pageMode == PAGE_MODE_DEFAULT) {
            if (havingMoreBills) {
                ((HomeActivity) getContext()).openSelectBill(tableData,
                                                           pageMode
                );
            } else if (havingSingleBill) {
                ((HomeActivity) getContext()).openBill(tableData,
                                                       billList.get(0)
                );
            } else {
                ((HomeActivity) getContext()).openBill(tableData,
                                                       null
                );
            }
        } else if (pendingBill != null && pageMode == PAGE_MODE_MOVE) {
            // In move mode, tapping the bill's current table does nothing and leaves move mode on.
            if (pendingBill.getActiveTableInfo() != null && tableData.clientId.equals(pendingBill.getActiveTableInfo().tableClientId)) {
                return;
            }
            // Pairs the pending bill's id with the tapped table.
            TableAreaOrderRecord tableRecord = new TableAreaOrderRecord(pendingBill.clientId,
                                                                        tableData
            );
            // A persisted bill is relocated through onTableOrderUpdated. When it already sits at a
            // table, the user must first confirm a message naming both tables.
            if (pendingBill.isPersisted()) {
                TableAreaOrderRecord target = pendingBill.getActiveTableInfo();
                if (target != null) {
                    String currentTableName = getContext().getString(R.string.oc_label_table_name_w_area_x,
                                                                      target.areaName,
                                                                      target.tableName
                    );
                    String tableName = getContext().getString(R.string.oc_label_table_name_w_area_x,
                                                               tableRecord.areaName,
                                                               tableRecord.tableName
                    );
                    
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getContext());
                    
                    String message = getContext().getString(R.string.oc_label_confirm_move_table,
                                                             currentTableName,
                                                             tableName
                    );
                    builder.setMessage(message)
                           .setPositiveText(R.string.oc_button_ok)
                           .setPositiveColor(R.color.oc_new_green)
                           .setNegativeText(R.string.oc_button_cancel)
                           .setPositiveListener(
                               new OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       ((HomeActivity) getContext()).onTableOrderUpdated(tableRecord,
                                                                                     true
                                       );
                                       // Only the OK path leaves move mode here.
                                       cancelAction();
                                   }
                               }
                           )
                           .build()
                           .show();
                } else {
                    ((HomeActivity) getContext()).onTableOrderUpdated(tableRecord,
                                                                  true
                    );
                    cancelAction();
                }
            } else {
                // For a bill not yet saved, an empty table is simply assigned to it.
                if (billList == null || billList.isEmpty()) {
                    ((HomeActivity) getContext()).onTableOrderSelected(tableRecord);
                    cancelAction();
                    return;
                }
                // Otherwise the bill is merged: a chooser opens in multi-add mode when the table
                // has several bills, or the single bill receives it directly.
                if (havingMoreBills) {
                    ((HomeActivity) getContext()).openSelectBill(tableData,
                                                               PAGE_MODE_MULTI_ADD
                    );
                } else if (havingSingleBill) {
                    addOrderToTable(billList.get(0).clientId,
                                    tableData
                    );
                } else {
                    moveBillToTable(tableData);
                }
            }
        } else if (pendingBill != null && pageMode == PAGE_MODE_MULTI_ADD) {
            // Several, one or no bills are handled like move mode's merge path, but the chooser
            // receives the current mode.
            if (havingMoreBills) {
                ((HomeActivity) getContext()).openSelectBill(tableData,
                                                           pageMode
                );
            } else if (havingSingleBill) {
                addOrderToTable(billList.get(0).clientId,
                                tableData
                );
            } else {
                moveBillToTable(tableData);
            }
        } else {
            // A non-default mode without pendingBill falls back to the default state.
            cancelAction();
        }
    }
    
    /**
     * Hands pendingBill and the chosen table to HomeActivity.onTableOrderRemoved, then leaves the
     * mode. pendingBill must be non-null.
     */
    public void moveBillToTable(TableData tableData) {
        TableAreaOrderRecord tableRecord = new TableAreaOrderRecord(pendingBill.clientId,
                                                                    tableData
        );
        ((HomeActivity) getContext()).onTableOrderRemoved(tableRecord);
        cancelAction();
    }
    
    public void addOrderToTable(
        String orderId,
        TableData tableDetail
    ) {
        // A pending bill without multiple items opens the target bill by name; otherwise
        // AddOrderToCartActivity is started for that order. pendingBill must be non-null.
        if (!pendingBill.hasMultipleItems()) {
            ((HomeActivity) getContext()).openBillWithName(tableDetail,
                                                            orderId,
                                                            true
            );
        } else {
            openAddOrderScreen(orderId,
                               tableDetail
            );
        }
    }
    
    private void openAddOrderScreen(
        String orderId,
        TableData tableData
    ) {
        // Label for the add-order screen, built from the area and table names.
        String tableName = getResources().getString(R.string.oc_label_table_name_w_area_x,
                                                    tableData.areaName,
                                                    tableData.name
        );
        AddOrderToCartActivity_.intentBuilder(getContext())
                               .cartId(orderId)
                               .tableName(tableName)
                               .startForResult(REQUEST_CODE_ADD_ORDER_TO_CART);
    }
    
    /**
     * Returns to the bill list unless the listener locks tabs or a move or multi-add is underway.
     */
    public void refreshSelection() {
        if (tabClickListener != null && tabClickListener.isTabLocked()) {
            return;
        }
        if (pageMode != PAGE_MODE_DEFAULT) {
            return;
        }
        setSelectedState(true);
    }
    
    /**
     * Replaces the delete button with a Done button and makes bill items unclickable.
     */
    protected void enterEditMode() {
        deleteEnabled = false;
        deleteButton.setVisibility(GONE);
        actionButton.setText(R.string.oc_button_done);
        actionButton.setVisibility(VISIBLE);
        billListView.setClickDisabled(true);
    }
    
    /**
     * Back leaves move or multi-add mode; in default mode it restores delete mode instead.
     */
    protected void handleBack() {
        if (pageMode != PAGE_MODE_DEFAULT) {
            cancelAction();
        } else {
            showDeleteMode();
        }
    }
    
    public void showDeleteMode() {
        // Acts only while the delete button is hidden. Without the delete permission the button
        // stays hidden, so every call runs this block again.
        if (deleteButton.getVisibility() != VISIBLE) {
            deleteEnabled = true;
            deleteButton.setVisibility(((HomeActivity) getContext()).hasPermission(PermissionType.ORDER_DELETE_BILL) ? View.VISIBLE : View.GONE);
            actionButton.setVisibility(View.GONE);
            billListView.setClickDisabled(false);
        }
    }
    
    public void dismiss() {
        resetEditState();
        setVisibility(View.GONE);
    }
    
    /**
     * Unlike cancelAction, this also resets tablesLayout's page mode and restores delete while the
     * bill list is showing. It does not call showTableBills.
     */
    public void resetEditState() {
        if (tableToggleView.isSelected()) {
            deleteEnabled = true;
            deleteButton.setVisibility(((HomeActivity) getContext()).hasPermission(PermissionType.ORDER_DELETE_BILL) ? View.VISIBLE : View.GONE);
        }
        actionButton.setVisibility(GONE);
        billListView.setClickDisabled(false);
        pageMode = PAGE_MODE_DEFAULT;
        tablesLayout.setPageMode(pageMode);
        pendingBill = null;
    }
    
    private void cancelAction() {
        // Captured before clearPendingState resets pageMode; reading it afterwards would make
        // showTableBills unreachable.
        final boolean inMoveMode = pageMode != PAGE_MODE_DEFAULT;
        clearPendingState();
        deleteEnabled = false;
        deleteButton.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        billListView.setClickDisabled(false);
        // Only leaving move or multi-add mode switches HomeActivity back to showTableBills.
        if (inMoveMode && getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).showTableBills();
        }
    }
    
    /**
     * Does not touch tablesLayout's page mode; the next showTableArea pushes the mode to it.
     */
    public void clearPendingState() {
        pageMode = PAGE_MODE_DEFAULT;
        pendingBill = null;
        emptyStub.setVisibility(GONE);
        actionButton.setVisibility(GONE);
    }
    
    public void startMoveMode(StagingCart stagingCart) {
        // Mode and bill are set before selectTab(0), so the tab switch keeps the action button
        // visible and any showTableArea reached from it passes them to tablesLayout. With no tabs,
        // selectTab does nothing.
        pageMode = PAGE_MODE_MOVE;
        pendingBill = stagingCart;
        selectTab(0);
        emptyStub.setVisibility(GONE);
        actionButton.setText(R.string.oc_button_cancel);
        actionButton.setVisibility(VISIBLE);
    }
    
    public void startSelectMode(StagingCart stagingCart) {
        pageMode = PAGE_MODE_MULTI_ADD;
        pendingBill = stagingCart;
        // Stays on the current area tab, or uses the first one when the bill list (-1) is showing.
        selectTab(tabAdapter.getSelectedIndex() >= 0 ? tabAdapter.getSelectedIndex() : 0);
        emptyStub.setVisibility(GONE);
        actionButton.setText(R.string.oc_button_done);
        actionButton.setVisibility(VISIBLE);
    }
    
    private void notifyAddRequested() {
        if (actionListener != null) {
            actionListener.onAddRequested();
        }
    }
    
    private void notifyCartEditRequested(
        boolean isOpenBill,
        Cart cart
    ) {
        if (actionListener != null) {
            actionListener.onCartEditRequested(cart);
        }
    }
    
    private void notifyCartDeleteRequested(Cart cart) {
        if (actionListener != null) {
            actionListener.onCartDeleteRequested(cart);
        }
    }
    
    private void notifyCartSelected(Cart cart) {
        if (actionListener != null) {
            actionListener.onCartSelected(cart);
        }
    }
    
    /**
     * Shows the bill list. Passing true also clears the tab selection to -1, which
     * showTableOrEmpty reads as the bill list being visible.
     */
    private void setSelectedState(boolean selected) {
        tableToggleView.setSelected(selected);
        if (selected) {
            tabAdapter.setSelectedIndex(-1);
        }
        billListView.setVisibility(View.VISIBLE);
        tablesScrollView.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        deleteEnabled = true;
        deleteButton.setVisibility(((HomeActivity) getContext()).hasPermission(PermissionType.ORDER_DELETE_BILL) ? View.VISIBLE : View.GONE);
        billListView.setClickDisabled(false);
    }
    
    private void selectTab(int i) {
        // Out-of-range indexes are ignored, and so is every index when there are no tabs.
        if (i < 0 || i >= tableItems.size()) {
            return;
        }
        tableToggleView.setSelected(false);
        billListView.setVisibility(View.GONE);
        deleteEnabled = false;
        deleteButton.setVisibility(View.GONE);
        // In move or multi-add mode the Cancel or Done button stays visible.
        if (pageMode == PAGE_MODE_DEFAULT) {
            actionButton.setVisibility(GONE);
        }
        if (tabAdapter.getSelectedIndex() != i) {
            tabAdapter.setSelectedIndex(i);
        }
        // Only the area's client id reaches the listener. tablesScrollView is not shown here;
        // showTableOrEmpty does that when showTableArea runs.
        TableArea item = tableItems.get(i);
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(item.clientId);
        }
    }
    
    @Override
    public void showTables(List<TableArea> list) {
        // tableItems keeps its own copy of the entries, while the adapter is given the caller's
        // list.
        tableItems.clear();
        tableItems.addAll(list);
        tabAdapter.setTabs(list);
    }
    
    @Override
    public void showTableArea(TableAreaData tableAreaData) {
        // A null area, null tables or an empty table list all count as empty.
        boolean isEmpty = tableAreaData == null || tableAreaData.tables == null || tableAreaData.tables.size() == 0;
        showTableOrEmpty(isEmpty);
        String cid = tableAreaData != null ? tableAreaData.clientId : "";
        // Scrolls to the top only when the area differs from the one last shown.
        if (!currentClientId.contentEquals(cid)) {
            currentClientId = cid;
            tablesScrollView.smoothScrollTo(0, 0);
        }
        // The page mode is set on tablesLayout on every call, even for an empty area; tables,
        // carts and pendingBill are passed only when there are tables.
        tablesLayout.setPageMode(pageMode);
        if (!isEmpty) {
            tablesLayout.setTablesWithCarts(tableAreaData.tables, cartsByTable, pendingBill);
        }
    }
    
    @Override
    public void showCartsByTable(HashMap<String, List<Cart>> allCarts) {
        // The map is cleared even for null input, so a null or empty update empties cartsByTable.
        // tablesLayout still receives the argument as given, null included.
        cartsByTable.clear();
        if (allCarts != null && !allCarts.isEmpty()) {
            cartsByTable.putAll(allCarts);
        }
        tablesLayout.updateCarts(allCarts);
        // Carts of all tables are flattened and sorted by Cart's natural order for the bill list;
        // two tables holding 2 and 3 carts give one list of 5.
        List<Cart> cartList = new ArrayList<>();
        if (allCarts != null && !allCarts.isEmpty()) {
            for (List<Cart> carts : allCarts.values()) {
                cartList.addAll(carts);
            }
        }
        Collections.sort(cartList);
        billListView.loadOpenBills(cartList);
        // Restarts the duration task so it checks the new carts.
        refreshTimers();
    }
    
    @Override
    public void showOrderDetail(OpenBillSettings OpenBillSettings) {
        // Shows or hides durations in the bill list and keeps the settings for the duration task.
        billListView.setShowDuration(OpenBillSettings.showDuration);
        this.durationSetting = OpenBillSettings;
        refreshTimers();
    }
    
    @Override
    public void showStagingCart(StagingCart stagingCart) {
        ((HomeActivity) getContext()).resetDualScreen();
        // Clears the second screen, then charges the whole cart through ChargeActivity.
        String tableName = getTableLabel(stagingCart);
        // The charge screen gets the cart through the staging holder under this key, as a new StagingCart
        // built from it.
        com.ixtefen.android.ocha.presentation.helper.StagingCart.stage(EXTRA_STAGING_CART, new StagingCart(stagingCart));
        ChargeActivity_.intent(getContext())
                       .chargeData(stagingCart.getChargeData())
                       .totalAmount(stagingCart.totalDisplay)
                       .chargeDetail(stagingCart.hasMultipleItems())
                       .tableName(tableName)
                       .fromOpenBill(true)
                       .startForResult(REQUEST_CODE_CHARGE);
    }
    
    @Override
    public void showMemberCart(
        MemberRedeemData memberRedeemSetting,
        StagingCart stagingCart
    ) {
        // Redemption is skipped and the cart is charged directly when settings, rule or account
        // info is missing, or when the rule is not enabled (a null flag counts as disabled). It is
        // also skipped when the member has no points or no redeemable money.
        if (memberRedeemSetting == null || memberRedeemSetting.getRedeemRule() == null || !Boolean.TRUE.equals(memberRedeemSetting.getRedeemRule()
                                                                                                           .getIsEnabled())
            || memberRedeemSetting.getMemberAccountInfo() == null
            || memberRedeemSetting.getMemberAccountInfo()
                                  .getTotalPoint() <= 0
            || memberRedeemSetting.getMoneyRedeemable()
                                  .compareTo(BigDecimal.ZERO) <= 0) {
            ((HomeActivity) getContext()).resetDualScreen();
            com.ixtefen.android.ocha.presentation.helper.StagingCart.stage(EXTRA_STAGING_CART, new StagingCart(stagingCart));
            ChargeActivity_.intent(getContext())
                           .chargeData(stagingCart.getChargeData())
                           .totalAmount(stagingCart.totalDisplay)
                           .chargeDetail(stagingCart.hasMultipleItems())
                           .tableName(getTableLabel(stagingCart))
                           .fromOpenBill(true)
                           .startForResult(REQUEST_CODE_CHARGE);
        } else {
            // Kept for onRedeemComplete. The cart must carry membership with a member id, because
            // the id is unboxed below.
            redeemBill = stagingCart;
            ((HomeActivity) getContext()).setDualScreenView(DualScreenViewType.BILL.getId());
            RedeemPointsActivity_.intentBuilder(getContext())
                                 .memberId(redeemBill.membership.getMemberId()
                                                            .longValue())
                                 .redeemInfo(memberRedeemSetting)
                                 .clearStagingCartOnCancel(true)
                                 .moneyPayable(redeemBill.totalDisplay)
                                 .cartId(redeemBill.clientId)
                                 .cartCid(redeemBill.clientId)
                                 .startForResult(REQUEST_CODE_REDEEM_POINTS);
        }
    }
    
    @Override
    public void showEnabledState(Boolean openBillSettingsEnabled) {
        billListView.setShowOutdatedHint(openBillSettingsEnabled);
    }
    
    public void onRedeemComplete(
        String orderId,
        long usedPoints,
        BigDecimal redeemAmount,
        BigDecimal finalTotal
    ) {
        // Ignores results for another cart, or for a cart without a member.
        if (redeemBill != null && redeemBill.clientId.equals(orderId) && redeemBill.membership != null && redeemBill.membership.getMemberId() != null) {
            com.ixtefen.android.ocha.presentation.helper.StagingCart.stage(EXTRA_STAGING_CART, new StagingCart(redeemBill));
            // Charges finalTotal, the total left after points, with redeeming turned off, and
            // passes the redeemed amount and points used.
            ChargeActivity_.intent(getContext())
                           .totalAmount(finalTotal)
                           .allowRedeem(false)
                           .tableName(getTableLabel(redeemBill))
                           .fromOpenBill(true)
                           .redeemAmount(redeemAmount)
                           .usedPoints(usedPoints)
                           .chargeData(redeemBill.getChargeData())
                           .startForResult(REQUEST_CODE_CHARGE);
            // Cleared so a repeated result for the same order does nothing.
            redeemBill = null;
        }
    }
    
    @Override
    public void setInProgress(boolean progressing) {
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).setBadgeVisible(progressing);
        }
    }
    
    @Override
    public void showOrderSummary(ToggleFlags notificationSetting) {
        this.notificationSetting = notificationSetting;
        refreshTimers();
    }
    
    private void refreshTimers() {
        // Cancels any queued check first, so only one chain of durationCheckTask runs. The chain
        // restarts only if both settings are loaded, the notification option is selected and the
        // limit is positive; a limit of 0 leaves it stopped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (durationSetting != null && notificationSetting != null
            && notificationSetting.selected
            && durationSetting.durationLimit > 0) {
            if (handler == null) {
                // Created on first need, bound to the calling thread's Looper.
                handler = new Handler();
            }
            // post runs the check at once; the task then reschedules itself.
            handler.post(durationCheckTask);
        }
    }
    
    private String getTableLabel(Cart cart) {
        // Dine-in carts are labelled by area and table, or else by table number, and a dine-in
        // cart with neither gets an empty label. Any other dine type uses the cart's name.
        if (cart.dineType == DineType.DINE_IN.id) {
            if (cart.hasTableInfoWithoutNumber()) {
                TableAreaOrderRecord tableRecord = cart.getActiveTableInfo();
                return getResources().getString(R.string.oc_label_table_name_w_area_x,
                                                tableRecord != null ? tableRecord.areaName : "",
                                                tableRecord != null ? tableRecord.tableName : ""
                );
            } else if (cart.tableNumber != 0) {
                return getResources().getString(R.string.oc_label_table_x, cart.tableNumber);
            }
            return "";
        } else {
            return cart.name;
        }
    }
    
    public void clearTableLayout() {
        tablesLayout.resetTables();
    }
    
    private void showTableOrEmpty(boolean isEmpty) {
        // Leaves visibility alone while the bill list is showing in default mode, so area data
        // arriving then cannot cover the list.
        if (tabAdapter.getSelectedIndex() == -1 && pageMode == PAGE_MODE_DEFAULT) {
            return;
        }
        if (isEmpty) {
            tablesScrollView.setVisibility(GONE);
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            tablesScrollView.setVisibility(View.VISIBLE);
            emptyStub.setVisibility(GONE);
        }
    }
    
    public void refreshDeleteButton() {
        // Null-checked so it can run before the views are assigned.
        if (deleteButton != null) {
            deleteButton.setVisibility(deleteEnabled && ((HomeActivity) getContext()).hasPermission(PermissionType.ORDER_DELETE_BILL) ? View.VISIBLE : View.GONE);
        }
    }
    
    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }
    
    public void setOnActionListener(BillActionListener listener) {
        this.actionListener = listener;
    }
    
    public boolean hasTables() {
        return !tableItems.isEmpty();
    }
    
    public interface TabClickListener {
        void onTabSelected(String areaId);
        
        /**
         * Returning true stops refreshSelection from switching back to the bill list.
         */
        boolean isTabLocked();
    }

    /**
     * Receives the bill list's item events, wired in setupViews.
     */
    public interface BillActionListener {
        void onAddRequested();
        void onCartEditRequested(Cart cart);
        void onCartDeleteRequested(Cart cart);
        void onCartSelected(Cart cart);
    }

    // Shows a notification when an open bill reaches the duration limit and reschedules itself for the nearest upcoming one.
    private Runnable durationCheckTask = new Runnable() {
        // Time of the previous check; Long.MAX_VALUE until the first check has run.
        private long lastCheckSeconds = Long.MAX_VALUE;

        @Override
        public void run() {
            // Ends the chain without rescheduling; the next refreshTimers call starts it again.
            if (cartsByTable == null || cartsByTable.isEmpty() || durationSetting == null) {
                return;
            }
            long nearestDelay = Long.MAX_VALUE;
            // now and clientTime are both treated as seconds and compared with the limit in
            // minutes times 60.
            long now = TimeUtils.nowSeconds();
            for (List<Cart> carts : cartsByTable.values()) {
                for (Cart cart : carts) {
                    // Disabled carts are skipped.
                    if (cart.enabled) {
                        long duration = now - cart.clientTime;
                        // Fires when elapsed seconds equal the limit, e.g. limit 30 gives
                        // 1800 s, or when the limit was reached since the previous check.
                        // Carts past the limit give next <= 0 and are not rescheduled.
                        if (duration == durationSetting.durationLimit * 60
                            || (duration > durationSetting.durationLimit * 60
                                && cart.clientTime + durationSetting.durationLimit * 60 > lastCheckSeconds)) {
                            // Opens the notification screen with the cart's table label and its
                            // start time.
                            Intent intent = BillDurationNotificationActivity_.intent(getContext()).get();
                            intent.putExtra("TABLE_NAME", getTableLabel(cart));
                            intent.putExtra("CLIENT_TIME", cart.clientTime);
                            getContext().startActivity(intent);
                        } else {
                            // Seconds left until this cart reaches the limit. With a limit of 30,
                            // clientTime 1000 and now 2500, this gives 1800 - 1500 = 300.
                            long next = durationSetting.durationLimit * 60 - duration;
                            if (next > 0 && next < nearestDelay) {
                                nearestDelay = next;
                            }
                        }
                    }
                }
            }
            // Lets a late run catch carts that crossed the limit in between. With lastCheckSeconds
            // 2500 and a check at 2805, a cart with clientTime 1000 crossed at 2800 > 2500 and
            // fires once; the next check sees lastCheckSeconds 2805, so it does not fire again.
            lastCheckSeconds = now;
            // Reschedules for the soonest cart still under the limit, so 300 s becomes 300000 ms;
            // with no such cart the chain ends.
            if (nearestDelay < Long.MAX_VALUE) {
                handler.postDelayed(durationCheckTask, nearestDelay * 1000);
            }
        }
    };
}
