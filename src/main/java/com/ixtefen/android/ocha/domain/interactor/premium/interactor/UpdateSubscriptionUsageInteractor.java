/*
 * Sends one subscription-usage record to the premium data store. Callers must set
 * subscriptionUsage before the task creates its observable. createObservable reads the record
 * through buildObservable, which throws if it was never set, and passes it to
 * updateSubscriptionUsage.
 */
package com.ixtefen.android.ocha.domain.interactor.premium.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Interactor to update subscription
 */
public final class UpdateSubscriptionUsageInteractor extends BaseTask<SubscriptionUsage> {
    private final PremiumDataStore premiumDataStore;
    /**
     * Starts as null and holds the record that the next update will send.
     */
    public SubscriptionUsage subscriptionUsage;

    public UpdateSubscriptionUsageInteractor(PremiumDataStore premiumDataStore,
                                             JobExecutor batchExecutor,
                                             SchedulerProvider postExecutionThread) {
        super(batchExecutor,postExecutionThread);
        Intrinsics.checkParameterIsNotNull(premiumDataStore,"premiumDataStore");
        Intrinsics.checkParameterIsNotNull(batchExecutor,"batchExecutor");
        Intrinsics.checkParameterIsNotNull(postExecutionThread,"postExecutionThread");
        this.premiumDataStore = premiumDataStore;
    }

    /**
     * Returns the pending usage record itself rather than an Observable, and throws Kotlin's
     * uninitialized-property exception when no record has been set.
     */
    public final SubscriptionUsage buildObservable(){
        if(this.subscriptionUsage == null){
            Intrinsics.throwUninitializedPropertyAccessException("subscriptionUsage");
        }
        return this.subscriptionUsage;
    }

    public final void setSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        // Rejects null, so once the setter has been used the field can only be replaced by another
        // record.
        Intrinsics.checkParameterIsNotNull(subscriptionUsage, "<set-?>");
        this.subscriptionUsage = subscriptionUsage;
    }

    @Override
    protected Observable<SubscriptionUsage> createObservable() {
        // The record is read when the observable is created, so changing it afterwards does not
        // affect an observable that was already built.
        Observable<SubscriptionUsage> observable = this.premiumDataStore.updateSubscriptionUsage(buildObservable());
        Intrinsics.checkExpressionValueIsNotNull(observable,"premiumDataStore.updateS\u2026nUsage(subscriptionUsage)");
        return observable;
    }
}
