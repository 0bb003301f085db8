/*
 * Rebinds a set of item ids to a label printer and reports the change on the event bus.
 * createObservable reads printerIds and loads the label printers. It picks kp and a fallback
 * printer, then loads kp's current bindings. It passes buildPrinterUpdates the requested ids plus
 * the bindings that were not requested. buildPrinterUpdates turns them into ItemPrinter records,
 * runs the shared updateTask with them, and posts a LabelPrinterEvent for kp for each value that
 * task emits. setPrinterIds must be called before createObservable, since the ids are read when
 * the chain is built.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

import rx.Observable;

public final class KitchenPrinterUpdateUseCase extends BaseTask<ArrayList<ItemPrinter>> {

    private final ItemPrinterListTask updateTask;
    private final PrinterDataStore printerDataStore;
    private final EventBus eventBus;

    /**
     * Ids of the items to bind to kp. They are read once, when createObservable builds its chain,
     * so a later setPrinterIds call does not affect an observable already built.
     */
    private ArrayList<String> printerIds;

    public KitchenPrinterUpdateUseCase(
            ItemPrinterListTask updateTask,
            PrinterDataStore printerDataStore,
            EventBus eventBus,
            JobExecutor batchExecutor, SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.updateTask = updateTask;
        this.printerDataStore = printerDataStore;
        this.eventBus = eventBus;
    }

    public final void setPrinterIds(ArrayList<String> printerIds) {
        this.printerIds = printerIds;
    }

    @Override
    protected Observable<ArrayList<ItemPrinter>> createObservable() {
        Observable<ArrayList<ItemPrinter>> observable = Observable.just(printerIds).concatMap(list -> {
            // A null or empty id list ends the chain with a single null, without touching the
            // store, so subscribers must accept null values.
            if (list == null || list.isEmpty()) {
                return Observable.just(null);
            }

            return printerDataStore
                    .loadLabelPrinters()
                    .concatMap(printers -> {
                        // Having no label printers also yields a single null.
                        if (printers == null || printers.isEmpty()) {
                            return Observable.just(null);
                        }

                        // both will be used
                        Ref.ObjectRef<Printer> kp = new Ref.ObjectRef<>();
                        kp.element = (Printer) null;
                        Ref.ObjectRef<Printer> firstKitchenPrinter = new Ref.ObjectRef<>();
                        firstKitchenPrinter.element = (Printer) null;

                        // pick the delivery printer and the first non-delivery printer
                        Iterator printerIterator = printers.iterator();

                        while (printerIterator.hasNext()) {
                            Printer printer = (Printer) printerIterator.next();
                            // kp ends up holding the last delivery-purpose printer in the list,
                            // because each later match overwrites it. The two checks are
                            // independent, so one printer can fill both slots.
                            if (printer.isDeliveryPurpose()) {
                                kp.element = printer;
                            }

                            // Only the first non-delivery printer is kept. Example: printers [A
                            // delivery, B other, C other] give kp A and firstKitchenPrinter B.
                            if (printer.isNonDeliveryPurpose() && firstKitchenPrinter.element == null) {
                                firstKitchenPrinter.element = printer;
                            }
                        }

                        // Without any delivery-purpose printer nothing is rebound and the chain
                        // emits null.
                        if (kp.element == null) {
                            return Observable.just(null);
                        }

                        // A failed load of kp's current bindings is turned into null. It is then
                        // handled like a printer with no items instead of failing the whole
                        // update.
                        return this.printerDataStore
                                .loadPrintItems(((Printer) kp.element).clientId)
                                .onErrorReturn(e -> null)
                                .concatMap(itemsWithoutDeliveryPrinter -> {
                                    // With no existing bindings only the requested ids are bound,
                                    // and no fallback printer is passed because nothing has to
                                    // move.
                                    if (itemsWithoutDeliveryPrinter == null || itemsWithoutDeliveryPrinter.isEmpty()) {
                                        return this.buildPrinterUpdates(list, (Printer) kp.element, null, null);
                                    }

                                    ArrayList<ItemPrinter> prints = new ArrayList();
                                    Iterator itemIterator = itemsWithoutDeliveryPrinter.iterator();

                                    while (itemIterator.hasNext()) {
                                        ItemPrinter itemWithoutDeliveryPrinter = (ItemPrinter) itemIterator.next();
                                        // Keeps kp's bindings whose item is not in the requested
                                        // list. Example: list [i1, i2] and existing items [i1, i3]
                                        // leave prints as [i3].
                                        if (!list.contains(itemWithoutDeliveryPrinter.itemCid)) {
                                            prints.add(itemWithoutDeliveryPrinter);
                                        }
                                    }

                                    return this.buildPrinterUpdates(list, (Printer) kp.element, prints, (Printer) firstKitchenPrinter.element);
                                });
                    });
        });
        return observable;
    }

    /**
     * Merges the new bindings and the displaced ones into one list and runs updateTask with it.
     * idList must be non-null, while unbondedPrints and firstKitchenPrinter may be null.
     */
    private final Observable<ArrayList<ItemPrinter>> buildPrinterUpdates(ArrayList<String> idList, final Printer kp, ArrayList<ItemPrinter> unbondedPrints, Printer firstKitchenPrinter) {
        final ArrayList<ItemPrinter> extras = new ArrayList();

        // add/update items to this kitchen printer
        for (String itemId : idList) {
            ItemPrinter itemPrinter = new ItemPrinter();
            itemPrinter.itemCid = itemId;
            itemPrinter.printerCid = kp.clientId;
            itemPrinter.enabled = true;
            extras.add(itemPrinter);
        }

        // move unbound prints items to first kitchen printer, with enabled if one exists
        if (unbondedPrints != null) {
            Iterator printIterator = unbondedPrints.iterator();

            while (printIterator.hasNext()) {
                ItemPrinter itemPrint = (ItemPrinter) printIterator.next();
                if (firstKitchenPrinter != null) {
                    itemPrint.printerCid = firstKitchenPrinter.clientId;
                } else {
                    // no kitchen printer to move to, disable the item print
                    itemPrint.enabled = false;
                }

                extras.add(itemPrint);
            }
        }

        // item bonding to a printer
        this.updateTask.buildObservable();
        this.updateTask.setItemPrinterList(extras);
        this.updateTask.setPrintItemsFlag(false);
        // Every value updateTask emits triggers one LabelPrinterEvent for kp, so the bus hears of
        // the change only after the update emits.
        return this.updateTask.createObservable().doOnNext(list -> eventBus.post(new LabelPrinterEvent(kp)));
    }
}
