/*
 * Wraps an order so that one object exposes its pack: delivery fields, payments, items, discounts
 * and fees come from the linked OrderPack, and each sum is cached. Every pack getter checks
 * orderPack and the needed sub-part for null and falls back to "", 0, OrderPaymentType.PAY_NA.id
 * or a null list. The total methods build on the list getters, and each total is computed on its
 * first call and then reused, so later changes to the pack's lists do not alter a total that was
 * already computed. The caches and orderPack are transient, so neither Gson nor Java serialization
 * writes them.
 */
package com.ixtefen.android.ocha.domain.interactor.order.response;

import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DeliveryOrder extends Order {
  private transient BigDecimal itemsTotal = null;
  private transient BigDecimal extraFeesTotal = null;
  private transient BigDecimal paymentsTotal = null;
  private transient BigDecimal discountsTotal = null;
  private transient BigDecimal foodyFeesTotal = null;

  /**
   * Not filled by Gson because it is transient; until it is set, every pack-backed getter returns
   * its fallback value.
   */
  public transient OrderPack orderPack;

  /**
   * getOrderTime and setOrderTime read and write orderPack.order.orderTime rather than this field
   * directly, so they reach this field only when the pack's order is this same object.
   */
  @SerializedName("order_time")
  long orderTime;

  public String getProviderReference() {
    return orderPack == null || orderPack.deliveryData == null ? "" : orderPack.deliveryData.getProviderReferenceCode();
  }

  public int getDeliveryStatus() {
    return orderPack == null || orderPack.deliveryData == null ? 0 : orderPack.deliveryData.getDeliveryStatus();
  }

  public void setDeliveryStatus(int status) {
    if (orderPack != null && orderPack.deliveryData != null) {
      orderPack.deliveryData.setDeliveryStatus(status);
    }
  }

  /**
   * Taken from the first payment only; no payments, or a missing pack, gives "".
   */
  public String getReceiptNumber() {
    return orderPack == null || orderPack.payments == null || orderPack.payments.isEmpty() ? "" : orderPack.payments.get(0).receiptNumberV2;
  }

  public String getCustomerName() {
    return orderPack == null || orderPack.deliveryData == null ? "" : orderPack.deliveryData.getCustomerName();
  }

  public String getCustomerAddress() {
    return orderPack == null || orderPack.deliveryData == null ? "" : orderPack.deliveryData.getCustomerAddress();
  }

  public long getOrderTime() {
    return orderPack == null || orderPack.order == null ? 0 : orderPack.order.orderTime;
  }

  /**
   * Seconds to milliseconds, so an orderTime of 120 gives 120000; a missing pack or pack order
   * gives 0, not a scaled value.
   */
  public long getOrderTimeMillis() {
    return orderPack == null || orderPack.order == null ? 0 : orderPack.order.orderTime * 1000L;
  }

  public void setOrderTime(long orderTime) {
    if(orderPack!= null && orderPack.order !=null){
      orderPack.order.orderTime = orderTime;
    }
  }

  public long getDeliveryTimeMillis() {
    return orderPack == null || orderPack.deliveryData == null ? 0 : orderPack.deliveryData.getDeliveryTimeMs();
  }

  public long getPickupTimeMillis() {
    return orderPack == null || orderPack.deliveryData == null ? 0 : orderPack.deliveryData.getPickupTimeMillis();
  }

  public String getCustomerNote() {
    return orderPack == null || orderPack.deliveryData == null ? "" : orderPack.deliveryData.getCustomerNote();
  }

  public String getProviderNote() {
    return orderPack == null || orderPack.deliveryData == null ? "" : orderPack.deliveryData.getProviderNote();
  }

  public long getUid() {
    return orderPack == null || orderPack.deliveryData == null ? 0 : orderPack.deliveryData.getUid();
  }

  /**
   * Returns the inherited moneyPayable field as parsed, with no calculation from the totals below.
   */
  public BigDecimal getMoneyPayable() {
    return moneyPayable;
  }

  /**
   * The type of the first payment decides the result; with no pack or no payments the id of
   * OrderPaymentType.PAY_NA is returned.
   */
  public int getPaymentType(){
    return orderPack == null || orderPack.payments == null || orderPack.payments.isEmpty() ? OrderPaymentType.PAY_NA.id : orderPack.payments.get(0).type;
  }

  public List<OrderItem> getItems() {
    return orderPack != null ? orderPack.items : null;
  }

  public List<OrderCartDiscount> getDiscounts() {
    if (orderPack == null) {
      return null;
    }

    return orderPack.discounts != null ? orderPack.discounts : null;
  }

  /**
   * Builds a new list on every call, copying each fee's text into name and its textEn into text;
   * with no pack or no fee list it returns null, and with fees but none of type 2 it returns an
   * empty list.
   */
  public List<FoodyFee> getFoodyFees() {
    if (orderPack == null || orderPack.mNowExtraFees == null) {
      return null;
    }

    List<FoodyFee> foodyFees = new ArrayList<>();
    for (ExtraFee fee : orderPack.mNowExtraFees) {
      // object type 2 marks a Foody fee
      if (fee.getObjectType() == 2) {
        FoodyFee foodyFee = new FoodyFee();
        foodyFee.name = fee.getText();
        foodyFee.text = fee.getTextEn();
        foodyFee.value = fee.getValue();
        foodyFees.add(foodyFee);
      }
    }
    return foodyFees;
  }

  public List<OrderPayment> getPayments() {
    return orderPack != null ? orderPack.payments : null;
  }

  /**
   * The complement of getFoodyFees over the same list: every fee whose object type is not 2, in
   * the original order.
   */
  public List<ExtraFee> getNonFoodyExtraFees() {
    if (orderPack == null || orderPack.mNowExtraFees == null) {
      return null;
    }

    List<ExtraFee> fees = new ArrayList<>();
    for (ExtraFee fee : orderPack.mNowExtraFees) {
      if (fee.getObjectType() != 2) {
        fees.add(fee);
      }
    }
    return fees;
  }

  /**
   * Sums only enabled items whose status has no bit in common with ORDER_STATUS_OUT_OF_STOCK.id;
   * no items gives ZERO.
   */
  public BigDecimal getItemsTotal() {
    if (itemsTotal == null) {
      itemsTotal = BigDecimal.ZERO;

      List<OrderItem> orderItems = getItems();
      if (orderItems != null) {
        for (OrderItem item : orderItems) {
          if (item.enabled && (item.status & OrderStatus.ORDER_STATUS_OUT_OF_STOCK.id) <= 0) {
            // Overwrites each counted item's moneyNominal as a side effect, so a unit total of 20
            // with quantity 3 stores 60 on the item and adds 60 to the sum.
            item.moneyNominal = item.calculateItemTotal().multiply(BigDecimal.valueOf(item.quantity));
            itemsTotal = itemsTotal.add(item.moneyNominal);
          }
        }
      }
    }
    return itemsTotal;
  }

  /**
   * Sums only the non-type-2 fees, so the fees counted here and those counted by getFoodyFeesTotal
   * never overlap.
   */
  public BigDecimal getExtraFeesTotal() {
    if (extraFeesTotal == null) {
      extraFeesTotal = BigDecimal.ZERO;
      List<ExtraFee> extraFees = getNonFoodyExtraFees();
      if (extraFees != null) {
        for (ExtraFee fee : extraFees) {
          extraFeesTotal = extraFeesTotal.add(fee.getValue());
        }
      }
    }
    return extraFeesTotal;
  }



  /**
   * Adds each discount's discountedValue as stored, so any sign the server gives those values
   * carries into the total.
   */
  public BigDecimal getDiscountsTotal(){
    if (discountsTotal == null) {
      discountsTotal = BigDecimal.ZERO;
      List<OrderCartDiscount> discounts = getDiscounts();
      if (discounts != null) {
        for (OrderCartDiscount discount : discounts) {
          discountsTotal = discountsTotal.add(discount.discountedValue);
        }
      }
    }
    return discountsTotal;
  }

  public BigDecimal getFoodyFeesTotal() {
    if (foodyFeesTotal == null) {
      foodyFeesTotal = BigDecimal.ZERO;
      List<FoodyFee> fees = getFoodyFees();
      if (fees != null) {
        for (FoodyFee fee : fees) {
          foodyFeesTotal = foodyFeesTotal.add(fee.value);
        }
      }
    }
    return foodyFeesTotal;
  }

  /**
   * Adds moneyCollected across all payments, not just the first one that getPaymentType and
   * getReceiptNumber look at.
   */
  public BigDecimal getPaymentsTotal() {
    if (paymentsTotal == null) {
      paymentsTotal = BigDecimal.ZERO;
      List<OrderPayment> payments = getPayments();
      if (payments != null) {
        for (OrderPayment payment : payments) {
          paymentsTotal = paymentsTotal.add(payment.moneyCollected);
        }
      }
    }
    return paymentsTotal;
  }
}
