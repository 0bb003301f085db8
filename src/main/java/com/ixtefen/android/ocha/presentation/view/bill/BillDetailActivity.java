/*
 * Lets the user edit a bill's table, customer count or name, and note, then confirm or delete it.
 * setupViews creates the presenter, wires the action bar and a five-column table grid, then asks
 * the presenter for either the single staging cart (answered by onCartLoaded) or the list of saved
 * carts (answered by onCartsLoaded); those callbacks fill the fields and mark occupied tables. On
 * confirm, the field values are written back into currentCart or pendingCart and passed to the
 * presenter, which saves the cart, moves it to another table, or updates customer and note, and
 * then closes the screen through finishActivity. The isTableBill and isCustomerBill flags decide
 * which panels stay visible and which presenter call confirm makes.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.GridSpacingWithEdgeItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

public class BillDetailActivity extends KeyboardDismissActivity implements BillSelectView {


    /**
     * Grid adapter for tables numbered 1 to tableCount, where adapter position p shows table p +
     * 1. It remembers one selected table by number, not by position.
     */
    private class TableNumberAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTable((TableNumberViewHolder) holder, position);
        }

        /**
         * Holds the selected table number, or -1 when none is chosen. Because numbering starts at
         * 1, the adapter position to refresh is this number minus one.
         */
        private int selectedTable = -1;

        public TableNumberViewHolder createHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_view_table_name, parent, false);
            // Reads the table number that bindTable stored in the view's tag. Choosing a different
            // table refreshes both the old and the new row so only one stays highlighted; for
            // example, moving from table 3 to table 7 notifies positions 2 and 6. Tapping the
            // table that is already selected changes nothing, so a selection cannot be cleared
            // this way.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int table = (int) v.getTag();
                    if (table != selectedTable) {
                        int previousSelected = selectedTable;
                        selectedTable = table;
                        if (previousSelected != -1) {
                            notifyItemChanged(previousSelected - 1);
                        }
                        notifyItemChanged(selectedTable - 1);
                    }
                }
            });
            return new TableNumberViewHolder(itemView);
        }

        /**
         * Position 0 becomes table 1, and that number is also stored as the tag the click handler
         * reads. A table that already has a cart in tableCarts is drawn disabled, which marks it
         * as occupied.
         */
        public void bindTable(TableNumberViewHolder holder, int position) {
            int x = position + 1;
            ((TextView) holder.itemView).setText(getString(R.string.oc_label_table_x, x));
            holder.itemView.setTag(x);
            // hightlight
            holder.itemView.setSelected(x == selectedTable);
            if (tableCarts.get(x) != null) {
                holder.itemView.setEnabled(false);
            } else {
                holder.itemView.setEnabled(true);
            }
        }


        int getSelectedTable() {
            return selectedTable;
        }

        @Override
        public int getItemCount() {
            // The row count comes only from tableCount, so a cart whose table number is above
            // tableCount never appears in the grid.
            return tableCount;
        }

    }

    private static class TableNumberViewHolder extends RecyclerView.ViewHolder {

        TableNumberViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * clientId of the saved cart this screen edits; onCartsLoaded compares each loaded cart's
     * clientId with it to find currentCart.
     */
    String cartClientId;

    View cartPanel;
    View splitPanel;

    boolean isCustomerBill = false;
    boolean isTableBill = false;
    String originalNote;
    /**
     * When true, setupViews loads the single staging cart through loadCart instead of the list of
     * saved carts.
     */
    boolean hasStagingCart;
    /**
     * Staging cart set by onCartLoaded. Confirm uses it only when currentCart is null.
     */
    StagingCart pendingCart;
    /**
     * Saved cart whose clientId equals cartClientId. Confirm uses it before pendingCart.
     */
    private Cart currentCart;
    OcActionBar actionBar;
    View customerCountPanel;
    TextView goToSalesLabel;
    /**
     * Shared field that holds the customer count for dine-in carts and the customer name for other
     * carts; onCartsLoaded switches its input type and background to match.
     */
    EditText customerCountField;
    EditText noteField;
    OcTextView customerLabel;

    View tablePanel;
    int tableCount;
    RecyclerView tableRecycler;
    private TableNumberAdapter tableAdapter;

    View loadingView;

    View deleteBillButton;

    /**
     * When above zero, this value is shown in the count field instead of the cart's own
     * customerCount.
     */
    int customerCountInput;

    /**
     * Carts keyed by table number, rebuilt on each onCartsLoaded. Only carts with a table number
     * above zero are stored, and when two carts share a number the later one replaces the earlier.
     */
    private SparseArray<Cart> tableCarts = new SparseArray();


    private BillSelectPresenter presenter;

    /**
     * Returns early when no activity component exists, leaving presenter null. The presenter must
     * be injected before loadCart or loadCarts runs, because the tasks those methods use are
     * injected fields.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        // dagger injection
        presenter = new BillSelectPresenter(this);
        getActivityComponent().inject(presenter);

        // Confirm uses the saved cart when one was matched and falls back to the staging cart;
        // when neither is loaded, the tap does nothing.
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                if (currentCart != null) {
                    onConfirmCart();
                } else if (pendingCart != null) {
                    onConfirmStagingCart();
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // setup table view
        tableRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // The grid uses five columns, and the spacing decoration is given the same count of 5, so
        // the two values must change together.
        tableRecycler.setHasFixedSize(true);
        tableRecycler.addItemDecoration(new GridSpacingWithEdgeItemDecoration(DimenConstants.dp16, 5));
        // The adapter is attached before any load starts because onCartsLoaded calls
        // notifyDataSetChanged on it.
        tableAdapter = new TableNumberAdapter();
        tableRecycler.setAdapter(tableAdapter);

        // load and refresh carts
        if (hasStagingCart) {
            // On the staging path, panels are hidden later in onCartLoaded. On the saved-cart path
            // they are hidden right away, before the carts arrive.
            presenter.loadCart();
        } else {
            presenter.loadCarts();
            if (isTableBill) {
                hideTableViews();
            } else if (isCustomerBill) {
                hideTakeawayViews();
            }
        }
    }

    /**
     * For a table bill this hides the go-to-sales label, table picker, split panel, delete button
     * and note, and clears deleteAllowed so later showHostList calls keep the delete button
     * hidden. For any other bill it does nothing.
     */
    private void hideTableViews() {
        if (!isTableBill) {
            return;
        }

        goToSalesLabel.setVisibility(View.GONE);
        tablePanel.setVisibility(View.GONE);
        splitPanel.setVisibility(View.GONE);
        deleteBillButton.setVisibility(View.GONE);
        noteField.setVisibility(View.GONE);
        deleteAllowed = false;
    }

    /**
     * For a customer bill this hides the table picker, go-to-sales label, customer count panel and
     * delete button, shows the cart panel, and clears deleteAllowed. For any other bill it does
     * nothing.
     */
    private void hideTakeawayViews() {
        if (!isCustomerBill) {
            return;
        }

        tablePanel.setVisibility(View.GONE);
        cartPanel.setVisibility(View.VISIBLE);
        goToSalesLabel.setVisibility(View.GONE);
        customerCountPanel.setVisibility(View.GONE);
        deleteBillButton.setVisibility(View.GONE);
        deleteAllowed = false;
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void showHostList(List<String> masterSlaveInfo) {
        super.showHostList(masterSlaveInfo);
        // The delete button is re-evaluated on every host list update and shown only while
        // deleteAllowed is still true and the user holds the ORDER_DELETE_BILL permission.
        deleteBillButton.setVisibility((deleteAllowed && hasPermission(PermissionType.ORDER_DELETE_BILL)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCartLoaded(StagingCart stagingCart) {
        pendingCart = stagingCart;
        if (isTableBill) {
            hideTableViews();
        } else if (isCustomerBill) {
            hideTakeawayViews();
        }

        // set up view to represent cart
        if (pendingCart.dineType == DineType.DINE_IN.id) {
            // For dine-in, the title is built from area and table name only when the staging cart
            // has a staging table; otherwise it stays empty. A missing record supplies an empty
            // string for both parts.
            String tableName = "";
            if (pendingCart.hasStagingTable()) {
                TableAreaOrderRecord tableRecord = pendingCart.stagingTable;
                tableName = getString(R.string.oc_label_table_name_w_area_x, (tableRecord == null ? "" : tableRecord.areaName), (tableRecord == null ? "" : tableRecord.tableName));
            }

            actionBar.setTitle(tableName);

            goToSalesLabel.setText(getString(R.string.oc_button_go_to_x_sales, tableName));
            customerLabel.setText(R.string.oc_title_customer_number);

            // A positive customerCountInput takes precedence over the count stored in the cart.
            if (customerCountInput > 0) {
                customerCountField.setText(String.valueOf(customerCountInput));
            } else {
                customerCountField.setText(String.valueOf(pendingCart.customerCount));
            }
            // Number input with a three-character limit allows at most 999 to be typed; the
            // watcher below lowers anything above 250.
            customerCountField.setInputType(InputType.TYPE_CLASS_NUMBER);
            customerCountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            customerCountField.setBackgroundResource(R.drawable.oc_bg_white_round_corner_panel);
            if (!isCustomerBill) {
                customerCountPanel.setVisibility(View.VISIBLE);
            }

            // Empty text or 0 disables confirm. A value above 250 is replaced with "250" and the
            // cursor moves to the end; that replacement runs this watcher again with 250, which
            // enables confirm. For example, typing 300 leaves 250 in the field with confirm
            // enabled.
            customerCountField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        actionBar.setConfirmEnabled(false);
                    } else {
                        int customerCount = Integer.parseInt(text);
                        if (customerCount > 250) {
                            customerCountField.setText("250");
                            customerCountField.setSelection(customerCountField.length());
                            actionBar.setConfirmEnabled(true);
                        } else if (customerCount == 0) {
                            actionBar.setConfirmEnabled(false);
                        } else {
                            actionBar.setConfirmEnabled(true);
                        }
                    }
                }
            });
        }

        // Sets up the note whether or not the cart is dine-in.
        setupNote(pendingCart.note);
    }

    @Override
    public void onCartsLoaded(List<Cart> carts) {
        // The map is cleared first so tables freed since the last load become selectable again. A
        // null or empty list returns here without touching any views.
        tableCarts.clear();
        if (carts == null || carts.isEmpty()) {
            return;
        }
        // figure out which carts are currently on tables
        for (Cart cart : carts) {
            if (cart.tableNumber > 0) {
                tableCarts.put(cart.tableNumber, cart);
            }
            if (cart.clientId.equals(cartClientId)) {
                // current cart
                currentCart = cart;

                // refresh view
                if (currentCart.dineType == DineType.DINE_IN.id) {
                    String tableName;
                    // A cart with table info but no number is titled by area and table name;
                    // otherwise the title is the numbered label from tableNumber.
                    if (cart.hasTableInfoWithoutNumber()) {
                        TableAreaOrderRecord tableRecord = cart.getActiveTableInfo();
                        tableName = getString(R.string.oc_label_table_name_w_area_x, (tableRecord == null ? "" : tableRecord.areaName), (tableRecord == null ? "" : tableRecord.tableName));
                    } else {
                        tableName = getString(R.string.oc_label_table_x, cart.tableNumber);
                    }

                    actionBar.setTitle(tableName);

                    goToSalesLabel.setText(getString(R.string.oc_button_go_to_x_sales, tableName));
                    customerLabel.setText(R.string.oc_title_customer_number);

                    if (customerCountInput > 0) {
                        customerCountField.setText(String.valueOf(customerCountInput));
                    } else {
                        customerCountField.setText(String.valueOf(currentCart.customerCount));
                    }
                    customerCountField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    customerCountField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    customerCountField.setBackgroundResource(R.drawable.oc_bg_white_round_corner_panel);
                    if (!isCustomerBill) {
                        customerCountPanel.setVisibility(View.VISIBLE);
                    }

                    customerCountField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString().trim();
                            if (TextUtils.isEmpty(text)) {
                                actionBar.setConfirmEnabled(false);
                            } else {
                                int customerCount = Integer.parseInt(text);
                                if (customerCount > 250) {
                                    customerCountField.setText("250");
                                    customerCountField.setSelection(customerCountField.length());
                                    actionBar.setConfirmEnabled(true);
                                } else if (customerCount == 0) {
                                    actionBar.setConfirmEnabled(false);
                                } else {
                                    actionBar.setConfirmEnabled(true);
                                }
                            }
                        }
                    });
                } else {
                    // A cart that is not dine-in is shown by name: the shared field becomes plain
                    // text holding the name, loses its rounded background, and the count panel is
                    // hidden.
                    actionBar.setTitle(cart.name);
                    goToSalesLabel.setText(getString(R.string.oc_button_go_to_x_sales, cart.name));

                    customerLabel.setText(R.string.oc_label_customer_name);
                    customerCountField.setText(cart.name);
                    customerCountField.setInputType(InputType.TYPE_CLASS_TEXT);
                    customerCountField.setBackgroundResource(0);
                    customerCountPanel.setVisibility(View.GONE);
                }

                // set up note
                setupNote(currentCart.note);
            }
        }
        // Rebinds every table row so the occupied (disabled) states match the new tableCarts.
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * originalNote is shown when this is a customer bill or when originalNote is non-empty;
     * otherwise the cart's own note is shown. Each call adds a further tracking listener to the
     * field.
     */
    private void setupNote(String cartNote) {
        // set note
        if (isCustomerBill || !TextUtils.isEmpty(originalNote)) {
            noteField.setText(originalNote);
        } else {
            noteField.setText(cartNote);
        }

        noteField.addTextChangedListener(new TextWatcher() {

            // Because && binds tighter than ||, the event fires before a change when the field is
            // empty and originalNote is null, or whenever the text equals originalNote. For
            // example, with originalNote "no ice", the first edit away from "no ice" sends an
            // event, and after typing back to "no ice" the next edit sends another.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // trigger typing event
                if (BillDetailActivity.this.originalNote == null && s.length() == 0 || s.toString().equals(BillDetailActivity.this.originalNote)) {
                    // send event for the first time, or when user is typing back to the original note
                    OchaApp.getInstance().getModuleHelper().trackEvent("action_typing", "ocha_pos_cart", null, "bill_notes");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts true and is cleared by hideTableViews or hideTakeawayViews; showHostList reads it to
     * decide whether delete may be shown.
     */
    boolean deleteAllowed = true;


    /**
     * Hands the saved cart to presenter.checkout, which finishes the screen with RESULT_OK once
     * the cart has loaded. Does nothing when no saved cart was matched.
     */
    void onDeleteCart() {
        // check out the existing cart
        if (currentCart != null) {
            presenter.checkout(currentCart.clientId);
        }
    }

    /**
     * Opens the delete-reason screen for a result with request code 17170, only when a saved cart
     * is being edited.
     */
    void showDeleteReason() {
        if (currentCart != null) {
            // it's an existing cart, delete it with a reason
            DeleteReasonActivity_.intentBuilder(this).deleteConfirmation(R.string.oc_button_confirm_delete_bill).startForResult(17170);
        }
    }

    /**
     * Ignores a cancelled result or a blank reason. Past that check currentCart is dereferenced,
     * so it must be non-null.
     */
    void onDeleteReasonConfirmed(int resultCode, String reason) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(reason)) {
            return;
        }

        // delete the cart
        Cart oldCart = new Cart(currentCart);
        // The cart is disabled, and one delete record carrying the reason is added per item, with
        // the item's clientId as the object id; a cart with no items gets no records.
        currentCart.enabled = false;
        if (currentCart.cartItems != null) {
            for (CartItem cartItem : currentCart.cartItems) {
                // record a delete action for each cart item
                CartEditing item = new CartEditing();
                item.uid = LoginSession.getExpiresAt();
                item.deviceId = LoginSession.getValidUntil();
                item.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id;
                item.cartId = currentCart.clientId;
                item.clientTime = TimeUtils.currentTime();
                item.reason = reason;
                item.objectType = CartObjectType.CART_OBJECT_ITEM.id;
                item.objectId = cartItem.clientId;
                currentCart.addAddition(item);
            }
        }

        // submit with permission check
        presenter.submitCartWithPermission(this, oldCart, currentCart);
    }


    @Override
    public void setLoading(boolean isLoading) {
        // The loading overlay is shown or hidden to match the flag the presenter sets around saves
        // and table moves.
        this.loading = isLoading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private boolean loading = false;

    /**
     * The copy is taken before any edit so the save path can print only what changed. For dine-in,
     * the selected table replaces tableNumber only when one was chosen; the count becomes 1 when
     * empty and is limited to 250, so "" gives 1 and "400" gives 250. For other carts the name is
     * replaced only by non-empty text. The note is always overwritten with the trimmed field text.
     */
    private void onConfirmCart() {
        // keep a copy of the cart before editing it
        Cart oldCart = new Cart(currentCart);
        if (currentCart.dineType == DineType.DINE_IN.id) {
            if (tableAdapter.getSelectedTable() != -1) {
                currentCart.tableNumber = tableAdapter.getSelectedTable();
            }

            String numberText = customerCountField.getText().toString().trim();
            if (TextUtils.isEmpty(numberText)) {
                currentCart.customerCount = 1;
            } else {
                currentCart.customerCount = Integer.parseInt(numberText);
                if (currentCart.customerCount > 250) {
                    currentCart.customerCount = 250;
                }
            }
        } else {
            String nameText = customerCountField.getText().toString().trim();
            if (!TextUtils.isEmpty(nameText)) {
                currentCart.name = nameText;
            }
        }

        currentCart.note = noteField.getText().toString().trim();

        // A customer bill updates only count and note, a table bill moves the cart to the chosen
        // table, and any other bill is saved, with printing, after the Bluetooth permission check.
        if (isCustomerBill) {
            // update customer count & note
            presenter.updateCustomerAndNote(currentCart.customerCount, currentCart.note);
        } else if (isTableBill) {
            // move the cart to the selected table
            presenter.selectTable(this, currentCart.tableNumber, currentCart.clientId);
        } else {
            // check permission
            presenter.submitCartWithPermission(this, oldCart, currentCart);
        }
    }

    private void onConfirmStagingCart() {
        // For dine-in, the count is kept as a string: empty becomes "1" and anything above 250
        // becomes "250".
        if (pendingCart.dineType == DineType.DINE_IN.id) {
            String customerCountText = customerCountField.getText().toString().trim();
            if (TextUtils.isEmpty(customerCountText)) {
                pendingCart.newCustomerCount = "1";
            } else {
                pendingCart.newCustomerCount = customerCountText;
                if (Integer.parseInt(customerCountText) > 250) {
                    pendingCart.newCustomerCount = "250";
                }
            }
        }

        pendingCart.note = noteField.getText().toString().trim();

        if (isCustomerBill) {
            // update customer count & note
            presenter.updateCustomerAndNote(Integer.parseInt(pendingCart.newCustomerCount), pendingCart.note);
        }
    }


    @Override
    public void finishActivity(int resultCode) {
        // The presenter chooses the result code: RESULT_OK after a checkout, and RESULT_CANCELED
        // after a save, a customer update or a failed update.
        setResult(resultCode);
        finish();
    }

    @Override
    public boolean isDualScreen() {
        // use dualscreen functionality
        return true;
    }

    @Override
    public Context getContext() {
        // The presenter uses this context to show its printing-error popups.
        return this;
    }
}
