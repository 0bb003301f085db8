/*
 * Loads the member point statistics together with all items and emits them as one Pair, with the
 * statistics first and the items second.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleInfoResponse;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Pair;

import rx.Observable;

public final class GetMemberAndItemsTask extends BaseTask<Pair<MemberPointRuleInfoResponse, List<Item>>> {
    private final MembershipDataStore membershipDataStore;
    private final IngredientRepository itemDataStore;

    public GetMemberAndItemsTask(MembershipDataStore membershipDataStore, IngredientRepository itemDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
        this.itemDataStore = itemDataStore;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<Pair<MemberPointRuleInfoResponse, List<Item>>> createObservable() {
        // combineLatest emits nothing until both sources have emitted at least once. After that it
        // emits a fresh Pair whenever either source emits, joining the new value with the other
        // source's latest one. If either source completes without emitting, no Pair is produced.
        return Observable.combineLatest(this.membershipDataStore.getMemberStats(), this.itemDataStore.getAll(), (response, items) -> toPair(response, items));
    }

    /**
     * The argument order fixes what callers read: Pair.first is the statistics response and
     * Pair.second the item list.
     */
    private static final Pair<MemberPointRuleInfoResponse, List<Item>> toPair(MemberPointRuleInfoResponse response, List<Item> items) {
        return new Pair<>(response, items);
    }
}
