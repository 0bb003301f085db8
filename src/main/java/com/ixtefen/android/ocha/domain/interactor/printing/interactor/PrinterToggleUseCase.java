/*
 * Handles a printer being switched on or off and emits a single Boolean. A null printer yields
 * false, and a disabled printer is handed to disableTask. An enabled printer is checked against
 * the enabled printers list. If it is the only one, activationTask runs; otherwise the printer is
 * deleted from the store. printer is read when createObservable builds the chain, and the shared
 * tasks are set up just before their observables are created.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.DisablePrinterTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class PrinterToggleUseCase extends BaseTask<Boolean> {

    private final PrinterDataStore printerDataStore;
    private final PrinterActivationTask activationTask;
    private final DisablePrinterTask disableTask;

    private Printer printer;

    public PrinterToggleUseCase(
            JobExecutor jobExecutor, SchedulerProvider postExecutionThread,
            DisablePrinterTask disableTask,
            PrinterDataStore printerDataStore, PrinterActivationTask activationTask
    ) {
        super(jobExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.activationTask = activationTask;
        this.disableTask = disableTask;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    protected Observable<Boolean> createObservable() {

        return Observable
                .just(printer)
                .concatMap(p -> {
                    // p can be null
                    if (p == null) {
                        return Observable.just(false);
                    }

                    // disabled printer is handled by the disable task
                    if (!p.enabled) {
                        disableTask.setPrinter(p);
                        // take(1) keeps only the disable task's first result, so the whole chain
                        // still emits once.
                        return disableTask.createObservable().take(1);
                    }

                    // need activation status check for the last printer
                    return printerDataStore
                            .loadEnabledPrinters()
                            .take(1)
                            .map(list -> {
                                boolean isOnly = false;
                                // isOnly is true only when exactly one enabled printer exists and
                                // its clientId matches p. Example: the list [p] gives true, while
                                // [p, q] or an empty or null list gives false.
                                if (list != null && list.size() == 1) {
                                    Printer next = list.remove(0);
                                    isOnly = next.clientId.equals(p.clientId);
                                }

                                return isOnly;
                            })
                            .concatMap(isOnly -> {
                                // When activation reports false the sole printer is deleted. When
                                // it reports true the chain emits true and nothing is deleted.
                                if (isOnly) {
                                    activationTask.setPrinter(p);
                                    return activationTask.createObservable()
                                            .take(1)
                                            .concatMap(b -> {
                                                if (!b) {
                                                    return printerDataStore.deletePrinter(p);
                                                }

                                                // last printer activated
                                                return Observable.just(true);
                                            });
                                }

                                // delete printer if not last one
                                return printerDataStore.deletePrinter(p);
                            });
                })
                .take(1);
    }
}
