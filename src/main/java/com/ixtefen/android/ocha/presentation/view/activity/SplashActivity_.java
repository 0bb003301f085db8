/*
 * Concrete splash screen built on AndroidAnnotations. onCreate installs its own view-change
 * notifier while init reads the prevIntent extra and registers this activity as a listener.
 * Setting the splash layout then fires onViewChanged, which starts the DI and permission flow of
 * SplashFlowActivity. onActivityResult routes request codes 1, 2 and 101 back into that flow, and
 * IntentBuilder lets callers start the screen with a previous intent attached.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class SplashActivity_
  extends SplashFlowActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> components = new HashMap();
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // The notifier is swapped in only around init and super.onCreate so that listeners registered
    // there attach to this screen's notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    init(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout notifies the listener, so initDiAndStart runs here, after super.onCreate
    // has completed the base setup.
    setContentView(R.layout.ocha_activity_splash_page);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void init(Bundle bundle)
  {
    injectExtras();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every setContentView variant fires the notifier, so replacing the content starts the flow
    // again.
    viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }
  
  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }
  
  private void injectExtras()
  {
    Bundle extras = getIntent().getExtras();
    // prevIntent is assigned only when the extra is present; otherwise it keeps its old value,
    // which is null on first creation.
    if ((extras != null) && (extras.containsKey("prevIntent"))) {
      prevIntent = ((Intent)extras.getParcelable("prevIntent"));
    }
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    // Extras are read again whenever the activity receives a new intent.
    super.setIntent(intent);
    injectExtras();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 1 comes from the phone-permission screen and leads to the permission request; code 2
    // comes from the overlay settings page; code 101 rechecks the phone permission. Other codes do
    // nothing here.
    if (requestCode != 1)
    {
      if (requestCode != 2)
      {
        if (requestCode == 101) {
          handlePermissionResult();
        }
      }
      else {
        onOverlayPermissionResult();
      }
    }
    else {
      requestPhonePermission();
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    initDiAndStart();
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, SplashActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // The start goes through the support fragment if set, then the platform fragment, then an
      // activity context. A plain context cannot return a result, so the request code is dropped
      // in that case.
      androidx.fragment.app.Fragment supportFragment = this.supportFragment;
      if (supportFragment != null)
      {
        supportFragment.startActivityForResult(intent, requestCode);
      }
      else
      {
        Fragment fragment = this.fragment;
        if (fragment != null)
        {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        }
        else if (context instanceof Activity)
        {
          ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
        }
        else
        {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }
    
    public IntentBuilder setPrevIntent(Intent prevIntent)
    {
      return super.extra("prevIntent", prevIntent);
    }
  }
}
