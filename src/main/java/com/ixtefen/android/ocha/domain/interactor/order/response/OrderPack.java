/*
 * Holds one order with all its parts as Gson parses them: the order, payments, items, discounts,
 * detail, taxes, refunds, void info, tables, extra fees, delivery data and VAT data. The fields
 * are package-private, so DeliveryOrder in the same package reads them directly rather than
 * through the getters. DeliveryOrder.orderPack is transient, so the order parsed here has no link
 * back to this pack until one is assigned, and without it DeliveryOrder's getters return their
 * fallbacks. It is Serializable as a whole, so every nested type needs to be serializable too.
 */
package com.ixtefen.android.ocha.domain.interactor.order.response;

import com.ixtefen.android.ocha.domain.interactor.order.delivery.DeliveryInfo;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.VatReceipt;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCartDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRequestInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTaxSetting;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaSnapshot;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderPack implements Serializable {
  @SerializedName("order")
  DeliveryOrder order;

  @SerializedName("payments")
  List<OrderPayment> payments;

  @SerializedName("items")
  List<OrderItem> items;

  @SerializedName("discounts")
  List<OrderCartDiscount> discounts;

  @SerializedName("detail")
  OrderDetail detail;

  @SerializedName("taxes")
  List<OrderTaxSetting> taxes;

  @SerializedName("refunds")
  List<OrderRefund> refunds;

  @SerializedName("voided")
  OrderRequestInfo voided;

  @SerializedName("tables")
  List<TableAreaSnapshot> tables;

  /**
   * Parsed from the extra_fees key. DeliveryOrder splits this one list by object type into
   * FoodyFee objects and the other fees.
   */
  @SerializedName("extra_fees")
  List<ExtraFee> mNowExtraFees;

  /**
   * Source of the customer, time and status values that DeliveryOrder exposes; when it is null
   * those getters return "" or 0.
   */
  @SerializedName("delivery")
  DeliveryInfo deliveryData;

  @SerializedName("extra_foody")
  VatReceipt extraFoodyData;

  public DeliveryOrder getOrder() {
    return order;
  }

  public List<OrderPayment> getPayments() {
    return payments;
  }

  public List<OrderItem> getItems() {
    return items;
  }

  public List<OrderCartDiscount> getDiscounts() {
    return discounts;
  }

  public List<ExtraFee> getExtraFees() {
    return mNowExtraFees;
  }

  public VatReceipt getExtraFoodyData() {
    return extraFoodyData;
  }
}
