/*
 * Hosts the delivery web settings screen. It takes a page path from the selectedPage extra,
 * inflates the integration layout, binds the loading spinner and WebView, wires oc_btn_back to
 * finishPage and then calls setupViews. Extras are read in init_ before super.onCreate and again
 * on setIntent. onActivityResult handles results for the two request codes the base class
 * launches, unpacks their extras and passes them to notifyItemSaved or notifyTimeRangeSelected.
 * The nested IntentBuilder takes any Context, sets the path extra and starts this screen.
 */
package com.ixtefen.android.ocha.presentation.view.now.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NowIntegrationActivity_
    extends NowIntegrationBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectHolders = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so init_ registers this activity on onViewChangedNotifier_,
        // then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and runs setupViews, after the base onCreate has finished.
        setContentView(R.layout.oc_activity_now_integration);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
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

    public static NowIntegrationActivity_.IntentBuilder intent(Context context) {
        return new NowIntegrationActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingSpinner = ((View) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        webView = ((WebView) hasViews.internalFindViewById(R.id.oc_now_integration_webview));
        {
            // The back button is optional in the layout; if it is absent, no click handler is set.
            View view = hasViews.internalFindViewById(R.id.oc_btn_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NowIntegrationActivity_.this.finishPage();
                    }

                });
            }
        }
        // setupViews reads webView and loadingSpinner, so both are assigned first.
        setupViews();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("selectedPage")) {
                // If the key is absent, pagePath keeps its current value, initially the empty
                // string, so the web base URL is loaded with no page path.
                pagePath = extras_.getString("selectedPage");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent updates pagePath only; the page already loaded is not reloaded.
        readExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ITEM_ADD_UPDATE_DELIVERY:
                // If the Intent or its extras are missing, an empty Bundle is used, so getString
                // yields null and getBoolean yields false.
                Bundle bundle = new Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    bundle = data.getExtras();
                }
                // The result code is forwarded in place of the request code, and notifyItemSaved
                // treats -1 (RESULT_OK) as success.
                notifyItemSaved(resultCode, bundle.getString("EXTRA_ITEM"), bundle.getBoolean("EXTRA_IS_DELETED"));
                break;
            case REQUEST_SET_TIME_RANGE:
                Bundle bundle_1 = new Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    bundle_1 = data.getExtras();
                }
                // Missing values default to 0 from the empty Bundle. A cancelled picker still
                // calls back into the page, with isSelected false.
                notifyTimeRangeSelected(resultCode, bundle_1.getLong("START_TIME"), bundle_1.getLong("END_TIME"), bundle_1.getInt("STATUS_TYPE"));
                break;
            // Other request codes get only the superclass handling.
            default:
                break;
        }
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<NowIntegrationActivity_.IntentBuilder>
    {

        private Fragment nativeFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            // Any Context is accepted, but only an Activity context can receive a result in
            // startForResult.
            super(context, NowIntegrationActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Both fragment fields are private and never assigned, so dispatch falls to the
            // context check. An Activity gets a result; other contexts start without one.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (nativeFragment!= null) {
                    nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public NowIntegrationActivity_.IntentBuilder path(String selectedPage) {
            // Stored under selectedPage, the key readExtras reads into pagePath.
            return ((NowIntegrationActivity_.IntentBuilder) super.extra("selectedPage", selectedPage));
        }

    }

}
