/*
 * Turns the repository's advertising-enabled check into a BaseTask whose query parameters sit in
 * mutable fields. Callers set the type and language first. createObservable then reads the values
 * the fields hold at that moment. These default to ADVERTISING_TYPE_NA and "en", and
 * buildObservable puts both back to those defaults.
 */
package com.ixtefen.android.ocha.domain.interactor.advertising.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * 获取advertising状态
 *
 */
public class GetAdvertisingStatusInteractor extends BaseTask<Boolean> {

    private AdvertisingRepository repository;

    private AdvertisingType advertisingType;
    private String language;


    protected GetAdvertisingStatusInteractor(AdvertisingRepository uploadRepository, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.repository = uploadRepository;

        // Defaults used when no setter is called; buildObservable restores the same pair.
        this.advertisingType = AdvertisingType.ADVERTISING_TYPE_NA;
        this.language = "en";
    }

    /**
     * 具体的广告type
     */
    public void setAdvertisingType(AdvertisingType advertisingType) {
        this.advertisingType = advertisingType;
    }

    /**
     * 多语言
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // The field values are passed when this runs, so a setter called afterwards does not
        // affect an Observable already returned.
        return repository.isAdvertisingEnabled(advertisingType, language);
    }

    public void buildObservable() {

        // resets the parameters to their defaults
        advertisingType = AdvertisingType.ADVERTISING_TYPE_NA;
        language = "en";

    }
}
