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

/**
 * One refund row showing reason, payment type tag, date and refunded amount.
 */
public class RefundItemView extends ConstraintLayout
{
  OcTextView reasonText;
  OcTextView tagText;
  OcTextView dateText;
  OcTextView amountText;

  public RefundItemView(Context paramContext)
  {
    super(paramContext);
  }

  public void bindRefund(OrderRefund paramOrderRefund)
  {
    Context localContext = getContext();
    String str1 = "•  ";
    // Fixed refund types use localized labels; REFUND_OTHER shows the free-text reason, and any
    // other type leaves only the bullet.
    switch (paramOrderRefund.getRefundType())
    {
    case REFUND_ACCIDENTAL_CHARGE:
      str1 = "•  " + localContext.getString(R.string.oc_label_accidental_charge);
      break;
    case REFUND_CANCELED_ORDER:
      str1 = "•  " + localContext.getString(R.string.oc_label_canceled_order);
      break;
    case REFUND_RETURNED_GOODS:
      str1 = "•  " + localContext.getString(R.string.oc_label_returned_goods);
      break;
    case REFUND_OTHER:
      str1 = "•  " + paramOrderRefund.reason;
      break;
    default:
      break;
    }
    this.reasonText.setText(str1);
    // Spaces pad the tag text so the rounded background extends past the letters.
    String str2 = " " + PaymentTypeFormatter.formatPaymentType(localContext, CommonUtils.isDisabledFlag(), paramOrderRefund.paymentType, true) + " ";
    Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(str2);
    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE with priority bits, and the span covers the whole tag
    // string.
    localSpannable.setSpan(new RoundedBackgroundSpan(localContext, ContextCompat.getColor(localContext, R.color.oc_text_light)), 0, str2.length(), 33);
    this.tagText.setText(localSpannable, TextView.BufferType.SPANNABLE);
    // clientTime is in seconds and is multiplied by 1000 for milliseconds; the long literal keeps
    // the product from overflowing int.
    String str3 = DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, paramOrderRefund.clientTime * 1000L);
    this.dateText.setText("    " + str3);
    this.amountText.setText("- " + CurrencyFormatter.formatGroupedAmount(paramOrderRefund.refundedValue));
  }
}
