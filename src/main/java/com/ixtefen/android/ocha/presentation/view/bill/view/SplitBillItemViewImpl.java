/*
 * Builds a usable SplitBillItemView by inflating its layout, assigning the parent's view fields
 * and wiring its controls. The constructor registers this object with its own
 * OnViewChangedNotifier. create() then calls onFinishInflate, which inflates once and fires the
 * notifier. The notifier calls onViewChanged, which looks up each child, connects the reduce and
 * add buttons to decreaseQuantity and increaseQuantity, and finally calls setupListeners.
 * Instances should come from create() so that every field and listener is in place before bind,
 * applyState or setItemClickListener is used.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instantiates the view from layout/ocha_split_item_bill.xml and binds its views.
 */
public final class SplitBillItemViewImpl
    extends SplitBillItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Stops a second onFinishInflate call, such as one from the framework, from inflating the layout
   * again.
   */
  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier hookHolder = new OnViewChangedNotifier();

  public SplitBillItemViewImpl(Context context) {
    super(context);
    init_();
  }

  public static SplitBillItemView create(Context context) {
    // The constructor only registers for the callback, so the explicit onFinishInflate call is
    // what inflates and assigns the fields.
    SplitBillItemViewImpl instance = new SplitBillItemViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), R.layout.ocha_split_item_bill, this);
      hookHolder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Temporarily makes hookHolder the current notifier so the registration lands on it, then
    // restores whichever notifier was current before.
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
    selectIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_image_select);
    titleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_title);
    priceNameText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_price_name);
    weightText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_weight);
    modifierText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_modifier);
    noteText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_note);
    quantityText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_bill_item_quantity);
    originalQuantityText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_item_original_quantity);
    quantityContainer = (LinearLayout) hasViews.internalFindViewById(R.id.oc_text_bill_quantity_container);
    reduceButton = (ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_reduce);
    addButton = (ImageView) hasViews.internalFindViewById(R.id.oc_btn_item_add);
    amountInput = (OcEditText) hasViews.internalFindViewById(R.id.oc_item_amount);
    containerView = hasViews.internalFindViewById(R.id.oc_item_container);
    dividerView = hasViews.internalFindViewById(R.id.oc_divider);
    // The buttons are wired only if the layout contains them. Each one routes to the parent's
    // quantity step methods.
    if (reduceButton!=null) {
      reduceButton.setOnClickListener(new OnClickListener() {
        public void onClick(View view) {
          SplitBillItemViewImpl.this.decreaseQuantity();
        }
      }
      );
    }
    if (addButton!=null) {
      addButton.setOnClickListener(new OnClickListener() {
        public void onClick(View view) {
          SplitBillItemViewImpl.this.increaseQuantity();
        }
      }
      );
    }
    // Runs last because setupListeners uses amountInput, which is assigned just above.
    setupListeners();
  }

}
