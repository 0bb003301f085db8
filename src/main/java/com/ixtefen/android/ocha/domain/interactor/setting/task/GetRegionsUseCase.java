package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Lists the regions of the country, sorted by their names in the app's language (local names
 * unless the language is "en"); they are fetched from the server when none are stored yet.
 */
public final class GetRegionsUseCase extends BaseTask<List<Region>> {

    private final ShopDataStore shopDataStore;
    private String language;

    public GetRegionsUseCase(ShopDataStore shopDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopDataStore = shopDataStore;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<List<Region>> createObservable() {
        return shopDataStore.loadRegions(0L, !"en".equals(language));
    }
}
