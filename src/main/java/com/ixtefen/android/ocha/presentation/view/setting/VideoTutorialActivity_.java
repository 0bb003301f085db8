/*
 * A subclass of SettingWebActivity that shows the tutorial layout and hands its web view to
 * setupWebView. onCreate makes this instance's notifier current while it registers the listener
 * and runs the parent's onCreate. It then sets the layout, and the resulting notification binds
 * the web view. The activity reads no extras; AboutSettingView starts it with a bare intent.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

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

public final class VideoTutorialActivity_ extends SettingWebActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier controller_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedViews_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets injectExtras_ register with this instance's notifier. The previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousController_ = OnViewChangedNotifier.replaceNotifier(this.controller_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousController_);
        // webView stays null until this call triggers onViewChanged.
        setContentView(R.layout.oc_activity_tutorial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every content change rebinds webView and runs setupWebView again.
        this.controller_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.controller_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.controller_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder createIntent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks the id, webView is null when setupWebView runs.
        this.webView = (WebView) hasViews.internalFindViewById(R.id.oc_webview_tutorial);
        setupWebView();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, VideoTutorialActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an Activity. Any other
            // Context gets a plain start that returns no result.
            if (this.supportFragment_ != null) {
                this.supportFragment_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
