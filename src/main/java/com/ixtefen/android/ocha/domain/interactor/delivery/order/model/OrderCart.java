/*
 * Delivery order cart built on Cart: it keeps a link to its parsed OrderData and reads delivery,
 * payment and item facts through it, returning 0, an empty string or false whenever orderData or
 * its delivery data is null. Most fields are transient, so JSON carries only order_time, while
 * orderData, the refresh and synced flags and the list position live in memory. Status helpers
 * compare the delivery status against fixed codes, and setDeliveryStatus writes into the shared
 * DeliveryInfo object, so every holder of that OrderData sees the change.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.google.gson.annotations.SerializedName;

public class OrderCart extends Cart {
    /**
     * Transient, so when OrderData.cart points back at this cart, Gson does not recurse from the
     * cart into its OrderData while writing JSON.
     */
    public transient OrderData orderData;
    public transient boolean forceRefresh;
    @SerializedName(value = "order_time")
    private long orderTime;
    private transient boolean synced;
    private transient int position;

    public OrderData getOrderData() {
        return orderData;
    }

    /**
     * Sums quantity over items whose enabled flag is set: items with quantity 2 (enabled) and 3
     * (disabled) give 2, and a missing orderData or item list gives 0.
     */
    public int countEnabledItemQuantity() {
        int count = 0;
        if (orderData != null && orderData.items != null) {
            for (CartItem item : orderData.items) {
                if (item.enabled) {
                    count += item.quantity;
                }
            }
        }
        return count;
    }

    public int getDeliveryStatus() {
        if (orderData != null && orderData.getDeliveryData() != null) {
            return orderData.getDeliveryData().getDeliveryStatus();
        }
        return 0;
    }

    /**
     * Returns the delivery data's provider reference code; getOrderNumber falls back on this
     * value.
     */
    public String getDeliveryAddress() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getProviderReferenceCode();
        }
        return "";
    }

    /**
     * Returns the pickup time from the delivery data, or 0 when order or delivery data is missing.
     */
    public long getDeliveryTime() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getPickupTimeMillis();
        }
        return 0;
    }

    /**
     * Returns DeliveryInfo.getDeliveryTime, or 0 when order or delivery data is missing.
     */
    public long getDeliveryCreatedTime() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getDeliveryTime();
        }
        return 0;
    }

    /**
     * Returns the cancellation time, or 0 when order or delivery data is missing.
     */
    public long getDeliveryUpdatedTime() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getCancellationTime();
        }
        return 0;
    }

    /**
     * Returns the customer phone, or an empty string when order or delivery data is missing.
     */
    public String getDeliveryContactName() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getCustomerPhone();
        }
        return "";
    }

    /**
     * Returns the customer address, or an empty string when order or delivery data is missing.
     */
    public String getDeliveryRecipient() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getCustomerAddress();
        }
        return "";
    }

    /**
     * Returns the customer name, or an empty string when order or delivery data is missing.
     */
    public String getDeliveryAddressLine() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getCustomerName();
        }
        return "";
    }

    /**
     * A null note, like missing delivery data, yields an empty string, so trim is never called on
     * null.
     */
    public String getDeliveryRemarks() {
        if (orderData != null && orderData.deliveryData != null && orderData.deliveryData.getCustomerNote() != null) {
            return orderData.deliveryData.getCustomerNote().trim();
        }
        return "";
    }

    /**
     * Returns the provider note, or an empty string when order or delivery data is missing.
     */
    public String getDeliveryPostalCode() {
        if (orderData != null && orderData.deliveryData != null) {
            return orderData.deliveryData.getProviderNote();
        }
        return "";
    }

    /**
     * Does nothing without order or delivery data, so the status read back stays 0.
     */
    public void setDeliveryStatus(int status) {
        if (orderData != null && orderData.getDeliveryData() != null) {
            orderData.getDeliveryData().setDeliveryStatus(status);
        }
    }

    /**
     * True only for delivery status 1, and false when either data object is null.
     */
    public boolean isDeliveryPrepaid() {
        return orderData != null && orderData.deliveryData != null &&
                orderData.deliveryData.getDeliveryStatus() == 1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * For an enabled cart (the flag comes from Cart) this returns the delivery status; otherwise
     * it returns the in-memory position.
     */
    public int getEffectiveStatus() {
        if (enabled) {
            return getDeliveryStatus();
        }
        return getPosition();
    }

    /**
     * The return type is String, so + concatenates here, and a null id appears as the text null.
     */
    public String getClientServerId() {
        return this.clientId + this.serverId;
    }

    /**
     * The number the provider shows for the order: the serial of its extra provider data when
     * there is one, else the order code.
     */
    public String getOrderNumber() {
        if (orderData != null && orderData.getExtraFoodyData() != null
                && orderData.getExtraFoodyData().getFdSerial() != null) {
            return orderData.getExtraFoodyData().getFdSerial();
        }
        // Goes through getDeliveryAddress, so the fallback is the provider reference code, or an
        // empty string when there is no delivery data.
        return getDeliveryAddress();
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isSynced() {
        return synced;
    }

    /**
     * True for delivery status 3, 7 or 8; the 0 returned for missing data counts as not finished.
     */
    public boolean isDeliveryFinished() {
        return getDeliveryStatus() == 3 ||
                getDeliveryStatus() == 7 ||
                getDeliveryStatus() == 8;
    }

    /**
     * The conditions short-circuit in order, so payments.get(0) runs only on a non-empty list.
     * Only the first payment's settlement flag is checked, and cancelling must be allowed with
     * status 3 or 7, so status 8 finishes a delivery but is not eligible here.
     */
    public boolean isEligibleForRefund() {
        return orderData != null && orderData.payments != null && !orderData.payments.isEmpty() &&
                orderData.payments.get(0).isFoodySettled() &&
                orderData.getDeliveryData() != null && orderData.getDeliveryData().isAllowCancel() &&
                (orderData.getDeliveryData().getDeliveryStatus() == 3 ||
                        orderData.getDeliveryData().getDeliveryStatus() == 7);
    }
}
