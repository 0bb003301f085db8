/*
 * Builds a BillDiscountView by inflating its discount row layout once and looking up the title,
 * value and delete views by id through the notifier from AndroidAnnotations. create runs the
 * constructor, which registers the view for view-change callbacks. It then calls onFinishInflate,
 * which inflates the layout and fires onViewChanged to assign the fields.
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

public final class BillDiscountViewImpl extends BillDiscountView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewChangedNotifier =
      new OnViewChangedNotifier();

  public BillDiscountViewImpl(Context context) {
    super(context);
    inject();
  }

  public static BillDiscountView create(Context context) {
    BillDiscountViewImpl instance = new BillDiscountViewImpl(context);
    instance.onFinishInflate();

    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second onFinishInflate from adding the layout again, while super is still
    // called every time.
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_item_cart_discount, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void inject() {
    // Swaps in this view's own notifier just long enough to register the listener on it, then puts
    // the previous notifier back so other views are not affected.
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
    titleView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_discount_title));
    valueView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_discount_value));
    deleteButton = ((ImageView) hasViews.internalFindViewById(R.id.oc_btn_delete));
  }

}
