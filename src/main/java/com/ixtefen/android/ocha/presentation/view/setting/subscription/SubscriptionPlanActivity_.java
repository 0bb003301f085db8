/*
 * Concrete plan screen that wires views and clicks into SubscriptionPlanBaseActivity and offers an
 * intent builder to launch it. onCreate registers this activity with its own
 * OnViewChangedNotifier, runs the base onCreate, restores the previous notifier and then sets the
 * layout. Each setContentView override notifies listeners, so onViewChanged finds the action bar,
 * plan list and proceed button, hooks the button to finishPage and calls initViews. The view
 * fields are therefore null until a layout is set, and initViews runs again on every
 * setContentView call.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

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

public final class SubscriptionPlanActivity_ extends SubscriptionPlanBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current while this activity registers, so the registration lands on this notifier and
     * not on an outer one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and the base onCreate run while this notifier is current; the previous one
        // is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which fills actionBar and planList and
        // then calls initViews.
        setContentView(R.layout.ocha_activity_subscription_plan);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    private void injectAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SubscriptionPlanActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new SubscriptionPlanActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        planList = hasViews.internalFindViewById(R.id.oc_subscription_plan_list);
        View v_ = hasViews.internalFindViewById(R.id.oc_subscription_proceed_payment);
        // The proceed button may be absent from the layout; when present, a tap calls finishPage,
        // which starts a purchase only if a plan is selected.
        if (v_!= null) {
            v_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    finishPage();
                }
            }
            );
        }
        // Called only after the fields above are set, since initViews uses actionBar and planList
        // directly.
        initViews();
    }

    /**
     * Builds an intent aimed at this activity; startForResult picks who starts it from the
     * fragment fields and the context.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SubscriptionPlanActivity_.IntentBuilder>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, SubscriptionPlanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context if it
            // is an Activity; a plain context can only start the activity without a result, so
            // requestCode is dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
