/*
 * Prepares and starts the host. setHostInfo must be called before createObservable, which copies
 * the config into a local. The first emission from the cart source and from the order source are
 * merged. After both complete, the master database task runs once. The host config is then handed
 * to StartHostService, and only that service's first result is passed on.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.task.InitMasterDatabaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;

public final class StartHostAfterDbInit extends BaseTask<Boolean> {

    private final CartInteractor cartDataStore;
    private final OrderDataStore orderDataStore;
    private final InitMasterDatabaseTask initMasterDBTask;
    private final StartHostService startHostTask;
    private HostConfig hostInfo;

    /**
     * Set to 100 in the constructor and passed as the second argument of getOrdersByStatus.
     */
    private final int limit;

    public StartHostAfterDbInit(CartInteractor cartDataStore,
                                OrderDataStore orderDataStore,
                                InitMasterDatabaseTask initMasterDBTask,
                                StartHostService startHostTask,
                                JobExecutor batchExecutor,
                                SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartDataStore = cartDataStore;
        this.orderDataStore = orderDataStore;
        this.initMasterDBTask = initMasterDBTask;
        this.startHostTask = startHostTask;

        limit = 100;

    }

    public final void setHostInfo(HostConfig hostInfo) {
        this.hostInfo = hostInfo;
    }

    // Reads carts and orders first, then initialises the host database and starts the host server.
    @Override
    public Observable<Boolean> createObservable() {
        HostConfig hostinfo = hostInfo;

        // mergeDelayError subscribes to both sources and holds back any error until both finish.
        // takeLast(1) waits for completion and forwards only the last item, so the database task
        // starts once. If both sources complete without emitting, takeLast emits nothing and the
        // host is never started.
        return Observable.mergeDelayError(
                    cartDataStore.getAllCarts().take(1),
                    orderDataStore.getOrdersByStatus(0L, limit).take(1))
                .takeLast(1)
            .flatMap(result -> initMasterDBTask.buildObservable())
            .flatMap(isDbInitDone -> startHostAfterInit(this, hostinfo, isDbInitDone));

    }

    private static final Observable<Boolean> startHostAfterInit(StartHostAfterDbInit task, HostConfig hostinfo, Boolean isDbInitDone) {
        // The host config is handed to the service just before its stream is built, because
        // StartHostService reads the field inside createObservable.
        task.startHostTask.setHostInfo(hostinfo);

        // The null check keeps the log line from failing when no host info was set.
        AppLog.logDebug("Host DB initialise done, begin to start host server... " + (hostinfo == null ? null : hostinfo.hostIP));

        return task.startHostTask.createObservable().take(1);
    }
}
