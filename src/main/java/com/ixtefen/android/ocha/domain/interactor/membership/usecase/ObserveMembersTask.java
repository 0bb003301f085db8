/*
 * Emits the first page of members. When that page is empty, it watches the event bus and re-reads
 * and re-emits the page after member changes. createObservable wraps emitMembers in
 * Observable.create with latest-only backpressure. emitMembers does the first read and subscribes
 * to MemberChangedEvent only for an empty page. The emitter's cancellation removes that
 * subscription. Nothing here ever calls onCompleted, so the stream stays open until the subscriber
 * cancels.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.MemberChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class ObserveMembersTask extends BaseTask<List<MemberAccountInfo>> {
    private final MembershipDataStore membershipDataStore;
    private final EventBus eventBus;

    /**
     * Static accessor that the anonymous bus subscriber uses to reach the data store when it
     * re-reads the page.
     */
    public static final MembershipDataStore getMembershipDataStore(ObserveMembersTask task) {
        return task.membershipDataStore;
    }

    public ObserveMembersTask(MembershipDataStore membershipDataStore, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.membershipDataStore = membershipDataStore;
        this.eventBus = eventBus;
    }

    @Override // com.ixtefen.android.ocha.domain.interactor.BaseTask
    protected Observable<List<MemberAccountInfo>> createObservable() {
        // BackpressureMode.LATEST keeps only the newest page when the subscriber lags, so
        // intermediate pages are dropped.
        return Observable.create(emitter -> emitMembers(this, emitter), Emitter.BackpressureMode.LATEST);
    }

    // Emits the first page; while it is empty, re-emits whenever members change
    private static final void emitMembers(ObserveMembersTask task, Emitter<List<MemberAccountInfo>> emitter) {
        List<MemberAccountInfo> membersPage = task.membershipDataStore.getMembersPage(0);
        emitter.onNext(membersPage);
        // A non-empty first page gets no bus subscription and no cancellation action, so nothing
        // further is emitted after it.
        if (membersPage.isEmpty()) {
            Subscription subscription = task.eventBus.subscribe(MemberChangedEvent.class, new Subscriber() {
                @Override
                public void onNext(Object obj) {
                    onEvent((MemberChangedEvent) obj);
                }

                public void onEvent(MemberChangedEvent event) {
                    // Only events with type 1 trigger a re-read. Each one emits page 0 again, even
                    // after the page has become non-empty, until the subscriber cancels.
                    if (event.type == 1) {
                        emitter.onNext(ObserveMembersTask.getMembershipDataStore(task).getMembersPage(0));
                    }
                }

                // Completion and errors of the bus stream are ignored and never passed on to the
                // emitter.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Runs when the downstream unsubscribes and removes the bus subscription made above,
            // so later member events stop reaching this emitter.
            emitter.setCancellation(() -> unsubscribeEvents(task, subscription));
        }
    }

    private static final void unsubscribeEvents(ObserveMembersTask task, Subscription subscription) {
        task.eventBus.unsubscribe(MemberChangedEvent.class, subscription);
    }
}
