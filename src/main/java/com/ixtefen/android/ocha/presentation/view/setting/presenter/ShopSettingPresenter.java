/*
 * Loads the shop settings for the QR payment screen, caches them in shopSetting and shows two of
 * their flags as the screen's toggles; saving sends a full ShopSettings object through the update
 * task. Only a successful load writes the cache. isPrintCartIssueBillEnabled reads it, and so does
 * the save error path, which puts the toggles back to the cached values. Load and save share the
 * view's in-progress guard, so a call made while busy is ignored.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.view.setting.QrPaymentView;

import rx.Subscriber;

public class ShopSettingPresenter extends BasePresenter<QrPaymentView> {
    LoadSettingWithNotifyTask loadShopSettingInteractor;
    UpdateShopSettingTask saveShopSettingInteractor;
    /**
     * Null until a load returns non-null settings; a null result keeps any earlier value, and
     * saving never updates it.
     */
    public ShopSettings shopSetting = null;

    public ShopSettingPresenter(QrPaymentView paymentView) {
        super(paymentView);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadShopSettingInteractor.cancel();
        saveShopSettingInteractor.cancel();
    }

    public void loadShopSetting() {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        loadShopSettingInteractor.subscribe(new ViewSubscriber<ShopSettings>() {

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                // The toast text comes from ErrorMessages for the actual exception, not from a
                // fixed string resource.
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleShopSetting(shopSettings);
            }

            private void handleShopSetting(ShopSettings shopSettings) {
                if (shopSettings != null) {
                    shopSetting = shopSettings;
                    // The first argument reflects SETTING_AIRPAY_CSB_DYNAMIC and the second
                    // SETTING_AIRPAY_BSC; the save error path passes them in the same order.
                    view.showQrPaymentSettings(shopSettings.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC), shopSettings.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_BSC));
                }
                view.setInProgress(false);
            }
        });
    }

    /**
     * Reads the cache only, so it returns false before any successful load.
     */
    public boolean isPrintCartIssueBillEnabled() {
        return this.shopSetting == null ? false :
                this.shopSetting.isSettingEnabled(ShopSettingField.SETTING_PRINT_CART_ISSUE_BILL_ENABLED);
    }

    public void saveShopSetting(ShopSettings shopSettings) {
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        saveShopSettingInteractor.setSettings(shopSettings, true);
        saveShopSettingInteractor.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                // On failure the toggles return to the last loaded values; if the load had CSB
                // dynamic on and BSC off, the view gets (true, false). With nothing loaded, both
                // are shown off.
                if (shopSetting != null) {
                    view.showQrPaymentSettings(shopSetting.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC), shopSetting.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_BSC));
                } else {
                    view.showQrPaymentSettings(false, false);
                }
                MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
            }

            @Override
            public void onNext(Boolean saved) {
                handleSaved(saved);
            }

            private void handleSaved(Boolean saved) {
                // The Boolean is not checked and the cache is not refreshed.
                view.setInProgress(false);
            }
        });
    }

}
