/*
 * Builds the item list shown for one kitchen printer. It loads that printer's item assignments
 * from the printer store and collects their item client ids. It then keeps the staging grid items
 * whose clientId appears among those ids, and sorts them by lowercase name. The printer id and the
 * sort flag are fields set before the task is run, and the staging grid state is read each time
 * the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import rx.Observable;

public final class PrinterStagingItems extends BaseTask<List<Item>> {

    private final PrinterDataStore printerDataStore;
    private final GridState stagingMenuData;

    /**
     * Read once per createObservable call through Observable.just, so setKitchenPrinter must be
     * called before building the stream; later changes do not affect a stream already created.
     */
    private String kitchenPrinter;
    /**
     * Selects the branch that returns copies with localId replaced by the lowercase name, rather
     * than the original grid items.
     */
    private boolean sortByName;

    public PrinterStagingItems(
            PrinterDataStore printerDataStore,
            GridState stagingMenuData,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(batchExecutor, postExecutionThread);
        this.printerDataStore = printerDataStore;
        this.stagingMenuData = stagingMenuData;
    }

    public void setKitchenPrinter(String kitchenPrinter) {
        this.kitchenPrinter = kitchenPrinter;
    }

    public boolean getSortByName() {
        return this.sortByName;
    }

    public void setSortByName(boolean sortByName) {
        this.sortByName = sortByName;
    }

    @Override
    public Observable<List<Item>> createObservable() {
        return Observable.just(this.kitchenPrinter)
                .concatMap(kitchenPrinter -> {
                    // With no printer set the stream emits a single null list instead of an empty
                    // one, so subscribers must handle null.
                    if (kitchenPrinter == null) return Observable.just(null);
                    return printerDataStore.loadPrintItems(kitchenPrinter)
                            .concatMap(list -> {
                                // A null assignment list from the store becomes an empty result,
                                // unlike the null emitted when no printer is set.
                                if (list == null) return Observable.just(new ArrayList<>());
                                // Duplicate assignments only repeat ids here; membership is
                                // checked with contains, so each grid item is kept at most once
                                // per occurrence in the grid.
                                List<String> itemCids = new ArrayList<>(list.size());
                                for (ItemPrinter itemPrinter : list) {
                                    itemCids.add(itemPrinter.itemCid);
                                }

                                if (this.getSortByName()) {
                                    List<Item> sortedItems = new ArrayList<>();
                                    for (Item item : this.stagingMenuData.items) {
                                        if (itemCids.contains(item.clientId)) {
                                            // the copy carries the lowercase name, which is used as the sort key
                                            Item itemCopy = item.copy();
                                            // Overwriting localId only on the copy leaves the
                                            // grid's own items untouched.
                                            itemCopy.localId = item.name.toLowerCase();
                                            sortedItems.add(itemCopy);
                                        }
                                    }

                                    // compareValues on the lowercase keys gives, for names
                                    // "banana", "Apple", "cherry", the order Apple, banana,
                                    // cherry.
                                    return Observable.just(CollectionsKt.sortedWith(sortedItems, new Comparator<Item>() {
                                        @Override
                                        public final int compare(Item first, Item second) {
                                            return ComparisonsKt.compareValues(first.localId, second.localId);
                                        }
                                    }));
                                }

                                // keep only the items assigned to this printer, sorted by name ignoring case
                                List<Item> filteredItems = new ArrayList<>();
                                for (Item item : this.stagingMenuData.items) {
                                    if (itemCids.contains(item.clientId)) {
                                        filteredItems.add(item);
                                    }
                                }
                                // sortedWith returns a new list, leaving filteredItems and the
                                // grid order unchanged; equal lowercase names keep their grid
                                // order because the sort is stable.
                                List<Item> items = CollectionsKt.sortedWith(filteredItems,
                                        new Comparator<Item>() {
                                            @Override
                                            public final int compare(Item first, Item second) {
                                                return ComparisonsKt.compareValues(first.name.toLowerCase(), second.name.toLowerCase());
                                            }
                                        });
                                return Observable.just(items);
                            });
                });

    }
}
