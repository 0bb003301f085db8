/*
 * Builds a BillItemView. create runs the constructor, which registers the view with the notifier
 * from AndroidAnnotations, and then calls onFinishInflate to inflate the bill row layout once and
 * fire onViewChanged. onViewChanged looks up both the main and the returned view blocks by id,
 * then applies the returned-block strike-through, so that styling is in place before the first
 * bind. Using the constructor without create leaves every view field null until onFinishInflate
 * runs.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillItemViewImpl extends BillItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first inflation so that repeated onFinishInflate calls do not add the layout a
   * second time.
   */
  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewChangedNotifier =
      new OnViewChangedNotifier();

  public BillItemViewImpl(Context context) {
    super(context);
    inject();
  }

  public static BillItemView create(Context context) {
    BillItemViewImpl instance = new BillItemViewImpl(context);
    instance.onFinishInflate();

    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_item_bill, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void inject() {
    // The static notifier is swapped for this view's own notifier only while registering, and the
    // previous notifier is restored afterwards.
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
    titleView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_title));
    quantityView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_tem_quantity));
    priceView = ((OcPriceTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_price));
    priceNameView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_price_name));
    weightView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_weight));
    modifierView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_modifier));
    noteView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_note));
    contentLayout = hasViews.internalFindViewById(R.id.oc_layout_content);
    separatorView = ((OcSectionView) hasViews.internalFindViewById(R.id.oc_layout_separator));
    dividerView = hasViews.internalFindViewById(R.id.oc_divider);
    returnedDividerView = hasViews.internalFindViewById(R.id.oc_returned_divider);
    returnedTitleView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_returned_text_bill_item_title));
    returnedQuantityView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_returned_text_bill_tem_quantity));
    returnedPriceView = ((OcPriceTextView) hasViews.internalFindViewById(R.id.oc_returned_text_bill_item_price));
    returnedPriceNameView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_returned_text_bill_item_price_name));
    returnedModifierView = ((OcTextView) hasViews.internalFindViewById(R.id.oc_returned_text_bill_item_modifier));
    // Must follow the lookups above, because it writes to the returned views and the separator
    // that were just assigned; called earlier, it would hit null fields.
    strikeReturnedPrices();
  }

}
