/*
 * Binds the payment selection screen to layout ocha_activity_payment_selection and feeds it a
 * payment list and a refund flag taken from the launching intent. onCreate makes its own notifier
 * current, registers itself and reads the extras before super.onCreate. It then restores the
 * previous notifier and sets the layout. Setting the layout fires onViewChanged, which binds the
 * action bar and list and calls setupList. The builder writes the payments and isRefund extras
 * that loadExtras reads back, and onActivityResult hands one request code to handleResult.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentSelectionActivity_ extends PaymentSelectActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity's listener; every setContentView overload notifies it so the two view
     * fields are rebound.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps viewInjector current only while the listener registers and super.onCreate runs,
        // then puts the previous notifier back.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initFromIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Fires onViewChanged, so actionBar and recyclerView stay null until this call.
        setContentView(R.layout.ocha_activity_payment_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    private void initFromIntent(Bundle savedInstanceState) {
        // Extras load before super.onCreate, so orders and refund are already set when the base
        // class initializes.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    public static PaymentSelectionActivity_.PaymentSelectionActivityBuilder intent(Context context) {
        return new PaymentSelectionActivity_.PaymentSelectionActivityBuilder(context);
    }

    public static class PaymentSelectionActivityBuilder
        extends ActivityIntentBuilder<PaymentSelectionActivity_.PaymentSelectionActivityBuilder>  {

        private Fragment appFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PaymentSelectionActivityBuilder(Context context) {
            super(context, PaymentSelectionActivity_.class);
        }

        /**
         * Uses a support fragment, then a platform fragment, then the context. A non-Activity
         * context is started with startActivity, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment != null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = (Activity) context; ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else { context.startActivity(intent, lastOptions); }
                }
            } return new PostActivityStarter(context);
        }

        /**
         * Stored under payments, the key loadExtras reads back into orders.
         */
        public PaymentSelectionActivity_.PaymentSelectionActivityBuilder withPayments(ArrayList<RefundInfo> aPayments) {
            return super.extra("payments", aPayments);
        }

        /**
         * Stored under isRefund; if this is never called, loadExtras leaves refund unchanged.
         */
        public PaymentSelectionActivity_.PaymentSelectionActivityBuilder withRefund(boolean anIsRefund) {
            return super.extra("isRefund", anIsRefund);
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_payment);
        // Runs after both views are bound, so setupList can use recyclerView.
        setupList();
    }

    private void loadExtras() {
        Bundle bundle_ = getIntent().getExtras();
        // getExtras returns null for an intent without extras; in that case neither field is
        // touched.
        if (bundle_!= null) {
            if (bundle_.containsKey("payments")) {
                // The list comes back as a Serializable and is cast to ArrayList<RefundInfo>;
                // without the key, orders keeps its prior value.
                this.orders = ((ArrayList<RefundInfo> ) bundle_.getSerializable("payments"));
            }
            if (bundle_.containsKey("isRefund")) {
                // getBoolean is reached only when the key exists, so a missing flag never
                // overwrites refund with false.
                this.refund = bundle_.getBoolean("isRefund");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads both extras so a replacement intent updates orders and refund without re-running
        // onCreate.
        loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles every result first; here only request code 21044 is forwarded,
        // with its result code and full data intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21044:
                handleResult(resultCode, data);
                break;
            default:
        }
    }
}
