/*
 * Shows one cart discount with its name, its value and a delete button. Taps on that button go to
 * an optional listener together with the discount and its list position. The view fields are
 * assigned by a subclass after inflation, so bind must come after that.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class BillDiscountView extends LinearLayout
    implements BaseViewHolder.ItemBinder<CartDiscount> {

  public BillDiscountView(Context context) {
    super(context);
  }

  // Views are bound in BillDiscountViewImpl
  OcTextView titleView;

  OcTextView valueView;

  ImageView deleteButton;

  private OnDiscountUpdateListener listener;

  /**
   * Called when discount updated
   */
  public interface OnDiscountUpdateListener {
    void onDiscountUpdate(CartDiscount discount, int position);
  }

  public void setOnDiscountUpdateListener(OnDiscountUpdateListener listener) {
    this.listener = listener;
  }

  @Override
  public void bind(final CartDiscount discount, final int position) {
    titleView.setText(discount.name);
    // Percentage discounts show their value as a percentage; every other discount type shows it as
    // a grouped currency amount.
    if (discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
      valueView.setText(CurrencyFormatter.formatPercentage(getContext(), discount.value));
    } else {
      valueView.setText(CurrencyFormatter.formatGroupedAmount(discount.value));
    }

    // A new click listener is set on each bind, so a reused row reports the discount and position
    // of its latest bind. A tap does nothing while no listener is set.
    deleteButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onDiscountUpdate(discount, position);
        }
      }
    });
  }
}
