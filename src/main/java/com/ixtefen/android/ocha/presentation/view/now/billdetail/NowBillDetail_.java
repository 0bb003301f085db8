/*
 * Fragment subclass that binds BillDetailFragment's view fields and click handlers and routes
 * activity results to its handlers. In onCreate it installs its own OnViewChangedNotifier so it
 * can register itself as a listener, then restores the previous notifier. onCreateView keeps the
 * parent's view or inflates a default layout. onViewCreated fires the notifier, which calls
 * onViewChanged to look up every view, attach listeners and finally call initPresenter.
 * onDestroyView drops the root and every bound reference, and each new view creation repeats the
 * binding.
 */
package com.ixtefen.android.ocha.presentation.view.now.billdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class NowBillDetail_ extends BillDetailFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    /**
     * Holds the listener registered during onCreate and is fired once per view creation in
     * onViewCreated.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier must come before injectAnnotations so that the registration lands in
        // this fragment's helper; restoring the previous notifier after super.onCreate keeps the
        // swap local to this call.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // There is no root before onCreateView or after onDestroyView, so lookups then return null
        // rather than throw.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes priority; the fallback inflates without attaching, leaving
        // the container to the fragment manager.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.oc_view_now_bill_detail, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets the old view hierarchy be released while the fragment instance lives
        // on; onViewChanged fills them again for the next view.
        super.onDestroyView();
        this.rootView = null;
        this.empty = null;
        this.content = null;
        this.menuAnchor = null;
        this.icon = null;
        this.statusText = null;
        this.title = null;
        this.customer = null;
        this.merchantNote = null;
        this.foodyNote = null;
        this.rider = null;
        this.totalPrice = null;
        this.acceptButton = null;
        this.rejectButton = null;
        this.itemsContainer = null;
        this.time = null;
        this.delivered_info = null;
        this.delivered_status = null;
        this.deliveredIcon = null;
        this.userPrinter = null;
    }

    private void injectAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This call binds the fields, so they are still unbound during super.onViewCreated.
        this.helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, and the casts pass null through; the listener blocks below
        // check for it.
        this.empty = (View) hasViews.internalFindViewById(R.id.now_bill_detail_empty);
        this.content = (View) hasViews.internalFindViewById(R.id.oc_now_bill_content);
        this.menuAnchor = (View) hasViews.internalFindViewById(R.id.now_bill_detail_header);
        this.icon = (ImageView) hasViews.internalFindViewById(R.id.oc_now_order_item_status_icon);
        this.statusText = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_order_item_status);
        this.title = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_order_item_name);
        this.customer = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_bill_address);
        this.merchantNote = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_bill_customer_note);
        this.foodyNote = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_bill_foody_note);
        this.rider = (OcTextView) hasViews.internalFindViewById(R.id.oc_bill_rider);
        this.totalPrice = (OcTextView) hasViews.internalFindViewById(R.id.oc_bill_total_value);
        this.acceptButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_bill_positive_btn);
        this.rejectButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_bill_negative_btn);
        this.itemsContainer = (ViewGroup) hasViews.internalFindViewById(R.id.oc_now_bill_detail_content);
        this.time = (TextView) hasViews.internalFindViewById(R.id.oc_bill_pickup_time_value);
        this.delivered_info = hasViews.internalFindViewById(R.id.oc_now_order_detail_changed);
        this.delivered_status = (OcTextView) hasViews.internalFindViewById(R.id.oc_now_order_detail_changed_text);
        this.deliveredIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_now_order_detail_changed_icon);
        this.userPrinter = (OcTextView) hasViews.internalFindViewById(R.id.now_bill_send_note_and_user_printer);
        // These three views get listeners only and are not kept in fields.
        View view_more = hasViews.internalFindViewById( R.id.oc_now_bill_more);
        View view_pickup = hasViews.internalFindViewById(R.id.oc_bill_pickup_time);
        View view_printer = hasViews.internalFindViewById(R.id.oc_bill_shop_printer);
        if (view_more != null) {
            view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.showMenu();
                }
            });
        }

        // The rider text calls clearState, the user-printer text calls onAcceptClick and the
        // shop-printer row calls onRejectClick.
        if (this.rider != null) {
            this.rider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.clearState();
                }
            });
        }

        if (this.acceptButton != null) {
            this.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.confirmOrder();
                }
            });
        }

        if (this.rejectButton != null) {
            this.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.rejectOrder();
                }
            });
        }

        if (view_pickup != null) {
            view_pickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.pickTime();
                }
            });
        }

        if (this.userPrinter != null) {
            this.userPrinter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.onAcceptClick();
                }
            });
        }

        if (view_printer != null) {
            view_printer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NowBillDetail_.this.onRejectClick();
                }
            });
        }
        // Called on every view creation, after all lookups and listeners are in place.
        initPresenter();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a missing result intent is read as an empty bundle
        switch (requestCode) {
            // Request 22 passes the serialized reject reason, which is null when the extra is
            // absent.
            case 22:
                Bundle bundle = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
                onStatusResult(resultCode, (OrderSyncResponse) bundle.getSerializable("EXTRA_REJECT_REASON"));
                return;
            case 2009:
                Bundle pickupBundle = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
                // getLong returns 0 for a missing key, so a result without data reports time 0
                // along with its result code.
                onTimeSet(resultCode, pickupBundle.getLong("SELECTED_TIME"));
                return;
            case 2010:
                Bundle itemBundle = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
                // Missing extras read as false, 0 and 0, while resultCode is passed through
                // unchanged.
                onItemTimeResult(resultCode, itemBundle.getBoolean("ITEM_UNAVAILABLE"), itemBundle.getLong("START_TIME"), itemBundle.getLong("END_TIME"));
                return;
            case 2011:
                Bundle noteBundle = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
                // A missing note arrives as null.
                onNoteResult(resultCode, noteBundle.getString("NEW_NOTE"));
                return;
            default:
                // Other request codes are ignored once the parent has seen them.
                return;
        }
    }
}
