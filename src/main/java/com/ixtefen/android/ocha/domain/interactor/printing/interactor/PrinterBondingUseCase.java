/*
 * Creates the default printer through the data store. When bonding is requested, it also collects
 * the client ids of the items bonded to that printer, filling a single PrinterWithSettings.
 * needBonding is read when createObservable builds the chain, so setNeedBonding must come first.
 * bondTask is a shared field pointed at the printer before its observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class PrinterBondingUseCase extends BaseTask<PrinterWithSettings> {

    private final PrinterDataStore printerDataStore;
    private final PrinterStagingItems bondTask;

    private boolean needBonding;

    public PrinterBondingUseCase(
            PrinterDataStore printerDataStore, PrinterStagingItems bondTask,
            JobExecutor batchExecutor, SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.bondTask = bondTask;
    }

    public final void setNeedBonding(boolean needBonding) {
        this.needBonding = needBonding;
    }

    @Override
    public Observable<PrinterWithSettings> createObservable() {
        Observable<PrinterWithSettings> observable = Observable.just(needBonding).concatMap(b -> {
            // One result object serves every printer the store emits in this run, so each emission
            // overwrites the fields of the same instance.
            PrinterWithSettings result = new PrinterWithSettings();
            Observable<Printer> printers = this.printerDataStore.createDefaultPrinter();

            // no bonding needed
            if (!b) {
                // Without bonding only printer is set; printerCids is not touched.
                return printers.map(printer -> resultWithPrinter(result, printer));
            }
            return printers.concatMap(printer -> bond(printer, result));
        });
        return observable;
    }

    private final Observable<PrinterWithSettings> bond(Printer printer, PrinterWithSettings result) {
        // A null or disabled printer is returned without a bond lookup, leaving printerCids unset.
        if (printer == null) {
            result.printer = printer;
            return Observable.just(result);
        }

        if (!printer.enabled) {
            result.printer = printer;
            return Observable.just(result);
        }

        result.printer = printer;
        bondTask.setKitchenPrinter(printer.clientId);

        // A failed lookup becomes null, which resultWithBondedIds turns into an empty id list. A
        // lookup error therefore gives an empty list instead of failing the chain.
        return bondTask.createObservable()
                .onErrorReturn(e -> emptyListOnError(e))
                .map(list -> resultWithBondedIds(result, (List) list));
    }

    private static final PrinterWithSettings resultWithPrinter(PrinterWithSettings result, Printer printer) {
        result.printer = printer;
        return result;
    }

    /**
     * Maps each Item to its clientId, in order. A null list gives an empty list, never null.
     * Example: items with client ids a and b give [a, b].
     */
    private static final PrinterWithSettings resultWithBondedIds(PrinterWithSettings result, List list) {
        ArrayList<String> ids = new ArrayList();
        if (list != null) {
            for (Object aList : list) {
                Item item = (Item) aList;
                ids.add(item.clientId);
            }
        }

        result.printerCids = ids;
        return result;
    }

    private static final List emptyListOnError(Throwable e) {
        return null;
    }
}
