/*
 * Requests a batch of member point results for a time range and an amount. The caller sets
 * startTime, endTime and amount. createObservable then passes these, together with points and
 * rewardId, to getMemberPoints.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class GetMemberPointsTask extends BaseTask<MemberBatchResult> {
    private final MembershipDataStore membershipDataStore;
    /**
     * All five long fields start at 0 and are read only when createObservable runs, so the setters
     * must be called before the task executes.
     */
    private long amount;
    private long endTime;
    private long points;
    private long rewardId;
    private long startTime;

    public GetMemberPointsTask(MembershipDataStore membershipDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setAmount(long amount) {
        this.amount = amount;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<MemberBatchResult> createObservable() {
        // Arguments follow the data store's declared order, with startTime first and endTime
        // second, which differs from the order the fields are declared in.
        return this.membershipDataStore.getMemberPoints(this.startTime, this.endTime, this.amount, this.points, this.rewardId);
    }
}
