/*
 * Wraps the premium data store's subscription-info load as a task. The constructor rejects null
 * dependencies with Kotlin's parameter checks. createObservable checks that the store's stream is
 * not null and then returns it unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Interactor to load subscription.
 */
public final class LoadSubscriptionInfoInteractor extends BaseTask<SubscriptionResult> {
    private final PremiumDataStore premiumDataStore;

    public LoadSubscriptionInfoInteractor(PremiumDataStore premiumDataStore,
                                          JobExecutor batchExecutor,
                                          SchedulerProvider postExecutionThread) {
        super(batchExecutor,postExecutionThread);
        // These checks run after super, so a null executor or scheduler has already been handed to
        // BaseTask before the exception is thrown.
        Intrinsics.checkParameterIsNotNull(premiumDataStore,"premiumDataStore");
        Intrinsics.checkParameterIsNotNull(batchExecutor,"batchExecutor");
        Intrinsics.checkParameterIsNotNull(postExecutionThread,"postExecutionThread");
        this.premiumDataStore = premiumDataStore;
    }

    @Override
    public Observable<SubscriptionResult> createObservable() {
        Observable<SubscriptionResult> observable = this.premiumDataStore.loadSubscriptionInfo();
        // Fails with an exception naming the call if the store returns null instead of an
        // Observable, rather than passing null on.
        Intrinsics.checkExpressionValueIsNotNull(observable,"premiumDataStore.loadSubscriptionInfo()");
        return observable;
    }
}
