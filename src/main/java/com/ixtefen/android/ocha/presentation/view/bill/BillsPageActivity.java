/*
 * Shows the bill picker: a five-column grid of numbered tables above a list of saved carts, in
 * either open-bill or save-bill mode. setupViews builds the presenter, wires both lists, then asks
 * the presenter for shop settings and carts, and the presenter answers through
 * showOpenBillSettings, showCarts and showOverdue. showCarts rebuilds two shared lookups,
 * cartsById and tableCartIds, which the table grid reads both when it binds cells and when a table
 * is tapped. A tap on either list first passes a one-second debounce that shares lastClickTime,
 * then opens an edit, add-order or new-customer screen depending on pageMode and on whether the
 * table already has a bill.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.GridSpacingWithEdgeItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillsPageMode;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartDetailView;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartDetailViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsPageActivity extends BaseOchaActivity implements BillSplitView {

    OcActionBar actionBar;

    RecyclerView tableList;

    OcTextView statusLabel;

    RecyclerView cartList;

    View emptyView;

    /**
     * Decides the title, the action button, which screen a tap opens and how free tables look;
     * setupViews and the click handlers act only on OPEN_BILL and SAVE_BILL.
     */
    BillsPageMode pageMode;

    // These are used for creating new bills
    int customerCount;

    /**
     * Passed, together with customerCount, to the new-customer screen when save mode opens a
     * dine-in bill for a table that has none.
     */
    String customerName;

    private TableAdapter tableAdapter;
    private CartAdapter cartAdapter;
    /**
     * Shared by the table grid and the cart list, so an accepted tap on either one blocks taps on
     * both for the next 1000 ms.
     */
    private long lastClickTime = 0;

    private CartListPresenter presenter;
    /**
     * Holds only enabled carts, keyed by clientId and rebuilt on each showCarts; a later cart with
     * the same clientId replaces an earlier one.
     */
    private Map<String, Cart> cartsById = new HashMap<>();
    // A mapping from table number to the cartId of that bill
    private SparseArray<String> tableCartIds = new SparseArray<>();

    @Override
    public boolean isDualScreen() {
        return true;
    }

    /**
     * Returns without doing anything when there is no activity component, which leaves presenter
     * and both adapters unset. Both adapters are attached before the loads start, because the
     * presenter callbacks write to them.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new CartListPresenter(this);
        // The presenter's task fields are filled by inject, so this must come before loadStatus
        // and loadCartList below.
        getActivityComponent().inject(presenter);
        if (pageMode == BillsPageMode.OPEN_BILL) {
            actionBar.setTitle(R.string.oc_title_open_bills);
            actionBar.setActionListener(new OcActionBar.ActionListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onActionClick() {
                    // The action button opens the delete-bill screen; showCarts enables it only
                    // when canDeleteBills holds.
                    DeleteBillActivity_.intentBuilder(BillsPageActivity.this).start();
                }
            });
        } else if (pageMode == BillsPageMode.SAVE_BILL) {
            actionBar.setTitle(R.string.oc_title_save_bills);
            // Save mode has no extra action, so the button is hidden and its click listener does
            // nothing.
            actionBar.hideActionButton();
            actionBar.setActionListener(new OcActionBar.ActionListener() {
                @Override
                public void onActionClick() {
                }

                @Override
                public void onBackClick() {
                    finish();
                }
            });
        }

        // Setup the table area list
        tableList.setLayoutManager(new GridLayoutManager(this, 5));
        tableList.setHasFixedSize(true);
        int itemSpacing = DimenConstants.dp16;
        // The span count of 5 here must match the grid's column count above; the decoration adds
        // dp16 gaps that include the outer edges.
        tableList.addItemDecoration(new GridSpacingWithEdgeItemDecoration(itemSpacing, 5));
        tableAdapter = new TableAdapter();
        tableList.setAdapter(tableAdapter);

        // Setup the cart list
        cartList.setLayoutManager(new LinearLayoutManager(this));
        androidx.recyclerview.widget.DividerItemDecoration decor = new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decor.setDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        cartList.addItemDecoration(decor);
        cartAdapter = new CartAdapter();
        cartAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Items are the Cart objects that showCarts passed to setItems.
                final Cart cart = (Cart)item;

                // To prevent multiple clicks happening at the same time.
                long currentTime = SystemClock.elapsedRealtime();
                // Example: a tap at 5000 ms after an accepted tap at 4500 ms gives 500 < 1000 and
                // is dropped; a tap at 5600 ms passes and becomes the new lastClickTime.
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // In both modes a tap does nothing on an outdated cart or on a dine-in cart with
                // table number 0. The presenter already drops carts that are outdated when the
                // list loads.
                if (cart.isOutdated()) {
                    // Do nothing when it is active.

                } else if (cart.dineType == DineType.DINE_IN.id && cart.tableNumber == 0){
                    // Do nothing if the table number is invalid

                } else if (pageMode == BillsPageMode.OPEN_BILL) {

                    // Take-away carts open the take-away editor, and every other dine type opens
                    // the table editor, which also receives the current grid size. Both use
                    // request code 4129, as open-mode table taps do.
                    if (tableAdapter != null) {
                        if (cart.dineType == DineType.TAKE_AWAY.id) {
                            EditTakeAwayBillActivity_
                                    .intentBuilder(BillsPageActivity.this)
                                    .cartId(cart.clientId)
                                    .startForResult(4129);
                        } else {
                            EditTableActivity_
                                    .intentBuilder(BillsPageActivity.this)
                                    .tableCount(tableAdapter.tableCount)
                                    .cartId(cart.clientId)
                                    .startForResult(4129);
                        }
                    }

                } else if (pageMode == BillsPageMode.SAVE_BILL) {

                    // In save mode, the order is added to the tapped bill; otherwise a
                    // new dine-in bill is created for the table.
                    if (cart.clientId != null) {
                        // update exist order of this tapped cart
                        AddOrderToCartActivity_
                                .intentBuilder(BillsPageActivity.this)
                                .cartId(cart.clientId)
                                .tableNumber(cart.tableNumber)
                                .takeAwayName(cart.name)
                                .startForResult(4130);
                    } else {
                        // not exist cart yet at this table number
                        CartCustomerActivity_
                                .intentBuilder(BillsPageActivity.this)
                                .setDineType(DineType.DINE_IN)
                                .setTableNumber(cart.tableNumber)
                                .setIsSaveBillWithoutTableMegt(true)
                                .setTakeAwayName(customerName)
                                .setCustomerNo(customerCount)
                                .startForResult(1025);
                    }
                }
            }
        });
        cartList.setAdapter(cartAdapter);

        // Both loads are asynchronous and may answer in either order; showCarts and setTableCount
        // each refresh the table grid, so the grid ends up correct either way.
        presenter.loadStatus();
        presenter.loadCartList();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void showCarts(List<Cart> carts) {
        // Both lookups are cleared first so that bills gone since the last load stop highlighting
        // their tables; a null or empty list leaves them empty.
        tableCartIds.clear();
        cartsById.clear();
        if (null != carts && !carts.isEmpty()) {
            for (Cart cart : carts) {
                if (cart.enabled) {
                    cartsById.put(cart.clientId, cart);
                }
            }
        }
        actionBar.setActionButtonEnabled(canDeleteBills());

        // Only carts with a positive table number get a grid entry; if two carts share a table,
        // the one visited last in the HashMap's unspecified order wins.
        for (Cart cart : cartsById.values()) {
            if (cart.tableNumber > 0) {
                tableCartIds.put(cart.tableNumber, cart.clientId);
            }
        }

        List<Cart> cartList = new ArrayList<>(cartsById.values());
        // Sorting uses Cart's natural ordering, so the list order does not depend on HashMap
        // iteration.
        Collections.sort(cartList);
        cartAdapter.setItems(cartList);
        // The grid is redrawn so bindTableView picks up the new tableCartIds.
        tableAdapter.notifyDataSetChanged();
    }

    private boolean canDeleteBills() {
        // False whenever there are no enabled carts, regardless of permission.
        return !cartsById.isEmpty() && hasPermission(PermissionType.ORDER_DELETE_BILL);
    }

    @Override
    public void showOverdue(Boolean overdue) {
        statusLabel.setVisibility(overdue ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHostList(List<String> cartIdList) {
        super.showHostList(cartIdList);
        // After the base handling, the delete button is checked again against the current carts
        // and the permission.
        actionBar.setActionButtonEnabled(canDeleteBills());
    }

    /**
     * Closes the page only on RESULT_OK; any other code leaves it open.
     */
    void finishWithResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * On RESULT_OK, returns the given cart id under CART_ID to the caller and closes; any other
     * code does nothing.
     */
    void returnCartResult(int resultCode, String cartId) {
        if (resultCode == RESULT_OK) {
            final Intent intent = new Intent();
            intent.putExtra("CART_ID", cartId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    void returnNewBillResult(int resultCode,
                             DineType dineType,
                             int tableNumber,
                             String takeAwayName,
                             int customerCount,
                             String takeAwayNote) {
        // On RESULT_OK, returns the dine type, table number, name, customer count and note of the
        // bill to create, with CART_ID present but empty, then closes.
        if (resultCode == RESULT_OK) {
            final Intent intent = new Intent();
            intent.putExtra("CART_ID", "");
            intent.putExtra("EXTRA_DINE_TYPE", dineType);
            intent.putExtra("EXTRA_TABLE_NUMBER", tableNumber);
            intent.putExtra("EXTRA_TAKEAWAY_NAME", takeAwayName);
            intent.putExtra("EXTRA_CUSTOMER_COUNT", customerCount);
            intent.putExtra("EXTRA_TAKEAWAY_NOTE", takeAwayNote);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showOpenBillSettings(OpenBillSettings openBillSettings) {
        // The table count sets how many cells the grid shows; showDuration also decides whether
        // emptyView is visible.
        tableAdapter.setTableCount(openBillSettings.tableCount);
        if (openBillSettings.showDuration) {
            emptyView.setVisibility(View.VISIBLE);
            // No refresh is requested here, so the flag takes effect as the cart rows are next
            // bound.
            cartAdapter.setShowDuration(true);
        } else {
            emptyView.setVisibility(View.GONE);
            cartAdapter.setShowDuration(false);
        }
    }

    /**
     * Cell position p shows table p + 1, so the grid covers tables 1 to tableCount.
     */
    private class TableAdapter extends RecyclerView.Adapter {

        /**
         * Zero until showOpenBillSettings runs, so the grid starts empty.
         */
        private int tableCount = 0;

        @Override
        public int getItemCount() {
            return tableCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTableView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTableView((TableViewHolder)holder, position);
        }

        public TableViewHolder createTableView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_view_table_name, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // To prevent multiple clicks happening at the same time.
                    long currentTime = SystemClock.elapsedRealtime();
                    if (currentTime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // The tag set in bindTableView carries the table number, so a recycled cell
                    // reports the table it currently shows.
                    int tableNumber = (Integer)v.getTag();
                    // bindTableView never tags a cell with 0, because its numbers start at 1.
                    if (tableNumber == 0) {
                        return;
                    } else if (pageMode == BillsPageMode.OPEN_BILL) {

                        if (tableAdapter != null && tableCartIds != null) {
                            // In open mode, bindTableView disables free tables and a disabled view
                            // delivers no clicks, so this path is taken for a table that had a
                            // bill when it was last bound.
                            EditTableActivity_.intentBuilder(BillsPageActivity.this)
                                    .tableCount(tableAdapter.tableCount)
                                    .cartId(tableCartIds.get(tableNumber))
                                    .startForResult(4129);
                        }

                    } else if (pageMode == BillsPageMode.SAVE_BILL) {

                        // In save mode, a table that has a bill receives the order, and a free
                        // table goes to the new-customer screen as a dine-in bill for that table.
                        if (tableCartIds.get(tableNumber) != null) {
                            AddOrderToCartActivity_
                                    .intentBuilder(BillsPageActivity.this)
                                    .cartId(tableCartIds.get(tableNumber))
                                    .tableNumber(tableNumber)
                                    .startForResult(4130);
                        } else {
                            CartCustomerActivity_
                                    .intentBuilder(BillsPageActivity.this)
                                    .setDineType(DineType.DINE_IN)
                                    .setTableNumber(tableNumber)
                                    .setIsSaveBillWithoutTableMegt(true)
                                    .setTakeAwayName(customerName)
                                    .setCustomerNo(customerCount)
                                    .startForResult(1025);

                        }

                    }
                }
            });
            return new TableViewHolder(view);
        }

        public void bindTableView(TableViewHolder holder, int position) {
            // Example: position 0 is table 1, and position 4 is table 5, the end of the first row
            // of five.
            int tableNumber = position+1;

            TextView nameView = (TextView)holder.itemView;
            nameView.setText(getString(R.string.oc_label_table_x, tableNumber));
            holder.itemView.setTag(tableNumber);
            // Tables with a bill are selected and enabled in both modes. Free tables are disabled
            // in open mode, and enabled but not selected in save mode.
            if (tableCartIds.get(tableNumber) != null) {
                holder.itemView.setSelected(true);
                holder.itemView.setEnabled(true);
            } else if (pageMode == BillsPageMode.OPEN_BILL){
                holder.itemView.setEnabled(false);
                holder.itemView.setSelected(false);
            } else if (pageMode == BillsPageMode.SAVE_BILL){
                holder.itemView.setEnabled(true);
                holder.itemView.setSelected(false);
            }
        }

        public void setTableCount(int value) {
            tableCount = value;
            // Notifies the adapter so the grid resizes right away.
            notifyDataSetChanged();
        }
    }

    private static class TableViewHolder extends RecyclerView.ViewHolder {
        public TableViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CartAdapter extends BaseListAdapter {

        /**
         * Read at each bind and set by showOpenBillSettings.
         */
        private boolean showDuration = false;

        public void setShowDuration(boolean value) {
            showDuration = value;
        }

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createCartView(parent, viewType);
        }

        protected CartDetailView createCartView(ViewGroup parent, int viewType) {
            CartDetailView itemView = CartDetailViewImpl.create(parent.getContext(), pageMode);
            // Each row is full width with a fixed height of six dp10 units.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            return itemView;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((CartDetailView)holder.getView()).setShowDuration(showDuration);
            // The flag is set before the base adapter binds the item to this view.
            super.onBindViewHolder(holder, position);
        }
    }
}
