/*
 * Adds layout binding and intent handling to QrCodeScannerActivity. In onCreate it reads the
 * expected payment app name from the extras. It then sets the content view, which fires
 * onViewChanged to bind the container and check camera permission. IntentBuilder starts the
 * activity with that extra and prefers a fragment as the caller when one is set.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class QRCodeScannerActivity_ extends QrCodeScannerActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init goes to the notifier that is current, so ours is swapped in
        // around it and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // The extras are read before super.onCreate, so expectedCode is already set when the base
        // class runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view fires onViewChanged, so the container is bound and permission
        // checked only once the layout exists.
        setContentView(R.layout.oc_activity_qr_code_scanner);
    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init(Bundle bundle_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        startScanner();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload sends the notification, so any way of setting content
        // binds the views.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder createBuilder(Context context_) {
        return new IntentBuilder(context_);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        container = (RelativeLayout) holder.internalFindViewById(R.id.oc_layout_container);
        // Camera permission is checked only after the container has been bound.
        checkCameraPermission();
    }

    // Reads the extras passed through the intent builder.
    private void startScanner() {
        final Bundle extras = getIntent().getExtras();
        // Without the key, expectedCode keeps its previous value instead of being cleared.
        if ((extras!= null)&&extras.containsKey("paymentAppName")) {
            expectedCode = extras.getString("paymentAppName");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras, so the expected code follows the latest intent.
        startScanner();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder(Context context) {
            super(context, QRCodeScannerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int flag) {
            // Caller priority: a support fragment first, then a platform fragment, then an
            // Activity context. Any other context starts the activity with no result to return.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, flag);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, flag, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, flag, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public QRCodeScannerActivity_.IntentBuilder setPaymentAppName(String name) {
            // This key must match the one startScanner reads.
            return super.extra("paymentAppName", name);
        }

    }

}
