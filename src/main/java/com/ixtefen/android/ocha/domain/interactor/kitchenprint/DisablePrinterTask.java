/*
 * Disables a printer and detaches its items as one chained Rx task. The printer set through
 * setPrinter is read only when createObservable runs. If that printer is present and its enabled
 * flag is false, the task first clears the config of each staging-menu item bound to it. It then
 * loads the printer's print items from the store. When there are none, it deletes the printer.
 * Otherwise it marks every item disabled, saves them and updates the printer with that list.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class DisablePrinterTask extends BaseTask<Boolean> {
    /**
     * Stays null until setPrinter is called; a null printer makes the task emit false and touch no
     * store.
     */
    private Printer printer;
    private final PrinterDataStore printerDataStore;
    private final GridState stagingMenuData;

    public DisablePrinterTask(PrinterDataStore printerDataStore, GridState stagingMenuData, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.stagingMenuData = stagingMenuData;
    }

    public final void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public Observable<Boolean> createObservable() {
        // Wrapping the field in just() and concatMap means the work happens per subscription,
        // using the printer held at that moment.
        return Observable.just(this.printer).concatMap(new Func1() {
            @Override
            public final Object call(Object printer) {
                return disablePrinter(DisablePrinterTask.this, (Printer) printer);
            }
        });
    }

    private static final Observable disablePrinter(final DisablePrinterTask task, final Printer printer) {
        // Only a printer whose enabled flag is already false is processed; an enabled or missing
        // printer short-circuits to false.
        if (printer == null || printer.enabled) {
            return Observable.just(false);
        }
        // Detach the disabled printer from every item of the staging menu
        List<Item> stagingMenu = task.stagingMenuData.items;
        if (stagingMenu != null) {
            for (Item item : stagingMenu) {
                ItemPrinter itemPrinter = item.printerConfig;
                // An item keeps its config only when that config is non-null and points at a
                // different printer cid, so a matching binding becomes null.
                item.printerConfig = (itemPrinter == null || Intrinsics.areEqual(itemPrinter.printerCid, printer.clientId)) ? null : itemPrinter;
            }
        }
        // A load failure ends the task with that error: a null list here would mean no print
        // items, and the printer would be deleted with its items left enabled.
        return task.printerDataStore.loadPrintItems(printer.clientId).concatMap(new Func1() {
            @Override
            public final Object call(Object itemPrinters) {
                return updateOrDeletePrinter(task, printer, (List) itemPrinters);
            }
        });
    }

    private static final Observable updateOrDeletePrinter(final DisablePrinterTask task, final Printer printer, final List list) {
        // No print items left for this printer, so the printer record itself is removed and the
        // delete result becomes the task's result.
        if (list == null || list.isEmpty()) {
            return task.printerDataStore.deletePrinter(printer);
        }
        // Each loaded item is flipped to disabled in place before the whole list is written back
        // in one call.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((ItemPrinter) iterator.next()).enabled = false;
        }
        return task.printerDataStore.updatePrintItems(list).concatMap(new Func1() {
            @Override
            public final Object call(Object dirty) {
                return updatePrinter(task, printer, list, (Boolean) dirty);
            }
        });
    }

    /**
     * The flag from updatePrintItems only triggers this step; the task's final value is whatever
     * updatePrinterItems emits for the printer and the disabled list.
     */
    private static final Observable updatePrinter(DisablePrinterTask task, Printer printer, List list, Boolean dirty) {
        return task.printerDataStore.updatePrinterItems(printer, list);
    }
}
