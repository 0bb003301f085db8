package com.ixtefen.android.ocha.presentation.view.order.view;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountEntry;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderEntry;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderItemAmount;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderPaymentSummary;
import com.ixtefen.android.ocha.presentation.view.order.summary.ReceiptLine;
import com.ixtefen.android.ocha.presentation.view.order.summary.TaxLine;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one payment of an order as collapsible sections for items, details, payment methods and
 * refunds, rebuilt on every bind.
 */
public class OrderPaymentSectionView extends LinearLayout
  implements BaseViewHolder.ItemBinder<OrderPaymentSummary>
{
  OcSectionView sectionTitle;
  OcTitleContentRowView receiptNumberRow;
  OcTitleContentRowView itemsRow;
  LinearLayout itemsContainer;
  OcTitleContentRowView detailsRow;
  LinearLayout detailsContainer;
  OcTitleContentRowView paymentRow;
  LinearLayout paymentDetailLayout;
  View refundLayout;
  OcTitleContentRowView refundDetailRow;
  LinearLayout refundContainer;

  public OrderPaymentSectionView(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Visibility 0 is VISIBLE and 8 is GONE; the arrow icon follows the state, down when collapsed
   * and up when expanded.
   */
  void togglePaymentDetail()
  {
    if (this.paymentDetailLayout.getVisibility() == 0)
    {
      this.paymentDetailLayout.setVisibility(8);
      this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.paymentDetailLayout.setVisibility(0);
    this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  @Override
  public void bind(OrderPaymentSummary paramOrderSummary2, int paramInt)
  {
    // The position is zero-based, so the first payment is titled with 1.
    if (paramOrderSummary2.hasPayments)
      this.sectionTitle.setTitle(getContext().getString(R.string.oc_label_payment_x, new Object[] { Integer.valueOf(paramInt + 1) }));
    else
      this.sectionTitle.setTitle(R.string.oc_label_payment);
    OrderPayment localOrderPayment = paramOrderSummary2.order;
    // Child rows are cleared first because the view can be bound again to another summary and must
    // not keep old rows.
    this.itemsContainer.setVisibility(8);
    this.itemsContainer.removeAllViews();
    if ((paramOrderSummary2.items != null) && (!paramOrderSummary2.items.isEmpty()))
    {
      for (OrderItemAmount localOrderItemAmount : paramOrderSummary2.items)
      {
        OrderPointItemRowView localOrderPointItemRowView = OrderItemView.create(getContext());
        localOrderPointItemRowView.bind(new ReceiptLine(localOrderItemAmount, paramOrderSummary2.isMember));
        // Row height is six times dp10, so 60 dp per item row.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DimenConstants.dp10 * 6);
        this.itemsContainer.addView(localOrderPointItemRowView, localLayoutParams);
      }
      this.itemsRow.setContent(CurrencyFormatter.formatGroupedAmount(paramOrderSummary2.totalItems));
      this.itemsContainer.setVisibility(0);
      // Items start expanded when there are any; with none the section stays collapsed with an
      // empty amount.
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
    }
    else
    {
      this.itemsContainer.setVisibility(8);
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      this.itemsRow.setContent("");
    }
    // Details always start collapsed, unlike items.
    this.detailsContainer.setVisibility(8);
    this.detailsContainer.removeAllViews();
    this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    List<OrderEntry> localArrayList = new ArrayList<>();
    if ((paramOrderSummary2.discounts != null) && (!paramOrderSummary2.discounts.isEmpty()))
    {
      for (DiscountEntry localDiscountEntry : paramOrderSummary2.discounts)
        localArrayList.add(new OrderEntry(localDiscountEntry));
    }
    if (paramOrderSummary2.memberInfo != null)
      localArrayList.add(new OrderEntry(paramOrderSummary2.memberInfo));
    // Inclusive or included taxes are listed before the extra fees, all other taxes after them.
    if ((paramOrderSummary2.taxLines != null) && (!paramOrderSummary2.taxLines.isEmpty()))
    {
      for (TaxLine localTaxLine1 : paramOrderSummary2.taxLines)
      {
        // Inclusive or included taxes go into this first pass; the second pass below takes the
        // rest.
        if ((!(localTaxLine1.tax.getPriceType() == TaxPriceType.PRICE_INCLUDED)) && (!localTaxLine1.isIncluded))
          continue;
        localArrayList.add(new OrderEntry(localTaxLine1));
      }
    }
    if ((paramOrderSummary2.extraFees != null) && (!paramOrderSummary2.extraFees.isEmpty()))
    {
      for (OrderExtraFee localOrderExtraFee : paramOrderSummary2.extraFees)
        localArrayList.add(new OrderEntry(localOrderExtraFee));
    }
    if ((paramOrderSummary2.taxLines != null) && (!paramOrderSummary2.taxLines.isEmpty()))
    {
      for (TaxLine localTaxLine2 : paramOrderSummary2.taxLines)
      {
        if ((!(localTaxLine2.tax.getPriceType() == TaxPriceType.PRICE_INCLUDED)) && (!localTaxLine2.isIncluded))
          localArrayList.add(new OrderEntry(localTaxLine2));
      }
    }
    // With no entries the details row shows a formatted zero rather than the grand total.
    if (localArrayList.isEmpty())
    {
      this.detailsRow.setContent(CurrencyFormatter.formatZero());
    }
    else
    {
      for (OrderEntry localOrderEntry : localArrayList)
      {
        OrderAdjustmentRowView localOrderAdjustmentRowView = InflatedOrderAdjustmentRowView.create(getContext());
        localOrderAdjustmentRowView.bind(localOrderEntry);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DimenConstants.dp10 * 6);
        this.detailsContainer.addView(localOrderAdjustmentRowView, localLayoutParams);
      }
      this.detailsRow.setContent(CurrencyFormatter.formatGroupedAmount(paramOrderSummary2.total));
    }
    this.paymentDetailLayout.setVisibility(8);
    this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    // The payment amount includes tips, so it is moneyToPay plus moneyTips; both must be non-null
    // here.
    this.paymentRow.setContent(CurrencyFormatter.formatGroupedAmount(localOrderPayment.moneyToPay.add(localOrderPayment.moneyTips)));
    this.receiptNumberRow.setContent(localOrderPayment.receiptNumberV2);
    this.paymentDetailLayout.removeAllViews();
    // Point payments are left out of the payment detail list.
    List<OrderPaymentMethod> localList = localOrderPayment.getNonPointMethods();
    if (localList != null)
    {
      for (OrderPaymentMethod localOrderPaymentMethod : localList)
      {
        String str2 = "•  " + PaymentTypeFormatter.formatPaymentType(OchaApp.getInstance().getLocalizedContext(), CommonUtils.isDisabledFlag(), localOrderPaymentMethod.type);
        // Card and ATM references are shown after a masked prefix, for example "(**** **** ****
        // 1234)" for reference 1234.
        if (((localOrderPaymentMethod.type == OrderPaymentType.PAY_VISACARD.id) || (localOrderPaymentMethod.type == OrderPaymentType.PAY_MASTERCARD.id) || (localOrderPaymentMethod.type == OrderPaymentType.PAY_ATM.id) || (localOrderPaymentMethod.type == OrderPaymentType.PAY_JCB.id)) && (!TextUtils.isEmpty(localOrderPaymentMethod.referenceNumber)))
        {
          str2 = str2 + " (**** **** **** " + localOrderPaymentMethod.referenceNumber + ")";
        }
        else if (localOrderPaymentMethod.type == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id)
        {
          // E-wallet types replace the whole label, with or without the reference, instead of
          // appending to it.
          if (!TextUtils.isEmpty(localOrderPaymentMethod.referenceNumber))
            str2 = "•  " + String.format(getResources().getString(R.string.oc_label_e_wallet_merchant_qr_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), localOrderPaymentMethod.referenceNumber });
          else
            str2 = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_merchant_qr);
        }
        else if (localOrderPaymentMethod.type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id)
        {
          if (!TextUtils.isEmpty(localOrderPaymentMethod.referenceNumber))
            str2 = "•  " + String.format(getResources().getString(R.string.oc_label_e_wallet_qr_on_bill_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), localOrderPaymentMethod.referenceNumber });
          else
            str2 = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_qr_on_bill);
        }
        else if (localOrderPaymentMethod.type == OrderPaymentType.PAY_AIRPAY_BSC.id)
        {
          if (!TextUtils.isEmpty(localOrderPaymentMethod.referenceNumber))
            str2 = "•  " + String.format(getResources().getString(R.string.oc_label_e_walllet_customer_qr_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), localOrderPaymentMethod.referenceNumber });
          else
            str2 = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_customer_qr);
        }
        else if ((!OrderGenerator.isAirpayBscOrDynamic(localOrderPaymentMethod.type)) && (!TextUtils.isEmpty(localOrderPaymentMethod.referenceNumber)))
        {
          str2 = str2 + " (" + localOrderPaymentMethod.referenceNumber + ")";
        }
        OcTitleContentRowView localOcTitleContentRowView = new OcTitleContentRowView(getContext());
        localOcTitleContentRowView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
        localOcTitleContentRowView.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
        localOcTitleContentRowView.setDividerVisible(true);
        localOcTitleContentRowView.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
        localOcTitleContentRowView.setTitle(str2);
        localOcTitleContentRowView.setContent(CurrencyFormatter.formatGroupedAmount(localOrderPaymentMethod.moneyCollected));
        this.paymentDetailLayout.addView(localOcTitleContentRowView);
      }
    }
    // Rounding is shown only when it is still non-zero after rounding to display scale, so a tiny
    // remainder produces no row.
    if ((localOrderPayment.moneyRounding != null) && (RoundingUtils.roundToDisplayScale(localOrderPayment.moneyRounding).compareTo(BigDecimal.ZERO) != 0))
    {
      OcTitleContentRowView localOcTitleContentRowView3 = new OcTitleContentRowView(getContext());
      localOcTitleContentRowView3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
      localOcTitleContentRowView3.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
      localOcTitleContentRowView3.setDividerVisible(true);
      localOcTitleContentRowView3.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
      localOcTitleContentRowView3.setTitle("•  " + getResources().getString(R.string.oc_label_cash_rounding));
      localOcTitleContentRowView3.setContent(CurrencyFormatter.formatGroupedAmount(localOrderPayment.moneyRounding));
      this.paymentDetailLayout.addView(localOcTitleContentRowView3);
    }
    // Tips are shown only when strictly positive.
    if ((localOrderPayment.moneyTips != null) && (localOrderPayment.moneyTips.compareTo(BigDecimal.ZERO) > 0))
    {
      OcTitleContentRowView localOcTitleContentRowView2 = new OcTitleContentRowView(getContext());
      localOcTitleContentRowView2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
      localOcTitleContentRowView2.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
      localOcTitleContentRowView2.setDividerVisible(true);
      localOcTitleContentRowView2.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
      localOcTitleContentRowView2.setTitle("•  " + getResources().getString(R.string.oc_label_tips));
      localOcTitleContentRowView2.setContent(CurrencyFormatter.formatGroupedAmount(localOrderPayment.moneyTips));
      this.paymentDetailLayout.addView(localOcTitleContentRowView2);
    }
    OcTitleContentRowView localOcTitleContentRowView1 = new OcTitleContentRowView(getContext());
    localOcTitleContentRowView1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
    localOcTitleContentRowView1.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
    localOcTitleContentRowView1.setDividerVisible(true);
    localOcTitleContentRowView1.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
    localOcTitleContentRowView1.setTitle("•  " + getResources().getString(R.string.oc_label_change));
    // Change is collected minus to-pay minus tips; for example 100 collected, 85 to pay and 5 tips
    // gives 10. Without collected money the row has no amount.
    if (localOrderPayment.moneyCollected != null)
      localOcTitleContentRowView1.setContent(CurrencyFormatter.formatGroupedAmount(localOrderPayment.moneyCollected.subtract(localOrderPayment.moneyToPay).subtract(localOrderPayment.moneyTips)));
    this.paymentDetailLayout.addView(localOcTitleContentRowView1);
    this.refundContainer.setVisibility(8);
    this.refundContainer.removeAllViews();
    this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    // The refund section is hidden entirely when there are no refunds; its list always starts
    // collapsed.
    if ((paramOrderSummary2.refunds != null) && (!paramOrderSummary2.refunds.isEmpty()))
    {
      for (OrderRefund localOrderRefund : paramOrderSummary2.refunds)
      {
        RefundItemView localRefundItemView = BoundRefundItemView.create(getContext());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, DimenConstants.dp10 * 6);
        localRefundItemView.bindRefund(localOrderRefund);
        this.refundContainer.addView(localRefundItemView, localLayoutParams);
      }
      String str1 = CurrencyFormatter.formatGroupedAmount(paramOrderSummary2.totalRefunded);
      this.refundLayout.setVisibility(0);
      // The total is prefixed with a minus sign because it is money returned.
      this.refundDetailRow.setContent("- " + str1);
    }
    else
    {
      this.refundLayout.setVisibility(8);
    }
  }

  void toggleItemsList()
  {
    if (this.itemsContainer.getVisibility() == 0)
    {
      this.itemsContainer.setVisibility(8);
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.itemsContainer.setVisibility(0);
    this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  void toggleDetailsList()
  {
    if (this.detailsContainer.getVisibility() == 0)
    {
      this.detailsContainer.setVisibility(8);
      this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.detailsContainer.setVisibility(0);
    this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  void toggleRefundList()
  {
    if (this.refundContainer.getVisibility() == 0)
    {
      this.refundContainer.setVisibility(8);
      this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.refundContainer.setVisibility(0);
    this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }
}
