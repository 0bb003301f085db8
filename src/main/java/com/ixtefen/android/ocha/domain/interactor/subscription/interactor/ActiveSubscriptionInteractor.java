/*
 * Reads the hardware rental from the data store and, for each emitted value, writes it into the
 * shared login model held by LoginSession and persists that model through the login cache, but
 * only when it differs from the rental already stored there. Each value, null included, is passed
 * downstream unchanged, so callers see every emission.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;
import rx.functions.Func1;

public class ActiveSubscriptionInteractor
        extends BaseTask<ImsDeviceData> {
    private LoginCache sessionStorage;
    private SubscriptionDataStore dataStore;

    protected ActiveSubscriptionInteractor(SubscriptionDataStore dataStore, LoginCache sessionStorage,
                                           JobExecutor batchExecutor,
                                           SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
        this.sessionStorage = sessionStorage;
    }

    @Override
    protected Observable<ImsDeviceData> createObservable() {
        return dataStore.getRental()
                .map(saveIfChanged());
    }

    private Func1<ImsDeviceData, ImsDeviceData> saveIfChanged() {
        return new Func1<ImsDeviceData, ImsDeviceData>() {
            @Override
            public ImsDeviceData call(ImsDeviceData state) {
                // Read on every emission, so the comparison uses whatever was stored last,
                // including values written by other interactors that update the same login model.
                ImsDeviceData lastState = LoginSession.getLoginModel().hardwareRental;
                // A null value is neither compared nor saved, so the stored rental stays as it
                // was.
                if (state != null) {
                    boolean changed = state.isChangedFrom(lastState);
                    if (changed) {
                        LoginSession.getLoginModel().hardwareRental = state;
                        sessionStorage.save(LoginSession.getLoginModel());
                    }
                }
                return state;
            }
        };
    }
}
