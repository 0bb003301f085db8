/*
 * Saves ToggleFlags through AirpayDataStore as a BaseTask. setToggleFlags must be called first,
 * because createObservable reads the field when it runs.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.AirpayDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class AirpayUseCase extends BaseTask<Boolean> {
    private AirpayDataStore airpayDataStore;
    /**
     * Null until setToggleFlags is called; a later set affects only observables created after it.
     */
    private ToggleFlags toggleFlags;

    public AirpayUseCase(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, AirpayDataStore airpayDataStore) {
        super(jobExecutor, schedulerProvider);
        this.airpayDataStore = airpayDataStore;
    }

    public void setToggleFlags(ToggleFlags toggleFlags) {
        this.toggleFlags = toggleFlags;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return this.airpayDataStore.saveAirpayInfo(this.toggleFlags);
    }
}
