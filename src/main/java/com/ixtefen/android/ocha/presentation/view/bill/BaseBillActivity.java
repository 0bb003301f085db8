/*
 * Shows the items staged in a cart as a vertical list and, when a member is attached, that
 * member's name, phone, points and account number. initViews builds a BillPresenter, injects it
 * through the activity component, titles the action bar and starts loading carts. The presenter
 * answers through setStagingCart and showMembershipInfo, and setStagingCart may in turn ask it to
 * load a member. The view fields must be bound before initViews runs, since it uses them without
 * null checks.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillCartItemView;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillCartItemViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

public class BaseBillActivity extends BaseOchaActivity implements BillMembershipView {
    String cartId;
    int tableNumber;
    String takeAwayName;
    String tableName;

    OcActionBar actionBar;
    RecyclerView recyclerView;
    View memberLayout;
    View memberInfoLayout;
    OcTextView memberName;
    OcTextView memberPoints;
    OcTextView memberId;
    View placeholderView;

    BillPresenter presenter;
    private BillItemAdapter adapter;

    protected void initViews() {
        // Without an activity component nothing is set up: presenter stays null, so
        // getBasePresenter returns null and the list gets no adapter.
        if (getActivityComponent() == null) {
            return;
        }

        presenter = new BillPresenter(this);
        getActivityComponent().inject(presenter);

        actionBar.setupDefaultStyle();
        // Title priority is a non-empty take-away name, then a positive table number, then a
        // non-empty table name; if none applies, the title stays as setupDefaultStyle left it. For
        // example, an empty take-away name with tableNumber 5 puts the table label formatted with
        // 5 into the add-order string.
        if (!TextUtils.isEmpty(takeAwayName)) {
            actionBar.setTitle(getResources().getString(R.string.oc_label_add_order_to_x, takeAwayName));
        } else if (tableNumber > 0) {
            actionBar.setTitle(getResources().getString(R.string.oc_label_add_order_to_x, getResources().getString(R.string.oc_label_table_x, tableNumber)));
        } else if (!TextUtils.isEmpty(tableName)) {
            actionBar.setTitle(getResources().getString(R.string.oc_label_add_order_to_x, tableName));
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BillItemAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is created before loadCarts because setStagingCart writes the loaded items
        // into it.
        presenter.loadCarts();
    }

    /**
     * Ends with RESULT_OK and the cart id under the "CART_ID" extra, the same key
     * OpenBillActivity_ reads for its cart result.
     */
    void finishWithCartId() {
        Intent intent = new Intent();
        intent.putExtra("CART_ID", cartId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setStagingCart(StagingCart stagingCart) {
        // A null cart is ignored, so the list keeps its previous items and no member lookup
        // starts.
        if (stagingCart == null) {
            return;
        }
        adapter.setItems(stagingCart.stagingItems);

        // Load member details when the staged member is not the one already attached to the cart
        if (stagingCart.stagingMember != null && stagingCart.stagingMember.enabled && (stagingCart.membership == null || stagingCart.stagingMember.getMemberId() != stagingCart.membership.getMemberId())) {
            // When the condition fails, for example for a disabled staged member,
            // showMembershipInfo is not reached from here and the member area keeps its previous
            // visibility.
            presenter.loadMember(stagingCart.stagingMember.getMemberId());
        }
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMembershipInfo(MemberAccountInfo memberAccountInfo) {
        // A null account hides both member layouts. Otherwise both are shown, and the name line is
        // the name followed by the normalized phone in parentheses, with no space between them.
        if (memberAccountInfo != null) {
            memberLayout.setVisibility(View.VISIBLE);
            memberInfoLayout.setVisibility(View.VISIBLE);
            memberName.setText(memberAccountInfo.getName()
                    + "(" + CommonUtils.normalizePhoneNumber(memberAccountInfo.getPhoneNumber()) + ")");
            memberPoints.setText(String.format(getString(R.string.oc_label_member_points), CommonUtils.formatWithCommas(memberAccountInfo.getTotalPoint())));
            memberId.setText(String.format(getString(R.string.oc_label_id_member), memberAccountInfo.getAccountNumber()));
        } else {
            memberLayout.setVisibility(View.GONE);
            memberInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one BillCartItemView per row, full width and wrapping its content in height; viewType
     * is passed along but plays no part in choosing the view.
     */
    private class BillItemAdapter extends BaseListAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createBillCartItemView(parent, viewType);
        }

        protected BillCartItemView createBillCartItemView(ViewGroup parent, int viewType) {
            BillCartItemView view = BillCartItemViewImpl.create(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
