/*
 * Builds the drawer session view from its layout and binds its fields before the base class's
 * setup runs. The constructor registers the view as a view-changed listener, onFinishInflate
 * inflates the layout once and fires that notification, and onViewChanged looks up every child by
 * id, wires the pay-in/out action row and then calls setupViews. Because setupViews dereferences
 * the bound fields, it must run only after this binding, which the notification order guarantees.
 * Use create to get a view that is already inflated.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentQtyRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ochapos.vn.R;

public final class InflatedCashDrawerSessionView extends CashDrawerSessionView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards the inflation so that a second call to onFinishInflate does not inflate the layout
     * again or bind the fields twice.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public InflatedCashDrawerSessionView(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because the view is built in code rather than from XML, so
     * the framework would not call it.
     */
    public static CashDrawerSessionView create(Context context) {
        InflatedCashDrawerSessionView i = new InflatedCashDrawerSessionView(context);
        i.onFinishInflate();
        return i;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.ocha_view_drawer_session, this);
            // This notification reaches onViewChanged, where the fields are bound and setupViews
            // runs.
            viewHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped for this view's own only while registering, and the
        // previous one is put back so other views' registrations are not affected.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHolder);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the view's own findViewById, so they search only the layout inflated
        // into this view.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        scrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.ocha_scroll_drawer_session);
        dateLayout = hasViews.internalFindViewById(R.id.oc_drawer_session_date_layout);
        dateText = (TextView) hasViews.internalFindViewById(R.id.oc_drawer_session_date);
        startingCashRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_starting_cash);
        editStartingCashRow = (OcTitlePriceEditRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_edit_starting_cash);
        cashSaleRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale);
        cashSaleShopRow = (OcTitleContentQtyRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale_shop);
        cashSaleDeliveryRow = (OcTitleContentQtyRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale_delivery);
        cashRefundRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_cash_refund);
        payInOutRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_pay_in_out);
        payInOutList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recycleview_pay_in_out_items);
        tipsRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_tips);
        expectedInDrawerRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_drawer_session_expected_in_drawer);
        payInOutActionRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_pay_in_out);
        drawerButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_drawer);
        infoView = hasViews.internalFindViewById(R.id.oc_drawer_session_info);
        // The action row is wired only when the layout contains it; tapping it opens the
        // pay-in/pay-out screen.
        if (payInOutActionRow != null) {
            payInOutActionRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InflatedCashDrawerSessionView.this.openPayInOutDialog();
                }
            });
        }
        // Runs last, after every field above has been bound.
        setupViews();
    }
}
