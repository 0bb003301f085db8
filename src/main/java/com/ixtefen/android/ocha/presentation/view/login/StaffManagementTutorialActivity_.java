/*
 * Subclass of FullscreenWebViewActivity that shows the staff management tutorial and provides a
 * builder to launch it. onCreate registers this activity with its own AndroidAnnotations notifier
 * around the parent setup, then sets the tutorial layout; each setContentView overload notifies
 * that notifier. The resulting onViewChanged binds the web view from the layout into the inherited
 * webView field and calls loadWebPage, so every content change rebinds and reloads.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class StaffManagementTutorialActivity_ extends FullscreenWebViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache_ = new HashMap<>();

    public StaffManagementTutorialActivity_()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swapping in annotationHelper_ only during inject and super.onCreate makes the
        // registration land on this activity's notifier; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper_);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override below triggers onViewChanged, which binds the web view and
        // loads the page.
        setContentView(R.layout.oc_activity_staff_management_tutorial);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    private void inject(Bundle bundle)
    {
        // Relies on annotationHelper_ being the current notifier, which onCreate arranges before
        // calling inject.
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

    public static StaffManagementTutorialActivityBuilder newBuilder(Context context)
    {
        return new StaffManagementTutorialActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // webView is assigned before loadWebPage so the page loads into the view of the current
        // layout; a layout without this id leaves webView null.
        webView = (WebView)hasViews.internalFindViewById(R.id.oc_webview_tutorial);
        loadWebPage();
    }


    public static class StaffManagementTutorialActivityBuilder extends ActivityIntentBuilder<StaffManagementTutorialActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Same launch order as the offline mode builder: support fragment, framework fragment,
            // activity, then plain context, where the request code is dropped and no result
            // returns.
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
            return new PostActivityStarter(context);
        }

        public StaffManagementTutorialActivityBuilder(Context context)
        {
            // The intent targets this subclass so the launched activity gets the web view binding
            // above.
            super(context, StaffManagementTutorialActivity_.class);
        }
    }

}
