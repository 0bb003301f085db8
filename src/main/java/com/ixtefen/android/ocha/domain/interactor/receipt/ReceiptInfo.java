/*
 * Mutable holder grouping an order, shop profile, receipt config, pending/refund/reprint flags,
 * code, client id, status, reference and count; it has no logic, so callers set and read public
 * fields directly.
 */
package com.ixtefen.android.ocha.domain.interactor.receipt;

import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;

public class ReceiptInfo {
    public ShopProfile cart;

    public String code;

    public ReceiptConfig details;

    public boolean isPending;

    public boolean isRefund;

    public boolean isReprint;

    public Order order;

    public String clientId;

    public int status;

    public String reference;

    public int count;
}
