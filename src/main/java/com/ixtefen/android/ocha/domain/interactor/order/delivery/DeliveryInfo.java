package com.ixtefen.android.ocha.domain.interactor.order.delivery;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

public class DeliveryInfo extends SyncEntity {

  @SerializedName("provider")
  int provider;
  @SerializedName("customer_name")
  String customerName;
  @SerializedName("customer_address")
  String customerAddress;
  @SerializedName("customer_phone")
  String customerPhone;
  @SerializedName("customer_note")
  String customerNote;
  @SerializedName("customer_distance")
  String customerDistance;
  @SerializedName("provider_reference")
  String providerReference;

  /**
   * Maps the JSON key provider_reference_2, not provider_reference; getProviderReferenceCode
   * returns this field, which is why DeliveryOrder.getProviderReference yields this second
   * reference.
   */
  @SerializedName("provider_reference_2")
  String providerReferenceCode;

  @SerializedName("note")
  String note;
  @SerializedName("provider_note")
  String providerNote;

  /**
   * Kept as a raw int; isInProgress treats only the values 1 to 4 as in progress.
   */
  @SerializedName("delivery_status")
  int deliveryStatus;
  @SerializedName("shipper_name")
  String shipperName;
  @SerializedName("shipper_contact_number")
  String shipperContactNumber;

  /** delivery time: in seconds */
  @SerializedName("delivery_time")
  long deliveryTime;
  /** delivery order cancellation timestamp */
  @SerializedName("cancellation_time")
  long cancellationTime;
  @SerializedName("allow_cancel")
  boolean allowCancel;

  /** pickup time: in seconds */
  @SerializedName("pickup_time")
  long pickupTime;

  @SerializedName("confirmation_deadline")
  long confirmationDeadline;

  @SerializedName("status")
  int status;

  public long getUid() {
    return uid;
  }

  @SerializedName("uid")
  long uid;
  @SerializedName("device_id")
  long deviceId;
  @SerializedName("client_time")
  long clientTime;

  public String getProviderReferenceCode(){
    return providerReferenceCode;
  }

  public int getDeliveryStatus() {
    return deliveryStatus;
  }

  public void setDeliveryStatus(int deliveryStatus) {
    this.deliveryStatus = deliveryStatus;
  }

  public long getConfirmationDeadline() {
    return confirmationDeadline;
  }

  /**
   * Seconds to milliseconds as a long product, so 90 stored gives 90000; a missing JSON value
   * leaves 0, which gives 0.
   */
  public long getPickupTimeMillis() {
    return pickupTime * 1000L;
  }

  public String getShipperName() {
    return shipperName;
  }

  public String getShipperContactNumber() {
    return shipperContactNumber;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getCustomerAddress() {
    return customerAddress;
  }

  public String getCustomerDistance() {
    return customerDistance;
  }

  public String getCustomerPhone() {
    return customerPhone;
  }

  public String getNote() {
    return note;
  }

  public String getProviderNote() {
    return providerNote;
  }

  public String getCustomerNote() {
    return customerNote;
  }

  /**
   * False for a null or empty name, as judged by StringUtils.isEmpty, so callers can test this
   * before showing shipper details.
   */
  public boolean hasShipperName() {
    return !StringUtils.isEmpty(shipperName);
  }

  /**
   * For example, a status of 3 gives true, while 0 (the default when the key is absent) or 5 gives
   * false.
   */
  public boolean isInProgress() {
    return deliveryStatus == 1 || deliveryStatus == 2 || deliveryStatus == 3 || deliveryStatus == 4;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public long getDeliveryTimeMillis() {
    return deliveryTime * 1000L;
  }

  public long getDeliveryTime() {
    return deliveryTime;
  }

  /**
   * Gives the same result as getDeliveryTimeMillis, and DeliveryOrder.getDeliveryTimeMillis calls
   * this one.
   */
  public long getDeliveryTimeMs() {
    return deliveryTime * 1000L;
  }

  public long getCancellationTime() {
    return cancellationTime;
  }

  public boolean isAllowCancel() {
    return allowCancel;
  }
}
