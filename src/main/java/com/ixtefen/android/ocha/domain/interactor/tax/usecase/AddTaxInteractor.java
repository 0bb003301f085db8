/*
 * Saves a new tax through the data store and broadcasts each saved result as a TaxChangedEvent.
 * setTax must be called before the task runs, because the tax is handed to addTax when the
 * observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TaxChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;
import rx.functions.Action1;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public class AddTaxInteractor extends CommunicationTask<Tax> {
    private TaxDataStore dataStore;
    private Tax tax;

    public AddTaxInteractor(JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
                            TaxDataStore taxDataStore, EventBus eventBus) {
        super(eventBus, jobExecutor, postExecutionThread);
        dataStore = taxDataStore;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    @Override
    protected Observable<Tax> createObservable() {
        return dataStore.addTax(tax)
                .doOnNext(new Action1<Tax>() {
                    @Override
                    public void call(Tax tax) {
                        // doOnNext posts the event for each tax the store emits, before that tax
                        // reaches the subscriber. An error or an empty result posts nothing.
                        publish(tax);
                    }

                    public void publish(Tax tax) {
                        getCommunication().post(new TaxChangedEvent(tax));
                    }
                });
    }
}
