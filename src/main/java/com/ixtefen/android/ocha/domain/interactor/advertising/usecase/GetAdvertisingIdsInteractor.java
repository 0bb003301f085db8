/*
 * Turns the repository's advertising id lookup into a BaseTask. The threading objects go to the
 * base class, and createObservable hands back the repository stream unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.advertising.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * 获取advertising ids
 *
 */
public class GetAdvertisingIdsInteractor extends BaseTask<List<Integer>> {

    private AdvertisingRepository repository;


    /**
     * The constructor is protected, so code outside this package gets instances through
     * GetAdvertisingIdsInteractorFactory.newInstance.
     */
    protected GetAdvertisingIdsInteractor(AdvertisingRepository uploadRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.repository = uploadRepository;
    }

    @Override
    protected Observable<List<Integer>> createObservable() {

        return repository.getAdvertisingIds();
    }



}
