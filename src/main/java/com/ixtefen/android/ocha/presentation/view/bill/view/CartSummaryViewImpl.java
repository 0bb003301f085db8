/*
 * Builds a usable CartSummaryView by inflating its layout and filling the parent's view fields.
 * The constructor registers this object with its own OnViewChangedNotifier. create() then calls
 * onFinishInflate, which inflates the layout once and fires that notifier. The notifier calls
 * onViewChanged, which looks up each child by id and assigns it to the parent's fields. Because of
 * this order, instances should come from create() so that the fields are set before bind is
 * called.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instantiates the view from layout/ocha_view_table_delete.xml and binds its views.
 */
public final class CartSummaryViewImpl
    extends CartSummaryView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating twice when onFinishInflate is reached both from create() and from the
   * framework.
   */
  private boolean alreadyInflated = false;

  /**
   * This notifier is private to the instance and delivers the view-changed callback only to this
   * view.
   */
  private final OnViewChangedNotifier hookHolder = new OnViewChangedNotifier();

  public CartSummaryViewImpl(Context context) {
    super(context);
    init_();
  }

  public static CartSummaryView create(Context context) {
    // The constructor does not inflate anything, so the explicit onFinishInflate call is what
    // fills the children.
    CartSummaryViewImpl instance = new CartSummaryViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_view_table_delete, this);
      hookHolder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Installs hookHolder as the current notifier just long enough for the registration to attach
    // to it, then restores the previous notifier.
    OnViewChangedNotifier previousHookHolder = OnViewChangedNotifier.replaceNotifier(hookHolder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousHookHolder);
  }

  @Override
  public <T extends View>
  T internalFindViewById(int id) {
    // This is an unchecked cast, so the caller's expected type must match the view found for the
    // id.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every lookup casts to the type the parent field declares, so the layout's view types must
    // match those fields.
    tableText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_name);
    dineTypeText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_type);
    customerCountText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_customer);
    priceText = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_price);
    radioIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_checkbox);
    bottomDivider = hasViews.internalFindViewById(R.id.oc_icon_warning);
  }

}
