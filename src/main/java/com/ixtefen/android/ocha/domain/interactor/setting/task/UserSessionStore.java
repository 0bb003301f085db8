package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Loads the settings of the shop a login is for; the login flows set the shop id from the login
 * reply before fetching.
 */
public final class UserSessionStore extends BaseTask<ShopSettings> {
    private final ShopSettingQueryStore shopSettingQueryStore;
    private long shopId;

    public UserSessionStore(ShopSettingQueryStore shopSettingQueryStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopSettingQueryStore = shopSettingQueryStore;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public final Observable<ShopSettings> fetchShopSettings() {
        return shopSettingQueryStore.fetchShopSettings(shopId);
    }

    @Override
    protected Observable<ShopSettings> createObservable() {
        return fetchShopSettings();
    }
}
