/*
 * Subclass of OfflineModeActivity that wires it into AndroidAnnotations view callbacks and
 * supplies a builder to start it. onCreate registers this activity with its own notifier, runs the
 * parent setup, then loads the offline mode layout; every setContentView overload notifies that
 * notifier, which calls onViewChanged. That callback hooks the OK button to completeOfflineLogin
 * and calls bindHintViews, so the binding repeats each time content is replaced.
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

public final class OfflineModeActivity_ extends OfflineModeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache_ = new HashMap<>();

    public OfflineModeActivity_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The own notifier is swapped in only around inject and super.onCreate, so the
        // registration lands on annotationHelper_ rather than on whatever notifier was current;
        // the previous one is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper_);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the swap-back; the override below fires notifyViewChanged, which runs
        // onViewChanged against the new layout.
        setContentView(R.layout.oc_view_offline_mode);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Lookup that onViewChanged uses through the HasViews interface.
        return findViewById(i);
    }

    private void inject(Bundle bundle)
    {
        // Registers with the notifier made current in onCreate, so this must run while that swap
        // is in place.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        annotationHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        annotationHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper_.notifyViewChanged(this);
    }

    public static OfflineModeActivityBuilder newBuilder(Context context)
    {
        return new OfflineModeActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // If the layout has no OK button the click hook is skipped, but hint binding still runs.
        View view = hasViews.internalFindViewById(R.id.oc_btn_ok);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    completeOfflineLogin();
                }

            });
        bindHintViews();
    }


    public static class OfflineModeActivityBuilder extends ActivityIntentBuilder<OfflineModeActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Launch target is chosen in order: support fragment, framework fragment, activity
         * context, then plain context. The last case uses startActivity, so the request code is
         * dropped and no result comes back; the support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int i)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            // The returned starter is tied to the same context for follow-up calls after launch.
            return new PostActivityStarter(context);
        }

        public OfflineModeActivityBuilder(Context context)
        {
            // The intent names this subclass so the started activity gets the view wiring above.
            super(context, OfflineModeActivity_.class);
        }
    }

}
