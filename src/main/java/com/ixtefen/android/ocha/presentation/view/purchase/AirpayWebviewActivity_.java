/*
 * Screen that shows a web page in a WebViewActivity, taking its url, title and action bar flag
 * from the launch intent and binding its views after the layout is set. In onCreate,
 * annotationHelper is made the current notifier while initInjector registers this activity as its
 * listener and reads the extras, and the previous notifier is put back afterwards. The layout is
 * set last, and every setContentView overload fires notifyViewChanged, which runs onViewChanged to
 * look up the web view, action bar and spinner and set up the web view. IntentBuilder puts url and
 * title extras on the launch intent and picks which component starts it.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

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

public final class AirpayWebviewActivity_
  extends WebViewActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives the listener registration made in initInjector, because onCreate makes it the current
   * notifier first; each setContentView overload calls it so onViewChanged runs after any layout
   * change.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> componentMap = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    // Extras are copied into url, title and hideActionBar before super.onCreate runs.
    initInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call ends in notifyViewChanged, so webView, actionBar and loadingView stay unset until
    // it returns.
    setContentView(R.layout.oc_activity_webview);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Used by onViewChanged through HasViews, and returns null when the layout lacks the id.
    return findViewById(id);
  }
  
  private void initInjector(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A view with the id but of another type makes the cast throw ClassCastException.
    this.webView = ((WebView)hasViews.internalFindViewById(R.id.oc_webview));
    this.actionBar = ((OcActionBar)hasViews.internalFindViewById(R.id.oc_action_bar));
    this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
    setupWebView();
    setupWebView();
  }
  
  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    // An intent with no extras leaves all three fields at their current values.
    if (extras == null) {
      return;
    }
    // Checking the key first means a missing key keeps the old value instead of writing null.
    if (extras.containsKey("url")) {
      this.url = extras.getString("url");
    }
    if (extras.containsKey("title")) {
      this.title = extras.getString("title");
    }
    // No setter in IntentBuilder writes this key, so it is set only if a caller adds the extra by
    // hand.
    if (extras.containsKey("noActionBar")) {
      this.hideActionBar = extras.getBoolean("noActionBar");
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads the extras so the fields follow the new intent, but views are not bound again and
    // the page is not reloaded.
    readExtras();
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, AirpayWebviewActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Launch target in order of preference: support fragment, then platform fragment, then the
      // context.
      androidx.fragment.app.Fragment localSupportFragment = this.supportFragment;
      if (localSupportFragment != null)
      {
        localSupportFragment.startActivityForResult(this.intent, requestCode);
      }
      else
      {
        Fragment localFragment = this.fragment;
        if (localFragment != null)
        {
          localFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        }
        else
        {
          Context localContext = this.context;
          if ((localContext instanceof Activity)) {
            ActivityCompat.startActivityForResult((Activity)localContext, this.intent, requestCode, this.lastOptions);
          } else {
            // A context that is not an Activity can't receive results, so requestCode is dropped
            // and nothing comes back.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder setUrl(String url)
    {
      // The key must match the one readExtras reads, and the same holds for "title" below.
      return super.extra("url", url);
    }
    
    public IntentBuilder setTitle(String title)
    {
      return super.extra("title", title);
    }
  }
}
