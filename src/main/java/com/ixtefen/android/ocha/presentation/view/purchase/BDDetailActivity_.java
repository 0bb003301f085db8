/*
 * Screen that shows a UserProfile through CustomerInfoActivity, taking the profile from the launch
 * intent and setting up its views after the layout is set. In onCreate, annotationHelper is made
 * the current notifier while initInjector reads the extras and registers this activity as a
 * listener, and the previous notifier is put back afterwards. Setting the layout fires
 * notifyViewChanged, which calls onViewChanged and from there setupViews. IntentBuilder puts the
 * profile under "bdInfoData" and picks which component starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.UserProfile;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class BDDetailActivity_
  extends CustomerInfoActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener registered during onCreate, and each setContentView overload notifies it so
   * setupViews runs again after any layout change.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> componentMap = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    // customer is filled from the extras before super.onCreate runs and before the layout exists.
    initInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setupViews runs only through this call, so customer must already be set by this point.
    setContentView(R.layout.ocha_activity_bd_info);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void initInjector(Bundle savedInstanceState)
  {
    // Here the extras are read before the registration, which is the reverse of
    // AirpayWebviewActivity_, but both steps finish before onCreate restores the notifier.
    readExtras();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
  
  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    // With no extras, customer keeps whatever value it already had.
    if (extras == null) {
      return;
    }
    if (extras.containsKey("bdInfoData")) {
      // The extra is deserialized and cast, so any Serializable under this key that is not a
      // UserProfile throws ClassCastException.
      this.customer = ((UserProfile)extras.getSerializable("bdInfoData"));
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Refreshes customer for the new intent, but the views are not set up again.
    readExtras();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    setupViews();
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, BDDetailActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      androidx.fragment.app.Fragment localSupportFragment = this.supportFragment;
      // Launch target in order of preference: support fragment, then platform fragment, then the
      // context.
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
            // A context that is not an Activity gets a plain start with no request code, so no
            // result is returned.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder setBdInfoData(UserProfile userProfile)
    {
      // The key has to match the one readExtras looks for, or the profile never reaches customer.
      return super.extra("bdInfoData", userProfile);
    }
  }
}
