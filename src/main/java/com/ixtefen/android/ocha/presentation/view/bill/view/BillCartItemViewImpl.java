/*
 * Builds a BillCartItemView whose layout is inflated once and whose view fields are looked up by
 * id through the OnViewChangedNotifier from AndroidAnnotations. create runs the constructor, which
 * registers the view as a listener, and then calls onFinishInflate, which inflates the layout and
 * fires onViewChanged to fill the fields. Callers should use create rather than the bare
 * constructor, since the constructor alone leaves every view field null.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillCartItemViewImpl extends BillCartItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against adding the layout a second time when onFinishInflate runs again.
   */
  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewChangedNotifier =
      new OnViewChangedNotifier();

  public BillCartItemViewImpl(Context context) {
    super(context);
    inject();
  }

  public static BillCartItemView create(Context context) {
    BillCartItemViewImpl instance = new BillCartItemViewImpl(context);
    instance.onFinishInflate();

    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_cart_item_list_item_view, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void inject() {
    // This view's own notifier is installed only while the listener is registered, so the
    // registration lands on it. The notifier that was current before is then restored.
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
    // Each cast assumes the layout holds that widget type under that id; a mismatch throws
    // ClassCastException when the view is created.
    titleView = ((TextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_title));
    quantityView = ((TextView) hasViews.internalFindViewById(R.id.oc_text_bill_tem_quantity));
    priceView = ((OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_price));
    priceNameView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_price_name));
    weightView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_weight));
    modifierView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_modifier));
    noteView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_note));
  }

}
