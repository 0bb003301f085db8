/*
 * Finds the delivery label printer and points its print items at a kitchen printer.
 * createObservable loads the label printers through the print.store PrinterDataStore, picks the
 * last delivery-purpose printer and the first non-delivery one, then loads the delivery printer's
 * items. Each item is reassigned to the kitchen printer, or disabled when there is none. The
 * updated list goes to ItemPrinterListTask, whose stream is returned, and each emission posts a
 * LabelPrinterEvent for the delivery printer. Every dead end emits a single null list instead of
 * failing.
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
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class LoadKitchenPrintersInteractor extends BaseTask<ArrayList<ItemPrinter>> {
    private final ItemPrinterListTask printerUpdateTask;
    private final PrinterDataStore printerDataStore;
    private final EventBus eventBus;

    @Override
    protected Observable<ArrayList<ItemPrinter>> createObservable() {
        LoadKitchenPrintersInteractor interactor = this;
        // concatMap handles each emitted printer list in order, finishing its item load and update
        // before moving to the next.
        Observable observable = printerDataStore.loadLabelPrinters().concatMap((Func1<List<Printer>, Observable<ArrayList<ItemPrinter>>>) finalPrinter -> loadKitchenPrinters(interactor, finalPrinter));
        Intrinsics.checkExpressionValueIsNotNull(observable, "printerDataStore.loadLab\u2026}\n            }\n        }");
        return observable;
    }

    private static Observable<ArrayList<ItemPrinter>> loadKitchenPrinters(LoadKitchenPrintersInteractor interactor, List<Printer> printer) {
        Intrinsics.checkParameterIsNotNull(interactor,"this$0");
        // With no printers at all, a null list is emitted rather than an empty one.
        if(printer == null || printer.isEmpty()){
            return Observable.just((ArrayList<ItemPrinter>)null);
        }else{
            // Ref.ObjectRef boxes the two picks so the later lambdas can read them after this
            // loop.
            Ref.ObjectRef firstKitchenPrinter = new Ref.ObjectRef();
            Ref.ObjectRef deliveryPrinter = new Ref.ObjectRef();
            Iterator<Printer> iterator = printer.iterator();

            Observable observable;
            while(iterator.hasNext()) {
                Printer current = iterator.next();
                // Overwritten on each match, so when there are several delivery printers the last
                // one wins.
                if(current.isDeliveryPurpose()){
                    deliveryPrinter.element = current;
                }

                // The null check keeps the first non-delivery printer. A printer can count for
                // both roles if both purpose checks return true.
                if(current.isNonDeliveryPurpose() && firstKitchenPrinter.element == null){
                     firstKitchenPrinter.element = current;
                }
            }

            // Without a delivery printer there are no items to move, so a null list is emitted.
            if((Printer)deliveryPrinter.element == null){
                return Observable.just((ArrayList<ItemPrinter>)null);
            }else{
                // A failed item load is turned into a null list by emptyOnError, and
                // assignKitchenPrinters answers that with null as well.
                observable = interactor.printerDataStore.loadPrintItems(((Printer)deliveryPrinter.element).clientId).onErrorReturn((Func1<Throwable, List<ItemPrinter>>) LoadKitchenPrintersInteractor::emptyOnError)
                        .concatMap((Func1<List<ItemPrinter>,Observable<ArrayList<ItemPrinter>>>) items -> assignKitchenPrinters(interactor,firstKitchenPrinter,deliveryPrinter,items));
                return observable;
            }
        }
    }

    private static Observable<ArrayList<ItemPrinter>> assignKitchenPrinters(LoadKitchenPrintersInteractor interactor, Ref.ObjectRef firstKitchenPrinter, Ref.ObjectRef kp, List<ItemPrinter> items){
        Intrinsics.checkParameterIsNotNull(interactor,"this$0");
        Intrinsics.checkParameterIsNotNull(firstKitchenPrinter,"$firstKitchenPrinter");
        Intrinsics.checkParameterIsNotNull(kp,"$kp");
        // Example: with a kitchen printer, three items all get its clientId as printerCid. With no
        // kitchen printer, all three keep their printerCid and are disabled.
        if(items != null && !items.isEmpty()){
            ArrayList updatedPrintItems = new ArrayList<ItemPrinter>();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
               ItemPrinter itemPrinter = (ItemPrinter)iterator.next();
                if((Printer)firstKitchenPrinter.element!=null){
                    itemPrinter.printerCid = ((Printer)firstKitchenPrinter.element).clientId;
                }else{
                    itemPrinter.enabled = false;
                }
                updatedPrintItems.add(itemPrinter);
            }

            $this_unused_guard(interactor);
            // The list and a false flag are set on the shared update task before its observable is
            // created.
            interactor.printerUpdateTask.setItemPrinterList(updatedPrintItems);
            interactor.printerUpdateTask.setPrintItemsFlag(false);

            // Each list the update emits passes through unchanged. The side effect posts an event
            // for the delivery printer, not the kitchen printer.
            Observable obs =(Observable) interactor.printerUpdateTask.createObservable().doOnNext((Action1<ArrayList>) finalItem -> publishKitchenPrinter(interactor, kp, finalItem));
            return obs;
        }else{

            return Observable.just((ArrayList<ItemPrinter>)null);
        }
    }

    private static void $this_unused_guard(LoadKitchenPrintersInteractor interactor) {
        interactor.printerUpdateTask.buildObservable();
    }

    private static void publishKitchenPrinter(LoadKitchenPrintersInteractor interactor, Ref.ObjectRef kp, ArrayList finalItem) {
        Intrinsics.checkParameterIsNotNull(interactor,"this$0");
        Intrinsics.checkParameterIsNotNull(kp,"$kp");
        interactor.eventBus.post(new LabelPrinterEvent((Printer)kp.element));
    }

    /**
     * Swallows the error and yields null, which the caller treats the same way as an empty item
     * list.
     */
    private static List<ItemPrinter> emptyOnError(Throwable it) {
        return null;
    }

    public LoadKitchenPrintersInteractor(ItemPrinterListTask updateTask,
                                         PrinterDataStore printerDataStore,
                                         EventBus eventBus,
                                         JobExecutor batchExecutor,
                                         SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // Null dependencies fail here with the parameter name, after super has already been called
        // with the executor and scheduler.
        Intrinsics.checkParameterIsNotNull(updateTask, "updateTask");
        Intrinsics.checkParameterIsNotNull(printerDataStore, "printerDataStore");
        Intrinsics.checkParameterIsNotNull(eventBus, "eventBus");
        Intrinsics.checkParameterIsNotNull(batchExecutor, "batchExecutor");
        Intrinsics.checkParameterIsNotNull(postExecutionThread, "postExecutionThread");
        this.printerUpdateTask = updateTask;
        this.printerDataStore = printerDataStore;
        this.eventBus = eventBus;
    }
}
