/*
 * Assigns a table record to the staging cart and posts a change event. The caller sets the table
 * and then runs the task. A null or disabled table emits a single null, leaves the cart unchanged
 * and posts no event. Otherwise the table is stored on the cart, the cart is marked dirty, and the
 * table's cartClientId is overwritten with the cart's clientId. An event carrying a new
 * StagingCart built from the cart is posted when the inner callable runs. Unlike BaseCartTask, no
 * fee recalculation happens here.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

public class SetStagingTableTask extends CommunicationTask<StagingCart> {

    private final StagingCart cart;

    private TableAreaOrderRecord stagingTable;

    public SetStagingTableTask(StagingCart cart, EventBus eventBus,
                               JobExecutor jobExecutor,
                               SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        this.cart = cart;
    }

    public void setStagingTable(TableAreaOrderRecord stagingTable) {
        this.stagingTable = stagingTable;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // just captures the table held when createObservable is called, so a later setStagingTable
        // does not change an observable already built.
        return Observable.just(stagingTable)
                .flatMap(new Func1<TableAreaOrderRecord, Observable<StagingCart>>() {
                    @Override
                    public Observable<StagingCart> call(final TableAreaOrderRecord stagingTable) {
                        if (stagingTable == null || !stagingTable.enabled) {
                            return Observable.<StagingCart>just(null);
                        }
                        cart.stagingTable = stagingTable;
                        cart.dirty = true;

                        // fix cart client id
                        if (stagingTable.cartClientId == null || !stagingTable.cartClientId.equals(cart.clientId)) {
                            stagingTable.cartClientId = cart.clientId;
                        }

                        // fromCallable delays posting the event until the inner observable is
                        // subscribed, which flatMap does right away.
                        return Observable.fromCallable(new Callable<StagingCart>() {
                            @Override
                            public StagingCart call() throws Exception {
                                getCommunication().post(new CartChangedEvent(new StagingCart(cart)));
                                return cart;
                            }
                        });
                    }
                });
    }
}
