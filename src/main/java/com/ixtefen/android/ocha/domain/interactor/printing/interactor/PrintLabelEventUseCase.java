/*
 * Connects to the printer described by the PrinterConnection given through setPrinterModel and
 * passes on the PrinterEvent values the PrintingService emits. setPrinterModel must be called
 * before createObservable, which reads the field while building the observable.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observable;

public class PrintLabelEventUseCase extends BaseTask<PrinterEvent> {
    private PrintingService printerRepository;
    private PrinterConnection printerModel;

    public PrintLabelEventUseCase(JobExecutor jobExecutor, SchedulerProvider postExecutionThread, PrintingService printerRepository) {
        super(jobExecutor, postExecutionThread);
        this.printerRepository = printerRepository;
    }

    @Override
    protected Observable<PrinterEvent> createObservable() {
        // With no model or an empty connection id the service is not called. A single null is
        // emitted instead, so subscribers must accept null.
        if (printerModel == null || StringUtils.isEmpty(printerModel.connectionId)) {
            return Observable.just(null);
        }

        return printerRepository.connectPrinter(printerModel);
    }

    public void setPrinterModel(PrinterConnection printerModel) {
        this.printerModel = printerModel;
    }
}
