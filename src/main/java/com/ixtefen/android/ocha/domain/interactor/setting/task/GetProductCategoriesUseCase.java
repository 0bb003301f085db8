package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * The full list of product categories a shop can pick for its profile, in their order (fetched
 * from the server when none are stored yet).
 */
public final class GetProductCategoriesUseCase extends BaseTask<List<LocalizedText>> {

    private final SoundDeliveryStore productCategoryStore;

    public GetProductCategoriesUseCase(SoundDeliveryStore productCategoryStore, JobExecutor jobExecutor,
                                       SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.productCategoryStore = productCategoryStore;
    }

    @Override
    protected Observable<List<LocalizedText>> createObservable() {
        // 0 asks for the stored list unless none is stored yet.
        return productCategoryStore.fetchSoundSettings(0L);
    }
}
