/*
 * Shows the discount entries of one bill, chosen by clientId, in a vertical list and forwards each
 * edit to a presenter. setupViews wires the action bar, creates and injects the presenter, builds
 * the RecyclerView with a line divider and its adapter, then asks the presenter to load. The
 * presenter answers through setData. A null or empty list, a reload request, or either action-bar
 * button closes the screen. Each row is a BillDiscountView whose update callback passes the
 * changed CartDiscount straight to presenter.updateCart.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillDiscountView;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillDiscountViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

public class BillMergeActivity extends BaseOchaActivity implements BillMergeView {

    OcActionBar actionBar;

    RecyclerView recyclerView;

    /**
     * Id of the bill whose discounts are listed; setupViews closes the activity when it is null or
     * empty.
     */
    String clientId;

    BillMergeAdapter adapter;

    private BillMergePresenter presenter;

    /**
     * Returns early with no activity component, since the presenter could not be injected, and
     * finishes when clientId is empty; in both cases nothing is loaded.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            finish();
            return;
        }

        actionBar.hideActionButton();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                finish();
            }
        });

        // The presenter's tasks are fields, so injection has to happen before loadBills is called
        // at the end of this method.
        presenter = new BillMergePresenter(this);
        getActivityComponent().inject(presenter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.oc_line_divider);
        dividerDecoration.setDivider(dividerDrawable);
        recyclerView.addItemDecoration(dividerDecoration);

        // The adapter is attached before loading starts, so setData has a list to fill whenever
        // the first result arrives.
        adapter = new BillMergeAdapter();
        recyclerView.setAdapter(adapter);

        presenter.loadBills(clientId);
    }

    /**
     * BaseOchaActivity gets the presenter from here; it stays null when setupViews returned early.
     */
    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    /**
     * Receives each list the load emits; with nothing left to adjust, the screen closes instead of
     * showing an empty list.
     */
    @Override
    public void setData(List<CartDiscount> cartDiscounts) {
        if (cartDiscounts == null || cartDiscounts.isEmpty()) {
            finish();
        } else {
            adapter.setItems(cartDiscounts);
        }
    }

    /**
     * A reload request is answered by closing the screen rather than refreshing it in place.
     */
    @Override
    public void reload() {
        finish();
    }

    /**
     * Every row is the same discount view; viewType is passed along but never used to choose
     * between layouts.
     */
    private class BillMergeAdapter extends BaseListAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createDiscountView(parent, viewType);
        }

        protected BillDiscountView createDiscountView(ViewGroup parent, int viewType) {
            BillDiscountView discountView = BillDiscountViewImpl.create(parent.getContext());
            // Rows are full width with a fixed height of six dp10 units.
            discountView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenConstants.dp10 * 6));

            // The row position is dropped; only the CartDiscount reaches the presenter.
            discountView.setOnDiscountUpdateListener(new BillDiscountView.OnDiscountUpdateListener() {
                @Override
                public void onDiscountUpdate(CartDiscount cartDiscount, int position) {
                    presenter.updateCart(cartDiscount);
                }
            });
            return discountView;
        }
    }

}
