/*
 * Lists the bills (carts) that are still enabled so the user can select several and delete them
 * with a reason. setupViews wires the list and asks the presenter to load carts, which arrive in
 * showCarts. showCarts rebuilds cartMap and hands the sorted carts to BillAdapter. Tapping a row
 * toggles its client id in the adapter's selection set, and that set enables or disables the
 * delete button. After a reason is returned, each selected cart is disabled and given one delete
 * record per item. The carts then go to the presenter for printing once Bluetooth scan permission
 * is granted.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartSummaryView;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartSummaryViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeleteBillActivity extends BaseOchaActivity implements CartListView {
    OcActionBar actionBar;
    RecyclerView recyclerView;
    OcTextView deleteButton;
    View loadingView;
    OcTextView hintView;
    private BillAdapter adapter;
    private DeleteBillPresenter presenter;
    private boolean loading = false;

    // cartClientId as key
    private Map<String, Cart> cartMap = new HashMap<>();

    // tableNo as key, cartClientId as value
    private SparseArray<String> tableCartIds = new SparseArray<>();

    void setupViews() {
        // Without a component nothing is wired, and no carts are loaded.
        if (getActivityComponent() == null) return;
        presenter = new DeleteBillPresenter(this);
        getActivityComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new BillAdapter();
        recyclerView.setAdapter(adapter);

        // The loaded carts come back through showCarts.
        presenter.loadCarts();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void showCarts(List<Cart> carts) {
        // Both maps are cleared first so carts absent from the new list do not linger.
        cartMap.clear();
        tableCartIds.clear();

        if (carts != null && !carts.isEmpty()) {
            for (Cart cart : carts) {
                if (cart.enabled) {
                    cartMap.put(cart.clientId, cart);
                }
            }
        }
        // A null list, an empty list or one with only disabled carts closes the screen.
        if (cartMap.size() == 0) {
            finish();
            return;
        }
        for (Cart cart : cartMap.values()) {
            if (cart.tableNumber > 0) {
                tableCartIds.put(cart.tableNumber, cart.clientId);
            }
        }
        ArrayList<Cart> array = new ArrayList<>(cartMap.values());
        // Uses Cart's own natural ordering for the list order.
        Collections.sort(array);
        // setItems also refreshes the delete button. The selection set is kept across reloads;
        // clearSelection empties it.
        adapter.setItems(array);
    }

    void showDeleteReasonDialog() {
        // Opens the reason screen for a result with the confirm-delete label. Its outcome is
        // handled by onDeleteReasonResult.
        DeleteReasonActivity_.intentBuilder(DeleteBillActivity.this)
                .deleteConfirmation(R.string.oc_button_confirm_delete_bill)
                .startForResult(37937);
    }

    void onDeleteReasonResult(int resultCode, String reason) {
        // Cancel, or OK with an empty reason, leaves every cart untouched.
        if (resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(reason)) {
                List<Cart> carts = new ArrayList<>();
                for (String cartClientId : adapter.selectedClientIds) {
                    Cart targetCart = cartMap.get(cartClientId);
                    // Changes the cart object held in cartMap itself, not a copy.
                    targetCart.enabled = false;
                    if (targetCart.cartItems != null) {
                        // Adds one delete record per item, all sharing the reason and cart id.
                        // Example: a cart with 3 items gets 3 additions. A cart with no item list
                        // gets none but is still disabled and sent.
                        for (CartItem cartItem : targetCart.cartItems) {
                            CartEditing addition = new CartEditing();
                            addition.uid = LoginSession.getExpiresAt();
                            addition.deviceId = LoginSession.getValidUntil();
                            addition.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id;
                            addition.clientTime = TimeUtils.now();
                            addition.reason = reason;
                            addition.objectType = CartObjectType.CART_OBJECT_ITEM.id;
                            addition.objectId = cartItem.clientId;
                            addition.cartId = cartClientId;
                            targetCart.addAddition(addition);
                        }
                    }
                    carts.add(targetCart);
                }
                // Printing, and the presenter's handling after it, start only from the permission
                // callback.
                PermissionUtils.requireBluetoothScan(this, () -> deleteCarts(carts), null);
            }
        }
    }

    /**
     * Returns null as Void so it fits the value-returning permission callback.
     */
    private Void deleteCarts(List<Cart> carts) {
        presenter.printCarts(this, carts);
        return null;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHintVisible(Boolean isHintVisible) {
        // Boolean.TRUE.equals treats null as false, so a null argument hides the hint.
        hintView.setVisibility(Boolean.TRUE.equals(isHintVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSelection() {
        // Emptying the set disables the delete button. Rows are not rebound here, so the
        // highlights stay until the next bind.
        adapter.selectedClientIds.clear();
        adapter.updateDeleteButton();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private class BillAdapter extends BaseListAdapter {

        /**
         * Stores client ids, not positions, so the selection survives re-sorting and reloads.
         */
        private final Set<String> selectedClientIds = new HashSet<>();

        BillAdapter() {
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    Cart targetCart = (Cart) item;
                    toggleSelection(targetCart, position);
                }

                // Adds the id if absent and removes it if present. notifyItemChanged rebinds just
                // that row, so onBindViewHolder redraws its selected state.
                public void toggleSelection(Cart targetCart, int position) {
                    String clientId = targetCart.clientId;
                    if (selectedClientIds.contains(clientId)) {
                        selectedClientIds.remove(clientId);
                    } else {
                        selectedClientIds.add(clientId);
                    }
                    notifyItemChanged(position);
                    updateDeleteButton();
                }
            });
        }

        @Override
        public void setItems(Collection items) {
            super.setItems(items);
            updateDeleteButton();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // update the view's selection here
            CartSummaryView itemView = (CartSummaryView) holder.getView();
            Cart cart = (Cart) getItem(position);
            // Selection is applied on every bind because recycled views keep the previous row's
            // selected state.
            itemView.setSelected(selectedClientIds.contains(cart.clientId));
        }

        @Override
        protected CartSummaryView createItemView(ViewGroup parent, int viewType) {
            CartSummaryView view = CartSummaryViewImpl.create(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6));
            return view;
        }

        private void updateDeleteButton() {
            // Enabled exactly when at least one cart is selected.
            deleteButton.setEnabled(!selectedClientIds.isEmpty());
        }
    }
}
