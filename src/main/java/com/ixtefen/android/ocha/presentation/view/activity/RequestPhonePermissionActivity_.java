/*
 * Prepares the phone-permission explanation screen built on PhonePermissionActivity. onCreate
 * registers the class on its own notifier and, after super.onCreate, loads the layout. That fires
 * onViewChanged, which binds the title and message views, wires the OK button to finishWithGranted
 * and calls showPermissionText. No launch extras or activity results are handled here.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the view source and the view listener for PhonePermissionActivity.
 */
public final class RequestPhonePermissionActivity_ extends PhonePermissionActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is needed so the registration in initInjection reaches injector; the old
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Views are bound and showPermissionText runs only once this layout is set.
        setContentView(R.layout.oc_activity_request_phone_permission);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(( OnViewChangedListener ) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(( HasViews ) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(( HasViews ) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(( HasViews ) this);
    }

    public static RequestPhonePermissionActivityBuilder builder(Context context) {
        return new RequestPhonePermissionActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ( OcTextView ) hasViews.internalFindViewById(R.id.tv_title);
        rationaleView = ( OcTextView ) hasViews.internalFindViewById(R.id.tv_message);
        // The button has no field of its own; it is looked up only to attach the click handler,
        // which is skipped if the id is absent.
        View view__oc_btn_ok = hasViews.internalFindViewById(R.id.oc_btn_ok);
        if (view__oc_btn_ok != null) {
            view__oc_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestPhonePermissionActivity_.this.finishWithGranted();
                }
            });
        }
        // Runs after titleView and rationaleView are assigned; either may be null if the layout
        // lacks its id.
        showPermissionText();
    }

    public static class RequestPhonePermissionActivityBuilder extends ActivityIntentBuilder<RequestPhonePermissionActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public RequestPhonePermissionActivityBuilder(Context context) {
            super(context, RequestPhonePermissionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the other builders; from a non-Activity context, no result is
            // returned to the caller.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                Activity activity = ( Activity ) context;
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
