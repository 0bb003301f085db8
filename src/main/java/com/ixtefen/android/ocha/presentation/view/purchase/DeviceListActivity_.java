/*
 * Screen that lists a DeviceGroup through PurchaseDeviceActivity, taking the group from the launch
 * intent and setting up its views after the layout is set. In onCreate, annotationHelper is made
 * the current notifier while initInjector reads the extras and registers this activity as a
 * listener, and the previous notifier is put back afterwards. Setting the layout fires
 * notifyViewChanged, which calls onViewChanged and then setupViews. IntentBuilder stores the group
 * under "hardwareData" and picks how the screen is started.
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

import com.ixtefen.android.ocha.domain.interactor.posmall.model.DeviceGroup;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class DeviceListActivity_
  extends PurchaseDeviceActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener registered during onCreate, and every setContentView overload notifies it
   * so setupViews runs after each layout change.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> componentMap = new HashMap();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    // rentalData is filled from the extras before super.onCreate runs and before any view exists.
    initInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setupViews is reached only through this call, so rentalData must already be read.
    setContentView(R.layout.ocha_activity_device_list);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void initInjector(Bundle savedInstanceState)
  {
    // The extras are read first and then the listener is registered, both while annotationHelper
    // is the current notifier.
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
    // Missing extras leave rentalData as it was.
    if (extras == null) {
      return;
    }
    if (extras.containsKey("hardwareData")) {
      // The value is deserialized and cast, so a Serializable of another type under this key
      // throws ClassCastException.
      this.rentalData = ((DeviceGroup)extras.getSerializable("hardwareData"));
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Updates rentalData for the new intent without running setupViews again.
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
      super(context, DeviceListActivity_.class);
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
            // A context that is not an Activity gets a plain start, and requestCode and any result
            // are lost.
            localContext.startActivity(this.intent, this.lastOptions);
          }
        }
      }
      return new PostActivityStarter(this.context);
    }
    
    public IntentBuilder setHardwareData(DeviceGroup deviceGroup)
    {
      // This key must be the same as the one in readExtras.
      return super.extra("hardwareData", deviceGroup);
    }
  }
}
