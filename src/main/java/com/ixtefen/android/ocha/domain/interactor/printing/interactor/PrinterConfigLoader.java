/*
 * Builds the bond info for the store's printer: on subscription it takes one category list and the
 * printer from the printer store and combines them. When that printer has the delivery purpose, it
 * loads the items bonded to it and groups their client ids by category into the info's bonds map.
 * For any other printer, or a null one, the info carries a null printer and an empty map. The bond
 * task is a shared field whose kitchen printer is set on each delivery run, before its observable
 * is built.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class PrinterConfigLoader extends BaseTask<PrinterBondsInfo> {

    private final PrinterDataStore printerDataStore;
    /**
     * Supplies the item list for the delivery printer; its kitchen printer id is changed by every
     * delivery run.
     */
    private final PrinterStagingItems bondTask;
    private final CategoryQueryInteractor categoryTask;

    public PrinterConfigLoader(PrinterDataStore printerDataStore,
     PrinterStagingItems bondTask,
     CategoryQueryInteractor categoryTask,
      JobExecutor batchExecutor,
     SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);

        this.printerDataStore = printerDataStore;
        this.bondTask = bondTask;
        this.categoryTask = categoryTask;
    }

    @Override
    protected Observable<PrinterBondsInfo> createObservable() {
        // Starting from a single dummy value delays building the category and printer streams
        // until subscription, so each subscriber gets fresh ones.
        Observable observable = Observable.just("fire").concatMap((Func1) (new Func1<String, Observable>() {
            public final Observable call(String fire) {
                // Only the first category list is taken, so the combineLatest completes once the printer
                // store emits.
                return Observable.combineLatest((Observable) categoryTask.createObservable().take(1), (Observable) printerDataStore.createPrinter(), (new Func2<List, Printer, PrinterBondsInfo>() {
                    public final PrinterBondsInfo call(List categories, Printer printer) {
                        // A non-delivery printer is replaced by null so the next step takes the
                        // plain path; both branches start with an empty map that collectItemIds
                        // can fill in place.
                        return printer != null && printer.isDeliveryPurpose() ? new PrinterBondsInfo(categories, new HashMap(), printer) : new PrinterBondsInfo(categories, new HashMap(), (Printer)null);
                    }
                })).concatMap((Func1) (new Func1() {
                    public Object call(Object p1) {
                        return this.call((PrinterBondsInfo)p1);
                    }

                    public final Observable call(PrinterBondsInfo bondsInfo) {
                        if (bondsInfo.getPrinter() != null && bondsInfo.getPrinter().isDeliveryPurpose()) {
                            // The delivery printer's client id is handed to the bond task before
                            // its observable is built, so this step must stay ahead of
                            // createObservable.
                            bondTask.setKitchenPrinter(bondsInfo.getPrinter().clientId);
                            // A failed bond load becomes a null list, which collectItemIds treats
                            // as no items, so the info still emits with an empty bonds map instead
                            // of an error.
                            return bondTask.createObservable().onErrorReturn(error -> null).map(items -> collectItemIds(bondsInfo, (List) items));
                        } else {
                            return Observable.just(bondsInfo);
                        }
                    }
                }));
            }
        }));
        return observable;
    }

    // Groups the bonded item ids by category id; the "items" key collects every bonded item id
    private static PrinterBondsInfo collectItemIds(PrinterBondsInfo bondsInfo, List items) {
        // Example: items A and B in c1 and C with no category give {c1: {A, B}, "": {C}, items:
        // {A, B, C}}; the sets drop repeated client ids.
        HashMap<String, Set<String>> itemIds = new HashMap<>();
        if (items != null) {
            for (Item item : (List<Item>) items) {
                String categoryId = item.categoryId;
                // Items without a category are grouped under the empty-string key.
                if (categoryId == null) {
                    categoryId = "";
                }
                Set<String> categoryItemIds = itemIds.get(categoryId);
                if (categoryItemIds != null) {
                    categoryItemIds.add(item.clientId);
                } else {
                    HashSet<String> newCategoryItemIds = new HashSet<>();
                    newCategoryItemIds.add(item.clientId);
                    itemIds.put(categoryId, newCategoryItemIds);
                }
                Set<String> allItemIds = itemIds.get("items");
                if (allItemIds != null) {
                    allItemIds.add(item.clientId);
                } else {
                    HashSet<String> newAllItemIds = new HashSet<>();
                    newAllItemIds.add(item.clientId);
                    itemIds.put("items", newAllItemIds);
                }
            }
        }
        // The info's own map is cleared and refilled rather than replaced; if that map is null,
        // the grouping is dropped and the info returns unchanged.
        HashMap<String, Set<String>> currentItemIds = bondsInfo.getBondsMap();
        if (currentItemIds != null) {
            currentItemIds.clear();
        }
        HashMap<String, Set<String>> targetItemIds = bondsInfo.getBondsMap();
        if (targetItemIds != null) {
            targetItemIds.putAll(itemIds);
        }
        return bondsInfo;
    }
}
