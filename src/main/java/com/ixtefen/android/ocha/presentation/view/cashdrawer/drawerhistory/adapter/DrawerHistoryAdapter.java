/*
 * Shows one cash drawer session as a row in a sticky-header list. The factory gives the row layout
 * id, which is the same id DrawerHistoryItem reports. It builds a holder that looks up the title
 * and description text views, then binds a DrawerHistoryItem into that holder. The title is the
 * session's end time. The description is the counted cash minus the expected cash, but only for
 * sessions whose status equals the closed-drawer id; every other session gets an empty
 * description.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderFactory;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model.DrawerHistoryItem;
import com.ochapos.vn.R;

import java.math.BigDecimal;

// adapter item
public class DrawerHistoryAdapter extends StickyHeaderFactory<DrawerHistoryItem, DrawerHistoryAdapter.DrawerHistoryViewHolder> {

    @Override
    public DrawerHistoryViewHolder createViewHolder(View headerView) {
        return newViewHolder(headerView);
    }

    @Override
    public void bind(StickyHeaderAdapter adapter, DrawerHistoryViewHolder viewHolder, int position, DrawerHistoryItem data) {
        bindItem(adapter, viewHolder, position, data);
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_drawer_history;
    }


    // return ViewHolder
    public DrawerHistoryViewHolder newViewHolder(View headerView) {
        return new DrawerHistoryViewHolder(headerView);
    }

    // bind data into ViewHolder
    public void bindItem(StickyHeaderAdapter adapter, DrawerHistoryViewHolder holder, int position, DrawerHistoryItem data) {
        Context context = holder.itemView.getContext();
        // endtime is multiplied by the long literal 1000, so the product is computed as a long.
        // For example, 1,700 seconds becomes 1,700,000 milliseconds before formatting.
        String time = DateTimeUtils.formatDate(MessageHelper.dateTimeDashed
                , data.getSession().endtime * 1000L);
        holder.titleView.setText(time);
        // This starts empty so that a recycled holder drops any difference text left from a closed
        // session it showed before.
        String description = "";
        if (data.getSession().status == CashSessionStatus.CASH_DRAWER_CLOSED.id) {
            BigDecimal difference = BigDecimal.ZERO;
            // If either amount is null, the difference stays zero and the row still shows a zero
            // amount rather than nothing. For example, a cashTotal of 500 with an expected 450
            // gives 50, and 400 against 450 gives -50.
            if (data.getSession().expectedCashValue != null && data.getSession().cashTotal != null) {
                difference = data.getSession().cashTotal.subtract(data.getSession().expectedCashValue);
            }
            // The localized label and the grouped amount are joined with a single space.
            description = context.getString(R.string.oc_label_difference) + " " + CurrencyFormatter.formatGroupedAmount(difference);
        }
        holder.descriptionView.setText(description);
    }

    // Holder
    static class DrawerHistoryViewHolder extends RecyclerView.ViewHolder {

        private OcTextView titleView;
        private OcTextView descriptionView;

        public DrawerHistoryViewHolder(View itemView) {
            super(itemView);
            // The results are cast without a check. The inflated layout must therefore hold
            // OcTextView views under these ids, or construction throws ClassCastException.
            titleView = (OcTextView) itemView.findViewById(R.id.oc_drawer_history_title);
            descriptionView = (OcTextView) itemView.findViewById(R.id.oc_drawer_history_description);
        }
    }


}
