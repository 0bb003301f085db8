/*
 * Emits the member count by returning the data store's getMemberCount Observable unchanged. The
 * executor and scheduler given to the constructor go to BaseTask.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMemberCountTask extends BaseTask<Long> {
    private final MembershipDataStore membershipDataStore;

    public GetMemberCountTask(MembershipDataStore membershipDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<Long> createObservable() {
        // No caching or mapping is applied, so each call to createObservable asks the data store
        // anew.
        return this.membershipDataStore.getMemberCount();
    }
}
