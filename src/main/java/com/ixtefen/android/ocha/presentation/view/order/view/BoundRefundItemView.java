/*
 * Inflates the refund row layout into this view and assigns its four text views to the fields that
 * RefundItemView.bindRefund writes to. Construction registers the view with its own notifier, and
 * create triggers the single inflation, after which onViewChanged does the lookups. So bindRefund
 * is only usable on an instance returned by create.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundRefundItemView extends RefundItemView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against inflating the layout twice when onFinishInflate runs more than once.
   */
  private boolean injected_ = false;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

  public BoundRefundItemView(Context context)
  {
    super(context);
    init_();
  }

  public static RefundItemView create(Context context)
  {
    BoundRefundItemView view = new BoundRefundItemView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.injected_)
    {
      this.injected_ = true;
      inflate(getContext(), R.layout.ocha_view_refund_item, this);
      this.injector_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The casts assume these ids are OcTextView in this layout; a view of another type there fails
    // here with a ClassCastException.
    this.reasonText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_reason));
    this.tagText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_tag));
    this.dateText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_date));
    this.amountText = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_amount));
  }
}
