/*
 * Edits fields of the single staging cart that the task holds. The setters write straight to that
 * cart as soon as they are called. Building the stream does nothing by itself. On subscription, a
 * CartChangedEvent carrying a new StagingCart built from the cart is posted on the event bus, and
 * the held cart is emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.concurrent.Callable;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class EditStagingCartTask extends CommunicationTask<StagingCart> {

    private final StagingCart cart;

    public EditStagingCartTask(EventBus communicator, StagingCart cart, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(communicator, batchExecutor, postExecutionThread);
        this.cart = cart;
    }

    /**
     * Each setter changes the held cart immediately, before any stream is subscribed.
     */
    public void setNumberOfGuests(int num) {
        cart.setNewCustomerCount(num);
    }

    public void setName(String name) {
        cart.name = name;
    }

    public void setPax(int num) {
        cart.setQueueNumber(num);
    }

    public void setNote(String note) {
        cart.setNewNote(note);
    }

    public void setProvider(int provider) {
        cart.provider = provider;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        return Observable.fromCallable(new Callable<StagingCart>() {
            @Override
            public StagingCart call() throws Exception {
                // The event carries a new StagingCart built from the cart, while subscribers
                // receive the held cart itself.
                getCommunication().post(new CartChangedEvent(new StagingCart(cart)));
                return cart;
            }
        });
    }
}
