package com.ixtefen.android.ocha.presentation.view.setting;

/**
 * The e-payment page as ShopSettingPresenter drives it: the QR code printed on the bill (the
 * customer scans it) and the customer's QR code (the shop scans it).
 */
public interface QrPaymentView extends SettingView {
    void showQrPaymentSettings(boolean qrOnBillEnabled, boolean customerQrEnabled);
}
