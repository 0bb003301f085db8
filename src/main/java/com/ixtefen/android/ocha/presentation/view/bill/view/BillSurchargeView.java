/*
 * Shows one extra fee with its text, its percentage and its computed amount, plus a delete button.
 * Taps on that button go to an optional listener together with the fee and its list position. The
 * view fields are set by a subclass after inflation, so bind needs that done first.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class BillSurchargeView extends ConstraintLayout
    implements BaseViewHolder.ItemBinder<ExtraFeeAmount> {

  public BillSurchargeView(Context context) {
    super(context);
  }

  // Views are bound in BillSurchargeViewImpl
  OcTextView titleView;
  OcTextView percentView;
  OcTextView valueView;

  ImageView deleteButton;

  private OnSurchargeUpdateListener listener;

  /**
   * Called when surcharge updated
   */
  public interface OnSurchargeUpdateListener {
    void onSurchargeUpdate(ExtraFeeAmount item, int position);
  }

  public void setOnSurchargeUpdateListener(OnSurchargeUpdateListener listener) {
    this.listener = listener;
  }

  @Override
  public void bind(final ExtraFeeAmount surcharge, final int position) {
    titleView.setText(surcharge.getExtraFee().text);
    // The percentage comes from the fee definition, while the value line shows the amount held on
    // the ExtraFeeAmount itself.
    percentView.setText(CurrencyFormatter.formatPercentage(getContext(), surcharge.getExtraFee().percent));
    valueView.setText(CurrencyFormatter.formatGroupedAmount(surcharge.getAmount()));

    // The listener is replaced on each bind, so a recycled row reports its latest fee and
    // position. Taps are ignored while no listener is set.
    deleteButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onSurchargeUpdate(surcharge, position);
        }
      }
    });
  }
}
