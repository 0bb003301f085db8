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
 * Shop settings: caching, paging, feature flags, tax and receipt saves. The key-based methods take
 * string setting keys; saveShopSettings and updateShopSettings take a whole ShopSettings object.
 */
public interface ShopSettingDataStore {
    void cacheShopSettings(ShopSettings shopSettings, boolean refresh);

    void clearCache();

    Observable<ShopSettings> fetchShopSettings();

    /**
     * Pages settings by type and a start/end range.
     */
    Observable<ApiResponse> fetchSettingsPage(int type, long start, long end);

    Observable<Boolean> fetchSettings();

    Observable<DualScreenSettingInfo> getDualScreenSettingInfo();

    Observable<Boolean> hasSettingValue(String key);

    Observable<Boolean> hasSettings();

    Observable<Boolean> isShopSettingEnabled(String key);

    Observable<ShopSettings> getCachedShopSettings();

    /**
     * The current settings, then every later change of them.
     */
    Observable<ShopSettings> getSettingStream();

    Boolean getRefreshFlag();

    void refresh();

    Observable<Boolean> sendAirpayActivationRequest();

    Observable<Boolean> updateShopSettings(ShopSettings shopSettings);

    Observable<Boolean> hasShopSetting(String key);

    Observable<Boolean> saveFeatureSettings(ShopSettings shopSettings);

    Observable<Boolean> saveReceiptSettings(ReceiptSettings receiptSettings, List<ShopSettingValue> values);

    Observable<Boolean> saveShopSettings(ShopSettings shopSettings);

    Observable<Boolean> deleteShopSetting(String key);

    Observable<Boolean> saveTaxInfo(TaxInfo taxInfo);

    Observable<Boolean> updateShopSetting(String key, String value);
}
