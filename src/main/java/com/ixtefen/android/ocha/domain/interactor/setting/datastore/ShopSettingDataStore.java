package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ReceiptSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import java.util.List;
import rx.Observable;

/**
 * Shop settings: the copy kept on the device, its refresh from the server, saves of the whole or
 * of parts of it, and the requests made from the settings screens (owner phone change, e-mail
 * verification, wallet activation).
 */
public interface ShopSettingDataStore {
    /**
     * Merges the given settings into the stored copy; dirty marks a change not yet on the server.
     */
    void cacheShopSettings(ShopSettings shopSettings, boolean dirty);

    void clearCache();

    /**
     * The current settings, then every later change of them.
     */
    Observable<ShopSettings> getSettingStream();

    /**
     * Updates the open/closed state of the restaurant for a type and a time range.
     */
    Observable<ApiResponse> fetchSettingsPage(int type, long start, long end);

    /**
     * Loads the stored copy and refreshes it from the server (the stored copy is kept when the
     * device is offline).
     */
    Observable<Boolean> fetchSettings();

    Observable<DualScreenSettingInfo> getDualScreenSettingInfo();

    /**
     * Checks the one-time code sent to the owner's current phone.
     */
    Observable<Boolean> hasSettingValue(String otp);

    /**
     * Asks the server for settings newer than the stored version and stores them.
     */
    Observable<Boolean> refreshSetting();

    /**
     * Asks the server to send a verification mail to the e-mail address, then reloads the settings
     * when the server took it.
     */
    Observable<Boolean> isShopSettingEnabled(String email);

    /**
     * The settings in memory, or loaded when there are none yet.
     */
    Observable<ShopSettings> getCachedShopSettings();

    /**
     * The cash drawer switch of this device: true, false, or null when unknown.
     */
    Boolean getRefreshFlag();

    /**
     * Forgets the cash drawer switch of this device.
     */
    void refresh();

    Observable<Boolean> sendAirpayActivationRequest();

    /**
     * Saves settings on the server and stores the server's answer; without a network the change is
     * stored on the device, marked dirty.
     */
    Observable<Boolean> updateShopSettings(ShopSettings shopSettings);

    /**
     * Sends a one-time code to the new phone of the owner.
     */
    Observable<Boolean> saveSettingValue(String phone);

    /**
     * Saves settings on the server without storing its answer; true when the server answered with
     * settings.
     */
    Observable<Boolean> saveFeatureSettings(ShopSettings shopSettings);

    Observable<Boolean> saveReceiptSettings(ReceiptSettings receiptSettings, List<ShopSettingValue> values);

    /**
     * Saves settings on the server and stores the server's answer; true when one came back.
     */
    Observable<Boolean> saveShopSettings(ShopSettings shopSettings);

    /**
     * Sends a one-time code to the current phone of the owner.
     */
    Observable<Boolean> removeSettingValue(String phone);

    Observable<Boolean> saveTaxInfo(TaxInfo taxInfo);

    /**
     * Changes the owner's phone to the new number, with the code sent to it.
     */
    Observable<Boolean> updateShopSetting(String phone, String otp);
}
