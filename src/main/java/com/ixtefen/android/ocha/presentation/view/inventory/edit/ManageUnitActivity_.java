/*
 * Binds the unit management screen onto ManageUnitBaseActivity. It reads no extras, so
 * initInjection only registers this activity for view notifications before super.onCreate. Setting
 * the layout then runs onViewChanged, which looks up the unit RecyclerView, the action bar and the
 * spinner and then calls setupViews. IntentBuilder launches the screen without any extras.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class ManageUnitActivity_ extends ManageUnitBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceMap = new HashMap<>();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap makes the registration in initInjection target viewInjector. The old
    // notifier is restored once super.onCreate has finished.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is the call that drives view binding: the override below notifies viewInjector, which
    // runs onViewChanged.
    setContentView(R.layout.ocha_activity_manage_unit);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Notifying after super.setContentView lets the lookups see the new layout. Every overload
   * rebinds the views and calls setupViews again.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  public static ManageUnitActivity_.IntentBuilder intentBuilder(Context context) {
    return new ManageUnitActivity_.IntentBuilder(context);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews processor) {
    unitRecyclerView = (RecyclerView) processor.internalFindViewById(R.id.oc_recyclerview_unit);
    actionBar = (OcActionBar) processor.internalFindViewById(R.id.oc_action_bar);
    loadingSpinner = processor.internalFindViewById(R.id.oc_loading_spinner);
    // setupViews is called only after unitRecyclerView, actionBar and loadingSpinner are assigned.
    setupViews();
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManageUnitActivity_.IntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, ManageUnitActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      // The launch is tried through the support fragment, then the platform fragment, then the
      // Activity via ActivityCompat. Otherwise it is a plain startActivity that returns no result.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
