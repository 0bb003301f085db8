/*
 * Extends HostModeSettingActivity by reading a host name from the launch Intent, inflating the
 * host-instruction layout and binding two buttons to dialog methods. The extra is loaded and the
 * activity registered with its own OnViewChangedNotifier before super.onCreate runs.
 * setContentView then fires onViewChanged, which attaches the handlers and ends with initViews.
 * HostInstructionBuilder writes the single hostName extra that loadExtras reads.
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

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class HostInstructionActivity_
        extends HostModeSettingActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration made in initInjection attaches to
        // it, then restores the previous one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Done before super.onCreate so hostName is already set when the superclass initializes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which is what triggers onViewChanged and the
        // handler binding.
        setContentView(R.layout.ocha_activity_host_instruction);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Yields null for an id the current layout lacks; onViewChanged relies on that to skip
        // missing buttons.
        return findViewById(viewId);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Each overload notifies only after the content is in place, so the handler lookup sees the
     * new views rather than the old ones.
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

    public static HostInstructionBuilder createBuilder(Context context) {
        return new HostInstructionBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either button may be missing from the layout; its handler is then skipped while the
        // other still binds.
        View oc_btn_become_host = hasViews.internalFindViewById(R.id.oc_btn_become_host);
        View oc_btn_turn_off = hasViews.internalFindViewById(R.id.oc_btn_turn_off);
        if (oc_btn_become_host != null) {
            oc_btn_become_host.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HostInstructionActivity_.this.showBecomeHostDialog();
                }
            });
        }
        if (oc_btn_turn_off != null) {
            oc_btn_turn_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HostInstructionActivity_.this.showTurnOffHostDialog();
                }
            });
        }
        // Runs after both handlers are attached, and again whenever the content view is replaced.
        initViews();
    }

    /**
     * Without extras, or without the hostName key, the field keeps its current value. A present
     * key holding null sets it to null.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("hostName")) {
            hostName = extras_.getString("hostName");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads hostName from the new Intent, which is what getIntent returns after
        // super.setIntent.
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds an Intent to HostInstructionActivity_; setHostName stores the extra under the same
     * key loadExtras reads.
     */
    public static class HostInstructionBuilder
            extends ActivityIntentBuilder<HostInstructionBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public HostInstructionBuilder(Context context) {
            super(context, HostInstructionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context itself.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // A non-Activity context cannot deliver a result, so the last branch starts the
                // activity without one and requestCode goes unused.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public HostInstructionBuilder setHostName(String hostName) {
            return super.extra("hostName", hostName);
        }
    }
}
