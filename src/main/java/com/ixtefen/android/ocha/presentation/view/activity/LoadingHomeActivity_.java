/*
 * Prepares the loading screen that LoadingHomeActivity uses while connecting to a host, with the
 * same AndroidAnnotations notifier pattern as the home screen. onCreate registers the class, reads
 * six launch extras into fields and, after super.onCreate, loads the layout. That triggers
 * onViewChanged, which binds three views and calls connectHost, so connecting always starts with
 * views and extras in place. A host-picking result with request code 4101 is passed on to
 * handleConnectResult, and the builder sets the extras this screen reads.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the view source and the listener that fills LoadingHomeActivity's view fields.
 */
public final class LoadingHomeActivity_ extends LoadingHomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes initInjection register on injector; restoring previous afterwards leaves
        // the global notifier as it was.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Loading this layout fires onViewChanged, which in turn starts connectHost.
        setContentView(R.layout.ocha_activity_loading_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(( OnViewChangedListener ) this);
        readIntentExtras();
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

    public static LoadingHomeActivityBuilder builder(Context context) {
        return new LoadingHomeActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        anchorView = hasViews.internalFindViewById(R.id.oc_root_layout);
        statusText = ( OcTextView ) hasViews.internalFindViewById(R.id.oc_loading_text);
        // connectHost runs after the three view lookups, and runs again on each later
        // setContentView call.
        connectHost();
    }

    private void readIntentExtras() {
        Bundle extras__ = getIntent().getExtras();
        // With no extras every field keeps its current value; the same holds for each key that is
        // absent.
        if (extras__ == null) {
            return;
        }
        if (extras__.containsKey("isHostMode")) {
            forceLogin = extras__.getBoolean("isHostMode");
        }
        if (extras__.containsKey("shopHostInfo")) {
            hostInfo = (HostConfig) extras__.getSerializable("shopHostInfo");
        }
        if (extras__.containsKey("isReconnectStatus")) {
            // Key and field names differ: "isReconnectStatus" fills isReconnect, "isTurnOnHost"
            // fills isPreviousHost and "isTurnOffHost" fills isRetry, matching the builder's
            // isReconnect, turnOnHost and turnOffHost setters.
            isReconnect = extras__.getBoolean("isReconnectStatus");
        }
        if (extras__.containsKey("isTurnOnHost")) {
            isPreviousHost = extras__.getBoolean("isTurnOnHost");
        }
        if (extras__.containsKey("isTurnOffHost")) {
            isRetry = extras__.getBoolean("isTurnOffHost");
        }
        if (extras__.containsKey("prevIntent")) {
            // The previous intent is carried as a Parcelable extra and stored in the intent field.
            intent = (Intent) extras__.getParcelable("prevIntent");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4101:
                // With no result data selectedIp is null, and handleConnectResult receives it
                // alongside the result code.
                Bundle dialogResult__drcfin = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String selectedIp = dialogResult__drcfin.getString("CONNECT_HOST_IP");
                handleConnectResult(resultCode, selectedIp);
                return;
        }
    }

    public static class LoadingHomeActivityBuilder extends ActivityIntentBuilder<LoadingHomeActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public LoadingHomeActivityBuilder(Context context) {
            super(context, LoadingHomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries support fragment, framework fragment, then an Activity context; a non-Activity
            // context starts without a request code, so handleConnectResult is never reached.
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

        /**
         * Each setter writes the exact key that readIntentExtras checks, so the two must change
         * together.
         */
        public LoadingHomeActivityBuilder isHostMode(boolean isHostMode) {
            return super.extra("isHostMode", isHostMode);
        }

        public LoadingHomeActivityBuilder shopHostInfo(HostConfig shopHostInfo) {
            return super.extra("shopHostInfo", shopHostInfo);
        }

        public LoadingHomeActivityBuilder isReconnect(boolean isReconnect) {
            return super.extra("isReconnectStatus", isReconnect);
        }

        public LoadingHomeActivityBuilder turnOnHost(boolean turnOnHost) {
            return super.extra("isTurnOnHost", turnOnHost);
        }

        public LoadingHomeActivityBuilder turnOffHost(boolean turnOffHost) {
            return super.extra("isTurnOffHost", turnOffHost);
        }

        public LoadingHomeActivityBuilder prevIntent(Intent prevIntent) {
            return super.extra("prevIntent", prevIntent);
        }
    }

}
