/*
 * Saves a member under a lookup key and emits the Long that the data store's saveMember returns.
 * Both setMember and setLookupKey must be called before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class MemberLookupUseCase extends BaseTask<Long> {

    private final MembershipDataStore membershipDataStore;
    private MemberAccountInfo member;
    private String lookupKey;

    public MemberLookupUseCase(MembershipDataStore membershipDataStore,
                               JobExecutor batchExecutor,
                               SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.membershipDataStore = membershipDataStore;
    }

    public final void setMember(MemberAccountInfo member) {
        this.member = member;
    }

    public final void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    @Override
    protected Observable<Long> createObservable() {
        // If either the member or the key is missing, nothing is saved and the task emits a single
        // null.
        if (this.member == null || this.lookupKey == null) {
            return Observable.just(null);
        }

        MembershipDataStore membershipDataStore = this.membershipDataStore;
        MemberAccountInfo memberAccountInfo = this.member;
        String str = this.lookupKey;
        // The store's observable is returned directly, with no mapping, so its emissions, errors
        // and completion reach the subscriber unchanged.
        return membershipDataStore.saveMember(memberAccountInfo, str);
    }
}
