/*
 * Saves one selected member through the membership data store and emits the saved record.
 * setSelectedMember must be called before the task runs. createObservable wraps the member in a
 * one-element list for saveAll and maps the returned list down to its first entry.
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

public final class MemberCreateUseCase extends BaseTask<MemberAccountInfo> {

    private final MembershipDataStore membershipDataStore;
    private MemberAccountInfo selectedMember;

    public MemberCreateUseCase(MembershipDataStore membershipDataStore,
                               JobExecutor batchExecutor,
                               SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.membershipDataStore = membershipDataStore;
    }

    public final void setSelectedMember(MemberAccountInfo selectedMember) {
        this.selectedMember = selectedMember;
    }

    @Override
    protected Observable<MemberAccountInfo> createObservable() {
        MemberAccountInfo memberAccountInfo = this.selectedMember;
        // With no member selected, the task emits a single null and saves nothing.
        if (memberAccountInfo == null) {
            return Observable.just(null);
        }

        return this.membershipDataStore.saveAll(kotlin.collections.CollectionsKt.listOf(memberAccountInfo))
                .map(r -> firstMember((List) r));
    }

    /**
     * Returns the first element of the saved list, or null when the store returned an empty list;
     * further elements are ignored.
     */
    private static final MemberAccountInfo firstMember(List it) {
        MemberAccountInfo memberAccountInfo = null;
        if (!it.isEmpty()) {
            MemberAccountInfo info = (MemberAccountInfo) it.get(0);
            memberAccountInfo = info;
        }

        return memberAccountInfo;
    }
}
