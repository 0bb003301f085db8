package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode;

/**
 * The two switches of the second-screen advert setting: show the app's adverts on the bill page,
 * and on the standby screen.
 */
public enum DualScreenAdSettingType {
    BILL_USE_OCHA,
    STANDBY_USE_OCHA
}
