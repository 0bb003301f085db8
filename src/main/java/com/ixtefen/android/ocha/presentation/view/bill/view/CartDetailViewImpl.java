package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillsPageMode;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instantiates CartDetailView from layout/ocha_view_cart_detail.xml and binds its views.
 */
public final class CartDetailViewImpl
    extends CartDetailView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier hookHolder = new OnViewChangedNotifier();

  public CartDetailViewImpl(Context context) {
    super(context);
    init_();
  }

  /**
   * Both page modes show the same row; the mode only changes what a tap on it does, which the page
   * handles.
   */
  public static CartDetailView create(Context context, BillsPageMode mode) {
    CartDetailViewImpl instance = new CartDetailViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_view_cart_detail, this);
      hookHolder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousHookHolder = OnViewChangedNotifier.replaceNotifier(hookHolder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousHookHolder);
  }

  @Override
  public <T extends View>
  T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tableText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_name);
    dineTypeText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_type);
    customerCountText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_customer);
    durationText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_duration);
    priceText = (OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_price);
  }
}
