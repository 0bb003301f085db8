/*
 * Lists the carts of one table so the user can pick an existing bill or start a new one, then
 * hands the choice back to the calling screen as an activity result. initViews creates and injects
 * a BillListPresenter, sets up the list and starts the load. The presenter answers through
 * showCarts, which feeds CartAdapter. Tapping a row or the create-bill action puts tableData and
 * billChooseState into a result Intent with RESULT_OK and closes the screen; the KEY_IS_CREATE_NEW
 * extra tells the caller which of the two happened.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.GridSpacingWithEdgeItemDecoration;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartListView;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

public class BillListActivity extends BaseOchaActivity implements CartListView {

    OcActionBar actionBar;
    View confirmView;
    RecyclerView recyclerView;

    TableData tableData;
    boolean showDuration;
    byte billChooseState;

    CartAdapter adapter;
    BillListPresenter presenter;

    /**
     * Returns before creating anything when there is no activity component, which leaves presenter
     * and adapter null; showCarts checks for that case.
     */
    protected void initViews() {
        if (getActivityComponent() == null) {
            return;
        }
        // The presenter is injected before loadCarts is called because loadCarts uses
        // billListTask, which the presenter only receives through injection.
        presenter = new BillListPresenter(this);
        getActivityComponent().inject(presenter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartAdapter();
        GridSpacingWithEdgeItemDecoration spaceDecoration = new GridSpacingWithEdgeItemDecoration(
                DimenConstants.dp10, 1);
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setAdapter(adapter);
        // state 33 loads without the current cart and hides the create-bill button
        if (billChooseState == 33) {
            presenter.loadCarts(tableData, false);
        } else {
            presenter.loadCarts(tableData);
        }
        String title = getResources().getString(R.string.oc_label_table_name_w_area_x, tableData.areaName, tableData.name);
        actionBar.setTitle(title);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
            }
        });
        // Outside state 33 the confirm view stays visible but is enabled only when billChooseState
        // is 0 or 2; for example, state 1 shows it disabled.
        if (billChooseState == 33) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setEnabled((billChooseState == 0) || (billChooseState == 2));
        }
    }

    /**
     * The null check covers the case where initViews returned early and no adapter exists.
     */
    @Override
    public void showCarts(List<Cart> carts) {
        if (adapter != null) {
            adapter.setItems(carts);
        }
    }

    /**
     * Returns the table with KEY_IS_CREATE_NEW set to true and no cart id, then finishes.
     */
    public void onCreateBillClicked() {
        OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", "select_table", "add_bill");
        final Intent intent = new Intent();
        intent.putExtra("KEY_IS_CREATE_NEW", true);
        intent.putExtra("KEY_TABLE_DATA", tableData);
        intent.putExtra("KEY_BILL_CHOOSE_STATE", billChooseState);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class CartAdapter extends BaseListAdapter {
        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createBillItemView(parent, viewType);
        }

        protected SelectBillItemView createBillItemView(ViewGroup parent, int viewType) {
            // Each row gets its own click listener. It reads the bound Cart from the view tag,
            // which SelectBillItemView.bind sets, and returns that cart's clientId with
            // KEY_IS_CREATE_NEW set to false.
            final SelectBillItemView itemView = BillItemViewInflated.create(parent.getContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    intent.putExtra("KEY_IS_CREATE_NEW", false);
                    intent.putExtra("KEY_TABLE_DATA", tableData);
                    intent.putExtra("KEY_SELECT_CART_ID", ((Cart) v.getTag()).clientId);
                    intent.putExtra("KEY_BILL_CHOOSE_STATE", billChooseState);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return itemView;
        }

        /**
         * showDuration is set before the base bind so that SelectBillItemView.bind sees the current
         * value.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder vh, int position) {
            ((SelectBillItemView) vh.getView()).setShowDuration(showDuration);
            super.onBindViewHolder(vh, position);
        }
    }
}
