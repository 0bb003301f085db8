/*
 * Extends ConnectHostActivity by copying launch extras into its inherited fields, inflating the
 * connect-host layout and wiring two clickable views. In onCreate the extras are loaded and this
 * activity is registered with its own OnViewChangedNotifier before super.onCreate runs.
 * setContentView then fires onViewChanged, which attaches the click handlers and finally calls
 * initViews. ConnectHostBuilder writes the same three extra keys that loadExtras reads, and
 * onActivityResult passes the result of request 103 to finishWithResult.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ConnectHostActivity_
        extends ConnectHostActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewChangedNotifier the current static notifier, so the registration in
        // initInjection and any made during super.onCreate attach to it. The earlier notifier is
        // put back right after, so later registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate, so hostName, hostInfo and hostMode already hold the launch
        // values when the superclass's onCreate executes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged, so click
        // handlers and initViews run only once the layout exists.
        setContentView(R.layout.ocha_activity_connect_host);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null when the id is absent from the current layout, which is why onViewChanged
        // checks each view before attaching a handler.
        return findViewById(viewId);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Every overload notifies only after the content is set. Replacing the content view again
     * therefore re-runs onViewChanged and binds handlers on the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static ConnectHostBuilder createBuilder(Context context) {
        return new ConnectHostBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both are looked up as plain View because only click listeners are attached. A layout
        // lacking either id just leaves that action unbound.
        View oc_btn_connect_host = hasViews.internalFindViewById(R.id.oc_btn_connect_host);
        View oc_text_press_to_resolve = hasViews.internalFindViewById(R.id.oc_text_press_to_resolve);
        if (oc_btn_connect_host != null) {
            oc_btn_connect_host.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConnectHostActivity_.this.connectHost();
                }
            });
        }
        if (oc_text_press_to_resolve != null) {
            oc_text_press_to_resolve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConnectHostActivity_.this.openHostInstruction();
                }
            });
        }
        initViews();
    }

    /**
     * Each field changes only when its key is present, so a later Intent without onlyRetry leaves
     * the previous hostMode untouched. A key that is present with a null string still overwrites
     * hostName with null.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("hostName")) {
                hostName = extras_.getString("hostName");
            }
            if (extras_.containsKey("hostInfo")) {
                // The cast throws ClassCastException if hostInfo holds a Serializable of another
                // type. A stored null simply sets the field to null.
                hostInfo = (HostConfig) extras_.getSerializable("hostInfo");
            }
            if (extras_.containsKey("onlyRetry")) {
                hostMode = extras_.getBoolean("onlyRetry");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // After super.setIntent, getIntent returns the new Intent, so its extras replace the
        // fields, subject to the per-key rule in loadExtras.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 103 is handled here; its result code goes unchanged to
        // finishWithResult. Any other code is left to the superclass call above.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                finishWithResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an Intent aimed at ConnectHostActivity_, and each setter stores one extra under the
     * key loadExtras reads. For example, setOnlyRetry(true) ends up as hostMode == true in the
     * started activity.
     */
    public static class ConnectHostBuilder
            extends ActivityIntentBuilder<ConnectHostBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public ConnectHostBuilder(Context context) {
            super(context, ConnectHostActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context itself.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // Without a fragment, an Activity context can receive the result. Any other
                // Context falls through to startActivity, which ignores requestCode, so no result
                // comes back.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public ConnectHostBuilder setHostName(String hostName) {
            return super.extra("hostName", hostName);
        }

        public ConnectHostBuilder setHostInfo(HostConfig hostInfo) {
            return super.extra("hostInfo", hostInfo);
        }

        public ConnectHostBuilder setOnlyRetry(boolean onlyRetry) {
            return super.extra("onlyRetry", onlyRetry);
        }
    }
}
