package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Why the shop rejects a delivery order (the reject_reasons of a cancel request). Out-of-stock
 * items and wrong item prices both count as a wrong menu.
 */
public enum FoodyOrderRejectReasonType {
    REJECT_REASON_TYPE_WRONG_MENU(1),
    REJECT_REASON_TYPE_RESTAURANT_CLOSED(2),
    REJECT_REASON_TYPE_RESTAURANT_BUSY(3),
    REJECT_REASON_TYPE_WRONG_COMMISSION(4);

    public final int id;

    FoodyOrderRejectReasonType(int id) {
        this.id = id;
    }
}
