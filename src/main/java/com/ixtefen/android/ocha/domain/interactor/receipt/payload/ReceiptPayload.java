/*
 * Assembles a receipt payload from either a delivery order or an order cart, together with the
 * shop profile. Each factory marks the payload valid, builds either a header or payment info
 * according to mode, then copies the client id and fills items through the matching ReceiptItems
 * factory. The two factories follow the same steps and differ only in the getters they read and
 * whether items come from an order pack or order data.
 */
package com.ixtefen.android.ocha.domain.interactor.receipt.payload;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;

public class ReceiptPayload {
    public String clientId;
    public ReceiptHeader header;
    /**
     * True only when mode 0 built a header; false after mode 1 and also when mode is neither 0 nor
     * 1.
     */
    public boolean hasHeader;
    public ReceiptPaymentInfo paymentInfo;
    public ReceiptItems items;

    /**
     * Both factories set this to true unconditionally; nothing here ever sets it false.
     */
    public boolean isValid;

    public ShopProfile cart;

    // mode 0 builds a receipt header, mode 1 builds payment info
    public static ReceiptPayload fromSalesRecord(DeliveryOrder order, int mode,  ShopProfile profile) {
        ReceiptPayload payload = new ReceiptPayload();
        payload.cart = profile;
        payload.isValid = true;

        // The two mode checks are independent ifs, so a mode other than 0 or 1 leaves both header
        // and paymentInfo null while clientId and items are still filled.
        if (mode == 0) {
            ReceiptHeader header = new ReceiptHeader();
            header.receiptId = order.getProviderReference();
            header.type = order.getDeliveryStatus();
            header.timestamp = order.getPickupTimeMillis();
            header.cashier = order.getCustomerName();
            header.tableName = order.getCustomerAddress();
            header.customerName = order.getCustomerNote();
            header.remark = order.getProviderNote();

            payload.header = header;
            payload.hasHeader = true;
        }

        // Payment info carries the same values as the header minus the remark, and receives its id
        // through String.valueOf.
        if (mode == 1) {
            ReceiptPaymentInfo paymentInfo = new ReceiptPaymentInfo();
            paymentInfo.paymentId = String.valueOf(order.getProviderReference());
            paymentInfo.type = order.getDeliveryStatus();
            paymentInfo.timestamp = order.getPickupTimeMillis();
            paymentInfo.cashier = order.getCustomerName();
            paymentInfo.tableName = order.getCustomerAddress();
            paymentInfo.customerName = order.getCustomerNote();

            payload.paymentInfo = paymentInfo;
            payload.hasHeader = false;
        }

        // Client id and items are set for every mode, after the mode branches.
        payload.clientId = order.clientId;
        // The delivery order's pack goes through fromDetailRecord, so its lists are stored as
        // returned rather than converted.
        payload.items = ReceiptItems.fromDetailRecord(order.orderPack);

        return payload;
    }


    // mode 0 builds a receipt header, mode 1 builds payment info
    public static ReceiptPayload fromOrderRecord(OrderCart order, ShopProfile profile, int mode) {
        ReceiptPayload payload = new ReceiptPayload();
        payload.cart = profile;
        payload.isValid = true;

        // Same mode handling as fromSalesRecord: 0 fills header, 1 fills paymentInfo, anything
        // else fills neither.
        if (mode == 0) {
            ReceiptHeader header = new ReceiptHeader();
            header.receiptId = String.valueOf(order.getDeliveryAddress());
            header.type = order.getDeliveryStatus();
            header.timestamp = order.getDeliveryTime();
            header.cashier = order.getDeliveryAddressLine();
            header.tableName = order.getDeliveryRecipient();
            header.customerName = order.getDeliveryRemarks();
            header.remark = order.getDeliveryPostalCode();

            payload.header = header;
            payload.hasHeader = true;
        }

        if (mode == 1) {
            ReceiptPaymentInfo paymentInfo = new ReceiptPaymentInfo();
            paymentInfo.paymentId = String.valueOf(order.getDeliveryAddress());
            paymentInfo.type = order.getDeliveryStatus();
            paymentInfo.timestamp = order.getDeliveryTime();
            paymentInfo.cashier = order.getDeliveryAddressLine();
            paymentInfo.tableName = order.getDeliveryRecipient();
            paymentInfo.customerName = order.getDeliveryRemarks();

            payload.paymentInfo = paymentInfo;
            payload.hasHeader = false;
        }

        // Items come from the cart's order data via fromOrderData, which converts items and skips
        // disabled discounts.
        payload.clientId = order.clientId;
        payload.items = ReceiptItems.fromOrderData(order.getOrderData());

        return payload;
    }
}
