/*
 * Lists the extra-fee amounts that apply to one bill, chosen by clientId, and forwards each row
 * update to a presenter. setupViews wires the action bar, creates and injects the presenter,
 * builds the divided vertical list and its adapter, then starts loading surcharges. The loaded
 * list arrives through setData. A null or empty list, a reload, or either action-bar button closes
 * the screen. Each row is a BillSurchargeView whose update callback sends only the row's
 * CartExtraFee to presenter.updateCart.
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
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillSurchargeView;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillSurchargeViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.List;

public class SurchargeSelectActivity extends BaseOchaActivity implements SurchargeSelectView {

    OcActionBar actionBar;

    RecyclerView recyclerView;

    /**
     * Id of the bill whose surcharges are listed; setupViews closes the activity when it is null
     * or empty.
     */
    String clientId;

    SurchargeSelectAdapter adapter;

    private SurchargeSelectPresenter presenter;

    /**
     * Returns early with no activity component, since injection is impossible then, and finishes
     * on an empty clientId; in both cases no load starts.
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

        // Injection must come before loadSurcharges at the end of this method, because the
        // presenter reads its task fields there.
        presenter = new SurchargeSelectPresenter(this);
        getActivityComponent().inject(presenter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.oc_line_divider);
        dividerDecoration.setDivider(dividerDrawable);
        recyclerView.addItemDecoration(dividerDecoration);

        // The adapter is attached before loading, so setData always has a list to fill.
        adapter = new SurchargeSelectAdapter();
        recyclerView.setAdapter(adapter);

        presenter.loadSurcharges(clientId);
    }

    /**
     * BaseOchaActivity gets the presenter from here; it stays null if setupViews returned early.
     */
    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    /**
     * An empty result means there is nothing to choose, so the screen closes instead of showing an
     * empty list.
     */
    @Override
    public void setData(List<ExtraFeeAmount> extraFeeAmounts) {
        if (extraFeeAmounts == null || extraFeeAmounts.isEmpty()) {
            finish();
        } else {
            adapter.setItems(extraFeeAmounts);
        }
    }

    /**
     * A reload request closes the screen instead of refreshing it.
     */
    @Override
    public void reload() {
        finish();
    }

    /**
     * Every row uses the same surcharge view; viewType is passed along but not used to choose a
     * layout.
     */
    private class SurchargeSelectAdapter extends BaseListAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createSurchargeView(parent, viewType);
        }

        protected BillSurchargeView createSurchargeView(ViewGroup parent, int viewType) {
            BillSurchargeView surchargeView = BillSurchargeViewImpl.create(parent.getContext());
            // Rows are full width with a fixed height of six dp10 units.
            surchargeView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenConstants.dp10 * 6));

            // The callback unwraps the CartExtraFee from the row's ExtraFeeAmount; the amount
            // wrapper and the position go no further.
            surchargeView.setOnSurchargeUpdateListener(new BillSurchargeView.OnSurchargeUpdateListener() {
                @Override
                public void onSurchargeUpdate(ExtraFeeAmount extraFeeAmount, int position) {
                    presenter.updateCart(extraFeeAmount.getExtraFee());
                }
            });
            return surchargeView;
        }
    }

}
