/*
 * A subclass of DocumentViewActivity that shows a page in a web view, from a URL and a title
 * passed as intent extras. The extras are read into url, title and hideActionBar during
 * injectExtras_, before the parent's onCreate, and again whenever setIntent replaces the intent.
 * The layout is set next, and its notification binds the web view, the action bar and the loading
 * view and then calls setupWebView. The builder's url, title and noActionBar methods write the
 * same keys that readIntentExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class WebviewActivity_ extends DocumentViewActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier controller_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedViews_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousController_ = OnViewChangedNotifier.replaceNotifier(this.controller_);
        injectExtras_(savedInstanceState);
        // Because injectExtras_ has already run, the parent's onCreate sees url, title and
        // hideActionBar filled from the intent.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousController_);
        setContentView(R.layout.oc_activity_webview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The extras are read here, before super.onCreate and before this class sets the layout,
        // so the fields hold them by the time onViewChanged calls setupWebView.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every content change rebinds the three fields and calls setupWebView again.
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
        this.webView = (WebView) hasViews.internalFindViewById(R.id.oc_webview);
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // setupWebView runs after all three fields are bound.
        setupWebView();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each field is overwritten only when its key is present, so an absent key keeps the
            // value already held. For example, AboutSettingView sends only url and title, so
            // hideActionBar keeps its prior value.
            if (extras_.containsKey("url")) {
                this.url = extras_.getString("url");
            }
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
            if (extras_.containsKey("noActionBar")) {
                this.hideActionBar = extras_.getBoolean("noActionBar");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again keeps the fields in step with the replaced intent; this method
        // does not reload the web view itself.
        readIntentExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, WebviewActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity. Any
            // other Context gets a plain start with no result.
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

        /**
         * Stored under the key url, which readIntentExtras copies into the url field.
         */
        public IntentBuilder url(String url) {
            return super.extra("url", url);
        }

        public IntentBuilder title(String title) {
            return super.extra("title", title);
        }

        /**
         * Stored under the key noActionBar, which readIntentExtras copies into hideActionBar.
         */
        public IntentBuilder noActionBar(boolean noActionBar) {
            return super.extra("noActionBar", noActionBar);
        }
    }
}
