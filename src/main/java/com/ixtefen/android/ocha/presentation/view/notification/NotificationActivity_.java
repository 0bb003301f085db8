/*
 * Concrete notification-list activity that connects the AndroidAnnotations view-change mechanism
 * to NotificationListActivity. onCreate makes this instance's notifier current, registers the
 * activity as a listener, runs the parent onCreate, restores the previous notifier and then sets
 * the layout. Every setContentView overload fires the notifier, which reaches onViewChanged; that
 * binds the back button and runs initViews. IntentBuilder starts this activity from a support
 * fragment, a framework fragment, an activity or a plain context, in that order of preference.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class NotificationActivity_ extends NotificationListActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Owned by this instance. Listeners registered while it is the current static notifier are
     * called on each notifyViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back afterwards.
        // registerOnViewChangedListener in injectAnnotations attaches to whichever notifier is
        // current, so the swap must happen first.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The listener is already held by viewChangedNotifier, so the later setContentView still
        // reaches onViewChanged after the static notifier is restored.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means initViews runs only after the parent's
        // creation steps have finished.
        setContentView(R.layout.ocha_activity_notification);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch fails only where
        // the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity as the view change listener.
     */
    private void injectAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(((org.androidannotations.api.view.OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets onViewChanged find the inflated views. The
        // same applies to both overloads below.
        viewChangedNotifier.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    public static NotificationActivity_.IntentBuilder intent(Context context) {
        return new NotificationActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The null check keeps the binding from failing on a layout without a back button.
        View view = hasViews.internalFindViewById(R.id.oc_btn_back);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener(){


                @Override
                public void onClick(View view) {
                    NotificationActivity_.this.onBackClicked();
                }

            }
            );
        }
        // Runs on every content change, so calling setContentView again would build a new
        // presenter and adapter and reload the list.
        initViews();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<NotificationActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, NotificationActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Only the plain-context branch drops requestCode, because startActivity cannot return
            // a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
