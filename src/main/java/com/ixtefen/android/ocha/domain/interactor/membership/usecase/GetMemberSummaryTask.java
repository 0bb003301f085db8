/*
 * Fetches the member preset data by returning the data store's getMemberInfo Observable as the
 * task result. There are no parameters to set.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPresetData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMemberSummaryTask extends BaseTask<MemberPresetData> {
    private final MembershipDataStore membershipDataStore;

    public GetMemberSummaryTask(MembershipDataStore membershipDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<MemberPresetData> createObservable() {
        // Values and errors from getMemberInfo pass straight through to the subscriber, with no
        // mapping or fallback.
        return this.membershipDataStore.getMemberInfo();
    }
}
