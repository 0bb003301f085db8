package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode;

/**
 * Which advert slot an advert list belongs to: the app's own adverts or the shop's images, on the
 * standby screen or beside the bill.
 */
public enum DualScreenAdType {
    OCHA_STANDBY_AD,
    OCHA_BILL_AD,
    USER_STANDBY_AD,
    USER_BILL_AD
}
