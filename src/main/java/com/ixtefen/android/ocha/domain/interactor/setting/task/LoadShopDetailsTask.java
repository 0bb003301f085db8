/*
 * Builds a shop-settings view in which two profile fields are filled from category texts. For each
 * settings emission, three lookups run together: the address, the shop category text by
 * shopCategoryId, and the product category text by productCategoryId. zip combines the first value
 * of each lookup with the settings. The same ShopSettings object is modified and emitted. A later
 * settings emission starts a new round of lookups.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

public class LoadShopDetailsTask extends BaseTask<ShopSettings> {

    /**
     * Supplies the settings stream that drives every round of lookups.
     */
    private ShopSettingDataStore settingDataStore;
    /**
     * Looked up by shopProfile.shopCategoryId; its text goes into shopProfile.tag.
     */
    private LocalizedTextStore itemDataStore;
    /**
     * Looked up by shopProfile.productCategoryId; its text goes into shopProfile.memo.
     */
    private SoundDeliveryStore productCategoryDataStore;
    private ShopDataStore addressDataStore;
    /**
     * Passed to getAddress; the loaded address is not used when merging.
     */
    private boolean includeNotify;

    public LoadShopDetailsTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, ShopSettingDataStore mSettingDataStore, LocalizedTextStore mItemDataStore, SoundDeliveryStore mProductCategoryDataStore, ShopDataStore mShopRegionDataStore) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = mSettingDataStore;
        this.itemDataStore = mItemDataStore;
        this.productCategoryDataStore = mProductCategoryDataStore;
        this.addressDataStore = mShopRegionDataStore;
    }

    public void setIncludeNotify(boolean includeNotify) {
        this.includeNotify = includeNotify;
    }

    @Override
    public Observable<ShopSettings> createObservable() {
        return settingDataStore.getSettingStream().flatMap(new Func1<ShopSettings, Observable<ShopSettings>>() {
            @Override
            public Observable<ShopSettings> call(final ShopSettings settings) {
                // Emits null rather than nothing, so the subscriber still gets one value when
                // settings or the profile are missing.
                if (settings == null || settings.shopProfile == null) {
                    return Observable.just((ShopSettings) null);
                }
                // zip emits only after every source has emitted. If any lookup completes without a
                // value, nothing is emitted for this settings value.
                return Observable.zip(
                        Observable.just(settings),
                        addressDataStore.getAddress(includeNotify),
                        itemDataStore.getById(settings.shopProfile.shopCategoryId),
                        productCategoryDataStore.getById(settings.shopProfile.productCategoryId),
                        new Func4<ShopSettings, Address, OrderedLocalizedText, LocalizedText, ShopSettings>() {
                            @Override
                            public ShopSettings call(ShopSettings settings, Address address, OrderedLocalizedText shopCategory, LocalizedText productCategory) {
                                // A null category leaves the previous value of tag or memo in
                                // place, because the settings object is reused rather than copied.
                                if (shopCategory != null) {
                                    settings.shopProfile.tag = shopCategory.text;
                                }
                                if (productCategory != null) {
                                    settings.shopProfile.memo = productCategory.text;
                                }
                                return settings;
                            }
                        });
            }

        });
    }
}
