/*
 * Lists the member accounts of one type. The caller sets the type, and createObservable returns
 * the data store's getMembersByType Observable for it.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMembersByTypeTask extends BaseTask<List<MemberAccountInfo>> {
    private final MembershipDataStore membershipDataStore;
    /**
     * An int code passed to the data store without any check. It is 0 unless setType is called
     * before the task runs.
     */
    private int type;

    public GetMembersByTypeTask(MembershipDataStore membershipDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<List<MemberAccountInfo>> createObservable() {
        return this.membershipDataStore.getMembersByType(this.type);
    }
}
