package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Tests the connection to the printer set by setPrinterId and posts the outcome on the event bus.
 */
public class PrinterEventDispatchUseCase extends CommunicationTask<Boolean> {
    private PrintingService printerRepository;
    private String printerId;
    private PrinterDataStore printerModelStore;

    public PrinterEventDispatchUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread, EventBus eventBus,
                                       PrintingService printerRepository,
                                       PrinterDataStore printerModelStore) {
        super(eventBus, jobExecutor, postExecutionThread);
        this.printerRepository = printerRepository;
        this.printerModelStore = printerModelStore;
    }

    /**
     * Must be called before subscribing; createObservable reads the field when it builds the
     * chain.
     */
    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }


    @Override
    protected Observable<Boolean> createObservable() {
        // Emits only once both sources have emitted, pairing them in order: the printer is
        // disconnected and the saved cashier printer cleared. The bus receives the raw test
        // result, and subscribers of this task always get true.
        return Observable.zip(printerRepository.testPrinter(printerId), printerModelStore.clearPrinter(), (printerConnect, cleared) -> {
            getCommunication().post(printerConnect);
            return true;
        });
    }

}
