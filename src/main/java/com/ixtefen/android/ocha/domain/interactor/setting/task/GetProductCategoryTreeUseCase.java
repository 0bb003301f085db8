package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * One product category by its id, as stored on the device.
 */
public final class GetProductCategoryTreeUseCase extends BaseTask<LocalizedText> {

    private final SoundDeliveryStore productCategoryStore;
    private long categoryId;

    public GetProductCategoryTreeUseCase(SoundDeliveryStore productCategoryStore, JobExecutor jobExecutor,
                                         SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.productCategoryStore = productCategoryStore;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected Observable<LocalizedText> createObservable() {
        return productCategoryStore.getById(categoryId);
    }
}
