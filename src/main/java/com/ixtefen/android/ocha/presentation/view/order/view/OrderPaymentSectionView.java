/*
 * Renders one order payment as a collapsible section: a receipt number, an items list, a list of
 * discounts, member info, taxes and extra fees, a payment breakdown and a refunds list. bind fills
 * every part from an OrderPaymentSummary, clearing containers first and building child rows
 * through the create factories of the bound subclasses, and sets each header row's amount and
 * arrow icon. The view fields are set by BoundOrderPaymentSectionView after inflation, which also
 * wires the toggle methods as click handlers. Each toggle flips one container and its arrow, and
 * the next bind resets that state.
 */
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

public class OrderPaymentSectionView extends LinearLayout
  implements BaseViewHolder.ItemBinder<OrderPaymentSummary>
{
  /**
   * Filled in by BoundOrderPaymentSectionView.onViewChanged; all stay null until the layout is
   * inflated, and bind and the toggles dereference them without checks.
   */
  OcSectionView sectionTitle;
  OcTitleContentRowView receiptNumberRow;
  OcTitleContentRowView itemsRow;
  LinearLayout itemsContainer;
  OcTitleContentRowView detailsRow;
  LinearLayout detailsContainer;
  OcTitleContentRowView paymentRow;
  LinearLayout paymentDetailLayout;
  /**
   * refundLayout is shown or hidden as a whole depending on whether there are refunds, while
   * refundContainer holds only the per-refund rows and is what the toggle flips.
   */
  View refundLayout;
  OcTitleContentRowView refundDetailRow;
  LinearLayout refundContainer;

  public OrderPaymentSectionView(Context context)
  {
    super(context);
  }

  /**
   * The arrow icon follows the state, down when collapsed and up when expanded.
   */
  void togglePaymentDetail()
  {
    if (this.paymentDetailLayout.getVisibility() == View.VISIBLE)
    {
      this.paymentDetailLayout.setVisibility(View.GONE);
      this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.paymentDetailLayout.setVisibility(View.VISIBLE);
    this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  @Override
  public void bind(OrderPaymentSummary summary, int position)
  {
    // With payments the title takes a one-based position, so position 0 formats the title with
    // argument 1.
    if (summary.hasPayments)
      this.sectionTitle.setTitle(getContext().getString(R.string.oc_label_payment_x, new Object[] { Integer.valueOf(position + 1) }));
    else
      this.sectionTitle.setTitle(R.string.oc_label_payment);
    OrderPayment payment = summary.order;
    // bind can run again on the same view, so each container is hidden and emptied before new rows
    // go in; otherwise rows from the previous summary would remain.
    this.itemsContainer.setVisibility(View.GONE);
    this.itemsContainer.removeAllViews();
    if ((summary.items != null) && (!summary.items.isEmpty()))
    {
      for (OrderItemAmount itemAmount : summary.items)
      {
        // create inflates and wires the row before bind is called on it; a plain constructor would
        // leave its text fields null.
        OrderPointItemRowView itemLineView = OrderItemView.create(getContext());
        itemLineView.bind(new ReceiptLine(itemAmount, summary.isMember));
        // Each row is full width with a fixed height of six times DimenConstants.dp10.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6);
        this.itemsContainer.addView(itemLineView, layoutParams);
      }
      // With items the list starts expanded and the header shows totalItems; without items it is
      // collapsed with empty content.
      this.itemsRow.setContent(CurrencyFormatter.formatGroupedAmount(summary.totalItems));
      this.itemsContainer.setVisibility(View.VISIBLE);
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
    }
    else
    {
      this.itemsContainer.setVisibility(View.GONE);
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      this.itemsRow.setContent("");
    }
    // The details list always starts collapsed, unlike the items list.
    this.detailsContainer.setVisibility(View.GONE);
    this.detailsContainer.removeAllViews();
    this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    // Entries are shown in this order: discounts, member info, included taxes, extra fees, then
    // the remaining taxes.
    List<OrderEntry> entries = new ArrayList<>();
    if ((summary.discounts != null) && (!summary.discounts.isEmpty()))
    {
      for (DiscountEntry discount : summary.discounts)
        entries.add(new OrderEntry(discount));
    }
    if (summary.memberInfo != null)
      entries.add(new OrderEntry(summary.memberInfo));
    // Inclusive or included taxes are listed before the extra fees, all other taxes after them.
    if ((summary.taxLines != null) && (!summary.taxLines.isEmpty()))
    {
      for (TaxLine taxLine : summary.taxLines)
      {
        if ((!(taxLine.tax.getPriceType() == TaxPriceType.PRICE_INCLUDED)) && (!taxLine.isIncluded))
          continue;
        entries.add(new OrderEntry(taxLine));
      }
    }
    if ((summary.extraFees != null) && (!summary.extraFees.isEmpty()))
    {
      for (OrderExtraFee extraFee : summary.extraFees)
        entries.add(new OrderEntry(extraFee));
    }
    if ((summary.taxLines != null) && (!summary.taxLines.isEmpty()))
    {
      for (TaxLine taxLine : summary.taxLines)
      {
        // This condition is the negation of the one in the first tax loop, so each tax line lands
        // in exactly one of the two passes.
        if ((!(taxLine.tax.getPriceType() == TaxPriceType.PRICE_INCLUDED)) && (!taxLine.isIncluded))
          entries.add(new OrderEntry(taxLine));
      }
    }
    // With no entries the header shows a formatted zero rather than summary.total.
    if (entries.isEmpty())
    {
      this.detailsRow.setContent(CurrencyFormatter.formatZero());
    }
    else
    {
      for (OrderEntry entry : entries)
      {
        OrderAdjustmentRowView entryRow = InflatedOrderAdjustmentRowView.create(getContext());
        entryRow.bind(entry);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6);
        this.detailsContainer.addView(entryRow, layoutParams);
      }
      this.detailsRow.setContent(CurrencyFormatter.formatGroupedAmount(summary.total));
    }
    // The payment breakdown always starts collapsed and is rebuilt from scratch below.
    this.paymentDetailLayout.setVisibility(View.GONE);
    this.paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    // The header amount includes tips: moneyToPay 150 and moneyTips 10 show as 160.
    this.paymentRow.setContent(CurrencyFormatter.formatGroupedAmount(payment.moneyToPay.add(payment.moneyTips)));
    this.receiptNumberRow.setContent(payment.receiptNumberV2);
    this.paymentDetailLayout.removeAllViews();
    // Rows appear as methods, then cash rounding, then tips, then change; when getNonPointMethods
    // returns null, only the last three kinds can appear.
    List<OrderPaymentMethod> methods = payment.getNonPointMethods();
    if (methods != null)
    {
      for (OrderPaymentMethod method : methods)
      {
        // Every label starts with a bullet and the localized payment type name; the branches below
        // either append a reference number or replace the label.
        String label = "•  " + PaymentTypeFormatter.formatPaymentType(OchaApp.getInstance().getLocalizedContext(), CommonUtils.isDisabledFlag(), method.type);
        // Card and ATM payments with a reference number get it appended after a masked prefix, so
        // a reference 1234 yields the type name followed by (**** **** **** 1234).
        if (((method.type == OrderPaymentType.PAY_VISACARD.id) || (method.type == OrderPaymentType.PAY_MASTERCARD.id) || (method.type == OrderPaymentType.PAY_ATM.id) || (method.type == OrderPaymentType.PAY_JCB.id)) && (!TextUtils.isEmpty(method.referenceNumber)))
        {
          label = label + " (**** **** **** " + method.referenceNumber + ")";
        }
        else if (method.type == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id)
        {
          // For static merchant QR, and likewise in the two branches below, the generic type name
          // is replaced by a wallet-specific string that includes the reference number only when
          // one exists.
          if (!TextUtils.isEmpty(method.referenceNumber))
            label = "•  " + String.format(getResources().getString(R.string.oc_label_e_wallet_merchant_qr_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), method.referenceNumber });
          else
            label = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_merchant_qr);
        }
        else if (method.type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id)
        {
          if (!TextUtils.isEmpty(method.referenceNumber))
            label = "•  " + String.format(getResources().getString(R.string.oc_label_e_wallet_qr_on_bill_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), method.referenceNumber });
          else
            label = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_qr_on_bill);
        }
        else if (method.type == OrderPaymentType.PAY_AIRPAY_BSC.id)
        {
          if (!TextUtils.isEmpty(method.referenceNumber))
            label = "•  " + String.format(getResources().getString(R.string.oc_label_e_walllet_customer_qr_with_ref), new Object[] { ShopeePayUtilsKt.getShopeePayLabel(getContext()), method.referenceNumber });
          else
            label = "•  " + ShopeePayUtilsKt.formatWithShopeePay(getContext(), R.string.oc_label_e_wallet_customer_qr);
        }
        else if ((!OrderGenerator.isAirpayBscOrDynamic(method.type)) && (!TextUtils.isEmpty(method.referenceNumber)))
        {
          // The remaining types get a non-empty reference appended in parentheses, unless
          // OrderGenerator.isAirpayBscOrDynamic accepts the type.
          label = label + " (" + method.referenceNumber + ")";
        }
        // Breakdown rows are created directly rather than inflated, and each gets the same
        // highlight background, light font, divider and indented title.
        OcTitleContentRowView methodRow = new OcTitleContentRowView(getContext());
        methodRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
        methodRow.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
        methodRow.setDividerVisible(true);
        methodRow.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
        methodRow.setTitle(label);
        methodRow.setContent(CurrencyFormatter.formatGroupedAmount(method.moneyCollected));
        this.paymentDetailLayout.addView(methodRow);
      }
    }
    // The rounding row appears only when the amount is non-zero after
    // RoundingUtils.roundToDisplayScale, yet the row shows the unrounded moneyRounding; a null
    // amount adds no row.
    if ((payment.moneyRounding != null) && (RoundingUtils.roundToDisplayScale(payment.moneyRounding).compareTo(BigDecimal.ZERO) != 0))
    {
      OcTitleContentRowView roundingRow = new OcTitleContentRowView(getContext());
      roundingRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
      roundingRow.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
      roundingRow.setDividerVisible(true);
      roundingRow.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
      roundingRow.setTitle("•  " + getResources().getString(R.string.oc_label_cash_rounding));
      roundingRow.setContent(CurrencyFormatter.formatGroupedAmount(payment.moneyRounding));
      this.paymentDetailLayout.addView(roundingRow);
    }
    // Tips get a row only when present and strictly positive; zero or negative tips are left out
    // here.
    if ((payment.moneyTips != null) && (payment.moneyTips.compareTo(BigDecimal.ZERO) > 0))
    {
      OcTitleContentRowView tipsRow = new OcTitleContentRowView(getContext());
      tipsRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
      tipsRow.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
      tipsRow.setDividerVisible(true);
      tipsRow.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
      tipsRow.setTitle("•  " + getResources().getString(R.string.oc_label_tips));
      tipsRow.setContent(CurrencyFormatter.formatGroupedAmount(payment.moneyTips));
      this.paymentDetailLayout.addView(tipsRow);
    }
    // The change row is always added; its amount stays unset when moneyCollected is null.
    OcTitleContentRowView changeRow = new OcTitleContentRowView(getContext());
    changeRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_table_highlight));
    changeRow.getTitleView().setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_light));
    changeRow.setDividerVisible(true);
    changeRow.setTitlePadding(getResources().getDimensionPixelSize(R.dimen.oc_margin_minor));
    changeRow.setTitle("•  " + getResources().getString(R.string.oc_label_change));
    // Change is collected minus due minus tips: collected 200, due 150 and tips 10 give 40.
    if (payment.moneyCollected != null)
      changeRow.setContent(CurrencyFormatter.formatGroupedAmount(payment.moneyCollected.subtract(payment.moneyToPay).subtract(payment.moneyTips)));
    this.paymentDetailLayout.addView(changeRow);
    // The refund list always starts collapsed with a down arrow, whatever state a previous bind
    // left.
    this.refundContainer.setVisibility(View.GONE);
    this.refundContainer.removeAllViews();
    this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
    if ((summary.refunds != null) && (!summary.refunds.isEmpty()))
    {
      for (OrderRefund refund : summary.refunds)
      {
        RefundItemView refundRow = BoundRefundItemView.create(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenConstants.dp10 * 6);
        // The row is created through BoundRefundItemView.create so that its text fields exist
        // before bindRefund writes to them.
        refundRow.bindRefund(refund);
        this.refundContainer.addView(refundRow, layoutParams);
      }
      String refundedText = CurrencyFormatter.formatGroupedAmount(summary.totalRefunded);
      this.refundLayout.setVisibility(View.VISIBLE);
      // The header shows totalRefunded with a minus sign prefixed to the formatted value.
      this.refundDetailRow.setContent("- " + refundedText);
    }
    else
    {
      this.refundLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Called from the items row's click handler. Any state other than VISIBLE, including INVISIBLE,
   * counts as collapsed and becomes VISIBLE.
   */
  void toggleItemsList()
  {
    if (this.itemsContainer.getVisibility() == View.VISIBLE)
    {
      this.itemsContainer.setVisibility(View.GONE);
      this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.itemsContainer.setVisibility(View.VISIBLE);
    this.itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  /**
   * The same show-or-hide flip as the other toggles, applied to the details list and its header
   * arrow.
   */
  void toggleDetailsList()
  {
    if (this.detailsContainer.getVisibility() == View.VISIBLE)
    {
      this.detailsContainer.setVisibility(View.GONE);
      this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.detailsContainer.setVisibility(View.VISIBLE);
    this.detailsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }

  /**
   * Flips only refundContainer; refundLayout, which bind hides when there are no refunds, is left
   * as it is.
   */
  void toggleRefundList()
  {
    if (this.refundContainer.getVisibility() == View.VISIBLE)
    {
      this.refundContainer.setVisibility(View.GONE);
      this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
      return;
    }
    this.refundContainer.setVisibility(View.VISIBLE);
    this.refundDetailRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
  }
}
