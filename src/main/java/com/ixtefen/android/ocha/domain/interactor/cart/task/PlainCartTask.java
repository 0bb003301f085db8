/*
 * Concrete BaseCartTask that overrides nothing, so it runs only the inherited cart behaviour; its
 * constructor passes every argument unchanged to the parent.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public class PlainCartTask extends BaseCartTask {


    public PlainCartTask(
            EventBus bus,
            StagingCart cart,
            CalculateCartFeeTask calculateCartFeeTask,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(bus, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }
}
