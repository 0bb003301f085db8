/*
 * Mutable holder for everything one bill needs, filled step by step by BillTask's chain. It holds
 * the shop profile, the cart, the generated order, the QR data and the QR task's result, the
 * receipt texts and the print options.
 */
package com.ixtefen.android.ocha.domain.interactor.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.QRCodeData;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;

public class BillDetails {

    public ShopProfile checkoutInfo;
    public StagingCart cart;
    public ChargeError orderResult;
    public Order orderSummary;
    public QRCodeData savedOrder;
    /**
     * Set to true only when the QR data request fails with a network-type exception.
     */
    public boolean networkFailed = false;
    public long createdTime;
    public String templateName;
    public String dineType;
    public String receiptPath;

    public ReceiptConfig printConfig;
}
