/*
 * Activity that shows a web page in a WebView under a titled action bar, wiring its views and
 * intent extras through AndroidAnnotations. onCreate reads the url and title extras. Then
 * setContentView notifies the view-changed helper, whose callback onViewChanged finds the WebView
 * and action bar and calls initWebView from the base class. The nested builder puts the url into
 * the launch intent and starts the activity from a support fragment, a fragment, an activity or a
 * plain context.
 */
package com.ixtefen.android.ocha.presentation.view.paperordering;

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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopeeWebview_ extends WebViewBaseActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the view-changed listeners registered during onCreate; each setContentView call
     * triggers them.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedInstances = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this activity's helper so that the registration in
        // injectExtras lands on helper; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousSaved = OnViewChangedNotifier.replaceNotifier(helper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousSaved);
        // Setting the layout fires onViewChanged, so the WebView is configured and starts loading
        // here, after url and title were read.
        setContentView(R.layout.oc_activity_webview);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails only where the result is used.
        return ((T) findViewById(id));
    }

    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ShopeeWebview_.readIntentExtras(this);
    }

    /**
     * Each setContentView overload notifies listeners after the view is set, so onViewChanged can
     * find the views it needs.
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static ShopeeWebviewBuilder builder(Context context) {
        return new ShopeeWebviewBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must exist in the layout, because initWebView dereferences them without null
        // checks.
        webView = ((WebView) hasViews.internalFindViewById(R.id.oc_webview));
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        initWebView();
    }

    /**
     * Only keys that are present overwrite the fields, so a missing title or url keeps its
     * previous value, which is null at first.
     */
    private static void readIntentExtras(final ShopeeWebview_ target) {
        Intent intent = target.getIntent();
        Bundle intentBundle = intent.getExtras();
        if (intentBundle!= null) {
            if (intentBundle.containsKey("url")) {
                target.url = ((String) intentBundle.getString("url"));
            }
            if (intentBundle.containsKey("title")) {
                target.title = ((String) intentBundle.getString("title"));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reads the extras so a new intent updates url and title; the page itself is not
        // reloaded here.
        super.setIntent(intent);
        readIntentExtras(this);
    }

    public static class ShopeeWebviewBuilder extends ActivityIntentBuilder<ShopeeWebviewBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ShopeeWebviewBuilder(Context context) {
            super(context, ShopeeWebview_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, framework fragment, then an Activity
         * context. Any other context uses startActivity, which returns no result and ignores
         * requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the url under the same "url" key that readIntentExtras reads.
         */
        public ShopeeWebviewBuilder setUrl(String url) {
            return ((ShopeeWebviewBuilder) super.extra("url", url));
        }

    }

}
