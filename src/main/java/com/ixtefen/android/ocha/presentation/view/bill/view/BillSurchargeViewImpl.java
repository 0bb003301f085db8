/*
 * Builds a BillSurchargeView whose surcharge row layout is inflated once. Its title, percent,
 * value and delete views are looked up by id through the notifier from AndroidAnnotations. create
 * calls the constructor, which registers the view for callbacks, and then onFinishInflate, which
 * inflates the layout and fires onViewChanged to assign the fields.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillSurchargeViewImpl extends BillSurchargeView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewChangedNotifier =
      new OnViewChangedNotifier();

  public BillSurchargeViewImpl(Context context) {
    super(context);
    inject();
  }

  public static BillSurchargeView create(Context context) {
    BillSurchargeViewImpl instance = new BillSurchargeViewImpl(context);
    instance.onFinishInflate();

    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Only the first call inflates and notifies; later calls just pass through to super.
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_item_cart_surcharge, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void inject() {
    // This view's notifier is installed only for the registration, and the earlier notifier is
    // then put back.
    OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The delete button uses the same id as in the discount row layout, so the two layouts share
    // that id.
    titleView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge_title));
    percentView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge_percent));
    valueView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge_value));
    deleteButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_delete));
  }

}
