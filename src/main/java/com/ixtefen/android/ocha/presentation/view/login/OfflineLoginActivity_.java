/*
 * Extends OfflineLoginPopupActivity with the offline-login layout and two buttons, cancel and
 * offline login, wired to onCancelClicked and onLoginClicked. It reads no Intent extras. onCreate
 * registers this activity with its own OnViewChangedNotifier, runs super.onCreate, then sets the
 * content view. That notification reaches onViewChanged, which binds the buttons and calls
 * bindHintViews. OfflineLoginBuilder builds the Intent and starts it through startForResult.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class OfflineLoginActivity_
        extends OfflineLoginPopupActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in initInjection attaches to
        // it, then restores the earlier one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // initInjection only registers this activity as the listener, since there are no extras to
        // copy.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the overridden setContentView is what fires onViewChanged and the
        // button binding.
        setContentView(R.layout.oc_view_offline_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null for an id the layout lacks, so either button may be absent and is then left
        // unbound.
        return findViewById(viewId);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set, so a replaced layout gets its buttons
     * rebound.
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

    public static OfflineLoginBuilder createBuilder(Context context) {
        return new OfflineLoginBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only click listeners are needed, so both buttons are looked up as plain View.
        View oc_button_cancel = hasViews.internalFindViewById(R.id.oc_button_cancel);
        View oc_button_offline_login = hasViews.internalFindViewById(R.id.oc_button_offline_login);
        if (oc_button_cancel != null) {
            oc_button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfflineLoginActivity_.this.onCancelClicked();
                }
            });
        }
        if (oc_button_offline_login != null) {
            oc_button_offline_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OfflineLoginActivity_.this.onLoginClicked();
                }
            });
        }
        // bindHintViews runs after both click handlers are attached, and again on any later
        // setContentView.
        bindHintViews();
    }

    /**
     * Carries no extras of its own; it only targets OfflineLoginActivity_ and chooses how to start
     * it.
     */
    public static class OfflineLoginBuilder
            extends ActivityIntentBuilder<OfflineLoginBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public OfflineLoginBuilder(Context context) {
            super(context, OfflineLoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context itself.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // A non-Activity context falls to the last branch, which starts the activity
                // without a result and drops requestCode.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
