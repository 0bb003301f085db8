/*
 * Inflates the payment section layout into this view and binds its children to the fields and
 * toggle methods that OrderPaymentSectionView uses. The constructor registers this view with its
 * own notifier. create then calls onFinishInflate, which inflates the layout once and fires that
 * notifier, so onViewChanged looks up each child by id, assigns it to a field and attaches the row
 * click handlers. Build instances through create, since bind in the parent dereferences those
 * fields and they stay null until the layout is inflated.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundOrderPaymentSectionView extends OrderPaymentSectionView
  implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so that a second call, from create or from the framework,
   * does not inflate the layout again and duplicate the children.
   */
  private boolean injected_ = false;
  private final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

  public BoundOrderPaymentSectionView(Context context)
  {
    super(context);
    init_();
  }

  /**
   * Calls onFinishInflate itself because a view built in code is not inflated from XML, so the
   * framework would not call it.
   */
  public static OrderPaymentSectionView create(Context context)
  {
    BoundOrderPaymentSectionView view = new BoundOrderPaymentSectionView(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.injected_)
    {
      this.injected_ = true;
      inflate(getContext(), R.layout.ocha_item_order_payment, this);
      this.injector_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_()
  {
    // replaceNotifier returns the current notifier, so this swaps in injector_, registers this
    // view with it and then restores the previous one, leaving other views' registrations
    // untouched.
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
    this.sectionTitle = ((OcSectionView)hasViews.internalFindViewById(R.id.oc_section_title));
    this.receiptNumberRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_receipt_number));
    this.itemsRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_items));
    this.itemsContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.oc_order_items_container));
    this.detailsRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_details));
    this.detailsContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.oc_order_detail_container));
    this.paymentRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_payment));
    this.paymentDetailLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.oc_layout_payment_detail));
    this.refundLayout = hasViews.internalFindViewById(R.id.oc_layout_refund);
    this.refundDetailRow = ((OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_refund_detail));
    this.refundContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.oc_order_refund_container));
    // Each click handler is attached only when its row exists in the layout; a click flips the
    // matching container between shown and hidden.
    if (this.paymentRow != null)
      this.paymentRow.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BoundOrderPaymentSectionView.this.togglePaymentDetail();
        }
      });
    if (this.itemsRow != null)
      this.itemsRow.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BoundOrderPaymentSectionView.this.toggleItemsList();
        }
      });
    if (this.detailsRow != null)
      this.detailsRow.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BoundOrderPaymentSectionView.this.toggleDetailsList();
        }
      });
    if (this.refundDetailRow != null)
      this.refundDetailRow.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          BoundOrderPaymentSectionView.this.toggleRefundList();
        }
      });
  }
}
