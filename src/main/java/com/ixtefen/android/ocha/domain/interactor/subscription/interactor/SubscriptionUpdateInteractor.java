/*
 * Follows subscription updates from the data store and keeps the shared login model in step. Each
 * non-null value that differs from the subscription stored in the LoginSession model replaces it,
 * and the whole model is then persisted through the login cache. Every value, changed or not and
 * null included, is passed downstream as received.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import rx.Observable;
import rx.functions.Func1;

public class SubscriptionUpdateInteractor
        extends BaseTask<SubscriptionV2Data> {
    private LoginCache sessionStorage;
    private SubscriptionDataStore dataStore;

    protected SubscriptionUpdateInteractor(SubscriptionDataStore dataStore, LoginCache sessionStorage,
                                           JobExecutor batchExecutor,
                                           SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
        this.sessionStorage = sessionStorage;
    }

    @Override
    protected Observable<SubscriptionV2Data> createObservable() {
        return dataStore.getSubscriptionUpdates()
                .map(saveIfChanged());
    }

    private Func1<SubscriptionV2Data, SubscriptionV2Data> saveIfChanged() {
        return new Func1<SubscriptionV2Data, SubscriptionV2Data>() {
            @Override
            public SubscriptionV2Data call(SubscriptionV2Data state) {
                // Read fresh on each emission, so writes made elsewhere to the login model, such
                // as by the retry interactor's offline branch, are taken into account.
                SubscriptionV2Data lastState = LoginSession.getLoginModel().subscription;
                if (state != null) {
                    // The comparison alone decides whether to persist, so an unchanged value
                    // causes no write to storage.
                    boolean changed = state.isChangedFrom(lastState);
                    if (changed) {
                        LoginSession.getLoginModel().subscription = state;
                        sessionStorage.save(LoginSession.getLoginModel());
                    }
                }
                return state;
            }
        };
    }
}
