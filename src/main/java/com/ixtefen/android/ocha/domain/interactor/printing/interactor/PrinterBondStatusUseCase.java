/*
 * Looks up one printer by id and pairs it with a Boolean that is true when no items are bonded to
 * it. printerId is read when createObservable builds the chain. bondTask is a shared field that is
 * pointed at the same printer before its observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class PrinterBondStatusUseCase extends BaseTask<FirstSecondPair<Printer,Boolean>> {
    private final PrinterDataStore printerDataStore;
    private final PrinterStagingItems bondTask;

    private String printerId;
    // do not check bonding if not needed
    private boolean checkBonding = false;

    public PrinterBondStatusUseCase(
            JobExecutor jobExecutor,
            SchedulerProvider postExecutionThread,
            PrinterDataStore printerDataStore,
            PrinterStagingItems bondTask) {
        super(jobExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.bondTask = bondTask;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setCheckBonding(boolean checkBonding) {
        this.checkBonding = checkBonding;
    }

    @Override
    protected Observable<FirstSecondPair<Printer,Boolean>> createObservable() {
        // Copied into a local so the lambda uses the value from build time, not one from a later
        // setCheckBonding call.
        final boolean checkBonding = this.checkBonding;

        return Observable
                .just(printerId)
                .concatMap(pid -> {
                    Observable<Printer> printerObs = printerDataStore.findPrinter(pid);
                    // Set before bondTask.createObservable runs below, and set even when bonding
                    // is not checked.
                    bondTask.setKitchenPrinter(pid);
                    // zip waits for both sources and pairs their first values, and take(1) stops
                    // after that pair. When checkBonding is false the item side is null, so the
                    // flag is always true. A bonded list of two items gives false.
                    return Observable
                            .zip(
                                    printerObs,
                                    checkBonding?
                                            bondTask.createObservable() :
                                            Observable.<List<Item>>just(null),
                                    (printer, ids) -> new FirstSecondPair<>(printer, ids == null || ids.isEmpty())
                            ).take(1);
                });
    }
}
