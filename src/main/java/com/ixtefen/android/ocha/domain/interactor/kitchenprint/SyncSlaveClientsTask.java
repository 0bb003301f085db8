/*
 * Rx task that asks SlaveRepository to sync a list of slave client ids. The list starts empty.
 * setPrinter-style configuration applies here too: setSlaveClientIds replaces the list, and the
 * repository sees whatever list is held when createObservable runs.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class SyncSlaveClientsTask extends BaseTask<Boolean> {
    private ArrayList<String> slaveClientIds;
    private final SlaveRepository tcpClientProxyService;

    public SyncSlaveClientsTask(SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.tcpClientProxyService = tcpClientProxyService;
        this.slaveClientIds = new ArrayList<>();
    }

    public final void setSlaveClientIds(ArrayList<String> slaveClientIds) {
        // Keeps the caller's own list rather than a copy, so changes made to it before the next
        // run show up in that sync.
        this.slaveClientIds = slaveClientIds;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // With no ids set, the repository is still called, with the empty list from the
        // constructor.
        return this.tcpClientProxyService.syncSlaveClients((List) this.slaveClientIds);
    }
}
