/*
 * Shows one refund as a row: a reason line, a rounded tag with the refund's payment type, the
 * refund date, and the refunded amount with a minus sign. bindRefund writes to four text fields
 * that BoundRefundItemView assigns after inflation, so it must run on an inflated instance.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.RoundedBackgroundSpan;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

public class RefundItemView extends ConstraintLayout
{
  OcTextView reasonText;
  OcTextView tagText;
  OcTextView dateText;
  OcTextView amountText;

  public RefundItemView(Context context)
  {
    super(context);
  }

  public void bindRefund(OrderRefund refund)
  {
    Context context = getContext();
    String reasonLabel = "•  ";
    // Three refund types map to fixed localized reasons and REFUND_OTHER shows the free-text
    // reason; any other type leaves just the bullet.
    switch (refund.getRefundType())
    {
    case REFUND_ACCIDENTAL_CHARGE:
      reasonLabel = "•  " + context.getString(R.string.oc_label_accidental_charge);
      break;
    case REFUND_CANCELED_ORDER:
      reasonLabel = "•  " + context.getString(R.string.oc_label_canceled_order);
      break;
    case REFUND_RETURNED_GOODS:
      reasonLabel = "•  " + context.getString(R.string.oc_label_returned_goods);
      break;
    case REFUND_OTHER:
      reasonLabel = "•  " + refund.reason;
      break;
    default:
      break;
    }
    this.reasonText.setText(reasonLabel);
    // The type name is padded with a space on each side, so the rounded background spanning the
    // whole string reaches a little past the name.
    String tagLabel = " " + PaymentTypeFormatter.formatPaymentType(context, CommonUtils.isDisabledFlag(), refund.paymentType, true) + " ";
    Spannable tagSpannable = Spannable.Factory.getInstance().newSpannable(tagLabel);
    // The span covers the whole tag string.
    tagSpannable.setSpan(new RoundedBackgroundSpan(context, ContextCompat.getColor(context, R.color.oc_text_light)), 0, tagLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.tagText.setText(tagSpannable, TextView.BufferType.SPANNABLE);
    // clientTime is multiplied by 1000 in long arithmetic before formatting, so a clientTime of 60
    // is passed as 60000.
    String refundDate = DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, refund.clientTime * 1000L);
    // The leading spaces indent the date within its text view.
    this.dateText.setText("    " + refundDate);
    this.amountText.setText("- " + CurrencyFormatter.formatGroupedAmount(refund.refundedValue));
  }
}
