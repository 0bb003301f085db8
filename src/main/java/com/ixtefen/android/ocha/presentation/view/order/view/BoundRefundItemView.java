package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the refund row layout and fills in the text view fields of
 * RefundItemView.
 */
public final class BoundRefundItemView extends RefundItemView
  implements HasViews, OnViewChangedListener
{
  private boolean injected_ = false;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

  public BoundRefundItemView(Context paramContext)
  {
    super(paramContext);
    init_();
  }

  /**
   * Creates the row in code and runs onFinishInflate itself, so the views exist before bindRefund
   * is called.
   */
  public static RefundItemView create(Context paramContext)
  {
    BoundRefundItemView localBoundRefundItemView = new BoundRefundItemView(paramContext);
    localBoundRefundItemView.onFinishInflate();
    return localBoundRefundItemView;
  }

  @Override
  public void onFinishInflate()
  {
    // Inflation happens only once, however often onFinishInflate runs.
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
    // The previous notifier is restored after registering, so the swap affects only this view.
    OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.injector_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Any missing id leaves its field null, which bindRefund would then fail on.
    this.reasonText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_row_reason));
    this.tagText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_row_tag));
    this.dateText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_row_date));
    this.amountText = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_text_row_amount));
  }
}
