/*
 * Inflates the order item row layout into this view and assigns its title, quantity, point tag and
 * amount text views to the fields inherited from OrderPointItemRowView. The constructor registers
 * the view with its own notifier, and create runs onFinishInflate, which inflates once and fires
 * the lookups. Callers should therefore get rows through create before binding data.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemView extends OrderPointItemRowView
  implements HasViews, OnViewChangedListener
{
  private boolean injected_ = false;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

  public OrderItemView(Context context)
  {
    super(context);
    init_();
  }

  /**
   * Returns the parent type, so callers such as OrderPaymentSectionView.bind work against
   * OrderPointItemRowView while getting the inflated subclass.
   */
  public static OrderPointItemRowView create(Context context)
  {
    OrderItemView view = new OrderItemView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.injected_)
    {
      this.injected_ = true;
      inflate(getContext(), R.layout.ocha_view_order_item, this);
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
    this.titleView = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_title));
    this.quantityView = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_quantity));
    // The point field is wired to the point-excluded tag view in the layout.
    this.pointView = ((OcTextView)hasViews.internalFindViewById(R.id.oc_point_excluded_tag));
    this.amountView = ((OcTextView)hasViews.internalFindViewById(R.id.oc_text_row_content));
  }
}
