package com.ixtefen.android.ocha.domain.interactor.shop.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Lists the districts of one region (the parent id), sorted by their names in the app's language
 * (local names unless the language is "en").
 */
public final class LoadDistrictsTask extends BaseTask<List<District>> {

    private final ShopDataStore shopDataStore;
    private long parentId;
    private String language;

    public LoadDistrictsTask(ShopDataStore shopDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopDataStore = shopDataStore;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<List<District>> createObservable() {
        return shopDataStore.getDistricts(parentId, !"en".equals(language));
    }
}
