/*
 * Runs a member existence check in the data store, at most one at a time, using the running flag
 * as a guard. The first run waits on a timer before checking. Every path that ends a run also
 * clears useDelay, so later runs check at once unless setUseDelay(true) is called again. Whenever
 * the check emits a value, subscribers see true; a call made while a check runs gets false. The
 * interval passed to the check comes from setIntervalSeconds and defaults to 0.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Notification;
import rx.Observable;

public final class MemberSyncThrottle extends CommunicationTask<Boolean> {

    private final MembershipDataStore membershipDataStore;
    private long intervalSeconds;
    private boolean useDelay;
    /**
     * Shared with callers through getRunning; it stays true from the successful compareAndSet
     * until the check emits or the subscriber unsubscribes.
     */
    private AtomicBoolean running;

    public MemberSyncThrottle(MembershipDataStore membershipDataStore,
                              EventBus eventBus,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super(eventBus, (Executor) batchExecutor, postExecutionThread);

        this.membershipDataStore = membershipDataStore;
        this.useDelay = true;
        this.running = new AtomicBoolean(false);
    }

    public final void setUseDelay(boolean useDelay) {
        this.useDelay = useDelay;
    }

    public final void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public final AtomicBoolean getRunning() {
        return running;
    }

    // Only one run at a time; the delayed variant waits 30 seconds before querying
    @Override
    public Observable<Boolean> createObservable() {
        Observable<Boolean> observable;
        // Copied into a local, so the check uses the interval in force when this observable was
        // built, even if setIntervalSeconds is called later.
        long intervalSeconds = this.intervalSeconds;
        // A call made while a check is still running emits false at once. The check and set are
        // one atomic step, so only one thread may pass this check.
        if (this.running.compareAndSet(false, true)) {
            if (!this.useDelay) {
                observable = this.membershipDataStore
                        .existsMember(intervalSeconds)
                        .doOnEach(r -> finishSync(this, r))
                        .doOnUnsubscribe(() -> finishSync(this))
                        .map(r -> toTrue((Boolean) r));
            } else {
                observable = Observable.timer(30L, TimeUnit.SECONDS)
                        .flatMap(r -> existsAfterDelay(this, intervalSeconds, (Long) r))
                        .doOnUnsubscribe(() -> finishDelayed(this))
                        .map(r -> toTrueAfterDelay((Boolean) r));
            }
            return observable;
        }
        observable = Observable.just(false);
        return observable;
    }

    /**
     * Called for each notification, so the first value, error or completion of the check clears
     * running.
     */
    private static final void finishSync(MemberSyncThrottle throttle, Notification it) {
        throttle.running.set(false);
        throttle.useDelay = false;
    }

    private static final void finishSync(MemberSyncThrottle throttle) {
        throttle.running.set(false);
        throttle.useDelay = false;
    }

    private static final Boolean toTrue(Boolean it) {
        return true;
    }

    private static final Observable existsAfterDelay(
            MemberSyncThrottle throttle,
            long intervalSeconds,
            Long tick) {
        return throttle.membershipDataStore
                .existsMember(intervalSeconds)
                .doOnEach(r -> clearRunning(throttle, r));
    }

    private static final void clearRunning(MemberSyncThrottle throttle, Notification it) {
        throttle.running.set(false);
    }

    private static final void finishDelayed(MemberSyncThrottle throttle) {
        throttle.running.set(false);
        throttle.useDelay = false;
    }

    private static final Boolean toTrueAfterDelay(Boolean it) {
        return true;
    }
}
