/*
 * Wraps one repository call as a task emitting a Boolean: when the observable is built, the stored
 * client id list goes to SlaveRepository.deleteTableByNames.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;

import rx.Observable;

public final class TcpClientSendTask extends BaseTask<Boolean> {

    private ArrayList<String> clientIds;
    private final SlaveRepository tcpClientProxyService;

    public TcpClientSendTask(SlaveRepository tcpClientProxyService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.tcpClientProxyService = tcpClientProxyService;
        // Starts empty, so a task used without setClientIds passes an empty list.
        this.clientIds = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen by the next
     * createObservable.
     */
    public final void setClientIds(ArrayList<String> clientIds) {
        this.clientIds = clientIds;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return this.tcpClientProxyService.deleteTableByNames(this.clientIds);
    }
}
