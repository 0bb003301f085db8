/*
 * Searches members by a search key and a page size, and emits the matching list. Set the key with
 * setSearchKey and the size with setPageSize before the task runs; buildObservable returns the
 * stored page size.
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

public final class MemberHistoryQuery extends BaseTask<List<? extends MemberAccountInfo>> {

    private final MembershipDataStore membershipDataStore;
    private String searchKey;
    /**
     * Defaults to 0 when setPageSize is never called, and that 0 is passed to the search as it is.
     */
    private int pageSize;

    public MemberHistoryQuery(MembershipDataStore membershipDataStore,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.membershipDataStore = membershipDataStore;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public final int buildObservable() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected Observable<List<? extends MemberAccountInfo>> createObservable() {
        // Without a search key, the task emits a single null instead of querying the store.
        if (searchKey == null) {
            return Observable.just(null);
        }

        return (Observable) membershipDataStore.searchMembers(searchKey, buildObservable());
    }
}
