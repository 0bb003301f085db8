/*
 * Looks up one member account by id through the getById method the data store inherits from its
 * sync repository. It returns that Observable as the task result.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMemberTask extends BaseTask<MemberAccountInfo> {
    private final MembershipDataStore membershipDataStore;
    /**
     * Stays 0 if setMemberId is never called. It is boxed into a Long only when createObservable
     * runs, so it must be set before the task executes.
     */
    private long memberId;

    public GetMemberTask(MembershipDataStore membershipDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
    }

    public final void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<MemberAccountInfo> createObservable() {
        // What is emitted for an unknown id depends on getById in the data store.
        Observable<MemberAccountInfo> member = this.membershipDataStore.getById(Long.valueOf(this.memberId));
        return member;
    }
}
