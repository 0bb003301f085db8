/*
 * Turns each emission of the shop settings stream into a TaxInfo built from the shop profile. The
 * task extends CommunicationTask and passes the event bus to its superclass with the two thread
 * helpers. It keeps no state besides the store.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class LoadShopInfoTask extends CommunicationTask<TaxInfo> {

    private ShopSettingDataStore settingDataStore;

    public LoadShopInfoTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, EventBus eventBus,
                                     ShopSettingDataStore mShopSettingDataStore) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.settingDataStore = mShopSettingDataStore;
    }

    @Override
    protected Observable<TaxInfo> createObservable() {
        // map runs once per settings emission, so the subscriber gets a new TaxInfo every time the
        // settings change.
        return settingDataStore.getSettingStream().map(new Func1<ShopSettings, TaxInfo>() {
            @Override
            public TaxInfo call(ShopSettings settings) {
                // Emits null instead of throwing when the settings or the profile are missing.
                // Subscribers must therefore handle a null TaxInfo.
                if (settings == null || settings.shopProfile == null) return null;
                ShopProfile profile = settings.shopProfile;
                return new TaxInfo(profile);
            }
        });
    }
}
