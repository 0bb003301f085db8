/*
 * Shows a list of RefundInfo rows and lets the user pick one, and the refund flag decides what a
 * pick does. setupList wires the action bar's back button, loads orders into a new adapter and
 * sets the title. In refund mode a pick opens RefundActivity_ for a result, and handleResult
 * passes an OK result on to this activity's caller. Otherwise a pick returns the row's sequence
 * under "PAYMENT_SEQUENCE" and closes.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.view.order.view.RefundOptionRowView;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;

public class PaymentSelectActivity extends BaseOchaActivity {

    ArrayList<RefundInfo> orders;
    boolean refund = false;

    OcActionBar actionBar;

    RecyclerView recyclerView;

    OrderAdapter adapter;

    /**
     * Must run after actionBar, recyclerView and orders are assigned, because it dereferences the
     * first two and loads orders into the adapter it creates.
     */
    void setupList() {

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);

        adapter = new OrderAdapter();
        adapter.addItems(orders);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                handleItemClick((RefundInfo) item, position);
            }

            public void handleItemClick(RefundInfo refundInfo, int position) {
                // Reads the refund flag at click time, so the same list either starts a refund or
                // returns a choice.
                if (refund) {
                    // Request code 21044 identifies this call, and the returned result is meant
                    // for handleResult, which acts only on RESULT_OK.
                    RefundActivity_.intentBuilder(PaymentSelectActivity.this)
                            .refundData(refundInfo)
                            .isSecondary(true)
                            .startForResult(21044);
                    // The new screen slides in from the right, and 0 means this screen gets no
                    // exit animation.
                    overridePendingTransition(R.anim.oc_slide_in_right, 0);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("PAYMENT_SEQUENCE", refundInfo.sequence);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        if (refund) {
            actionBar.setTitle(R.string.oc_title_issue_refund);
        } else {
            actionBar.setTitle(R.string.oc_button_issue_receipt);
        }
    }

    // Passes a successful refund result back to the caller.
    void handleResult(int resultCode, Intent data) {
        // A cancelled or failed refund leaves this list open so the user can pick another payment.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class OrderAdapter extends BaseListAdapter {

        @Override
        protected RefundOptionRowView createItemView(ViewGroup parent, int viewType) {
            RefundOptionRowView view = new RefundOptionRowView(parent.getContext());
            // Each row copies the refund flag when it is created, so rows created earlier keep the
            // old value if the flag changes.
            view.setRefund(refund);
            RecyclerView.LayoutParams p =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6);
            view.setShowArrow(true);
            view.setLayoutParams(p);
            return view;
        }
    }

}
