/*
 * Sets a staging cart's dine type and clears the seating data. setDineType keeps only the type's
 * id. subscribe writes that id to the cart, blanks the name, drops the staging table, and zeroes
 * the table number and queue number. The stream ends after its first emission.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class SetDineTypeTask extends BaseCartTask {

    /**
     * Stays 0 if setDineType is never called.
     */
    private int dineTypeId;

    public SetDineTypeTask(
            EventBus communicator,
            StagingCart cart,
            CalculateCartFeeTask calculateCartFeeTask,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(communicator, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    /**
     * dineType must be non-null; only its id is kept.
     */
    public void setDineType(DineType dineType) {
        this.dineTypeId = dineType.id;
    }

    @Override
    protected void subscribe(StagingCart vCart) {
        vCart.dineType = dineTypeId;

        // clear name and table, reset Queue number
        vCart.name = "";
        vCart.stagingTable = null;
        vCart.tableNumber = 0;
        vCart.setQueueNumber(0);
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        return super.createObservable().take(1);
    }
}
