/*
 * Adds AndroidAnnotations plumbing to UpdateItemPriceActivity. onCreate installs its own
 * OnViewChangedNotifier, reads the "cartItems" extra and registers this activity as a listener
 * before super.onCreate, then puts the previous notifier back. Setting the content view makes the
 * notifier call onViewChanged, which runs setupActionBar once views exist. The nested builder
 * fills the intent and launches from a support fragment, a framework fragment, an activity or a
 * plain context, in that order of preference.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Start this activity through intent so the cart items travel under the "cartItems" key
 * that populateItems reads.
 */
public final class UpdateItemPriceActivity_ extends UpdateItemPriceActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Each setContentView overload notifies this helper, which reaches onViewChanged.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap lasts only for this call: registration inside initInjection goes to
    // annotationHelper, and the previous notifier is restored after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousValue = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    this.initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousValue);
    // The layout comes last, so setupActionBar runs with cartItems already read.
    setContentView(R.layout.ocha_activity_update_item_price);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  /**
   * Extras are read before the listener registers, so cartItems is set before any view callback.
   */
  private void initInjection(Bundle savedInstanceState) {
    this.populateItems();
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static UpdateItemPriceActivity_.UpdateItemPriceActivityBuilder intent(Context context) {
    return new UpdateItemPriceActivity_.UpdateItemPriceActivityBuilder(context);
  }

  private void populateItems() {
    Bundle args = this.getIntent().getExtras();
    // Missing extras or a missing key leave cartItems unchanged; a value that is not an ArrayList
    // throws ClassCastException.
    if (args != null && args.containsKey("cartItems")) {
      this.cartItems = ((ArrayList<CartItem>) args.getSerializable("cartItems"));
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replacing intent refreshes cartItems from its extras.
    super.setIntent(newIntent);
    this.populateItems();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    // Runs after every setContentView call, so the action bar is set up once per content change.
    this.setupActionBar();
  }

  public static class UpdateItemPriceActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<UpdateItemPriceActivity_.UpdateItemPriceActivityBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public UpdateItemPriceActivityBuilder(Context context) {
      super(context, UpdateItemPriceActivity_.class);
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }

      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Stored under "cartItems", the key populateItems reads back with getSerializable.
     */
    public UpdateItemPriceActivity_.UpdateItemPriceActivityBuilder cartItems(ArrayList<CartItem> cartItems) {
      return ((UpdateItemPriceActivity_.UpdateItemPriceActivityBuilder) super.extra("cartItems", cartItems));
    }

  }

}
