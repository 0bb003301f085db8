/*
 * Hosts the reject-reason screen for one order, on top of RejectReasonActivity, reading an
 * OrderData from the "mDeliveryCartPack" extra into orderInfo. After onCreate sets the layout,
 * onViewChanged calls initViews. Child screens report back through onActivityResult, keyed by
 * request code. Code 25 carries an OrderSyncResponse, 24 a BigDecimal commission percentage, and
 * 23 start and end times plus a minute total. Each is forwarded to its own return method along
 * with the result code. IntentBuilder starts the screen from a support Fragment, so that fragment
 * receives the result.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RejectReasonsActivity_ extends RejectReasonActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Installed as the current notifier during onCreate, so the listener registered in inject
     * attaches to this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();


    public static IntentBuilder intentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the outgoing notifier and restores it right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Fills orderInfo before super.onCreate and then registers the view listener.
        this.inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below and so reaches initViews, by which point orderInfo is
        // already loaded.
        this.setContentView(R.layout.ocha_activity_reject_reason);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void inject(Bundle savedInstanceState) {
        // Reads the order extra before the listener is registered.
        submitSelection();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initViews();
    }

    private void submitSelection() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mDeliveryCartPack")) {
                // The value must be an OrderData. A missing key leaves orderInfo as it was.
                this.orderInfo = (OrderData) extras.getSerializable("mDeliveryCartPack");
            }

        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads orderInfo from the replacement intent. The views are not rebuilt.
        this.submitSelection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        switch(requestCode) {
            case 25:
                // Missing data gives an empty Bundle, where getSerializable returns null.
                // returnRejectResult can then receive null alongside the result code.
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                this.returnRejectResult(resultCode, (OrderSyncResponse) extras.getSerializable("EXTRA_REJECT_REASON"));
                break;
            case 24:
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                // The commission percentage is likewise null when the child returned no extras.
                this.returnCommissionResult(resultCode, (BigDecimal)extras.getSerializable("EXTRA_NEW_COMMISSION_PERCENTAGE"));
                break;
            case 23:
                extras = data != null && data.getExtras() != null? data.getExtras(): new Bundle();
                // getLong and getInt default to 0, so a child that returns no data gives
                // (resultCode, 0, 0, 0). This is the last case, so falling out of the switch ends
                // the method.
                this.returnBusyResult(resultCode, extras.getLong("START_TIME"), extras.getLong("END_TIME"), extras.getInt("TOTAL_MINUTE"));

        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Fragment fragment) {
            // getActivity() supplies the Context. Storing the fragment sends the result to its
            // onActivityResult.
            super(fragment.getActivity(), RejectReasonsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. Otherwise startActivity runs and no result is delivered.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        public IntentBuilder deliveryCartPack(OrderData deliveryCartPack) {
            // The key matches the one submitSelection reads. Changing either side alone loses the
            // order.
            return (IntentBuilder)super.extra("mDeliveryCartPack", deliveryCartPack);
        }
    }
}
