/*
 * Turns one printer client id and a list of items into ItemPrinter bindings, saves them through
 * PrinterDataStore and emits the saved list once. Callers set pairSource, printItemsFlag and
 * itemPrinterList, then call createObservable. When the pair is missing or has no printer or
 * items, a preset itemPrinterList is saved instead, and null is emitted if that is empty too. Each
 * new binding is also attached to the first staged menu item with the same client id.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;

public final class ItemPrinterListTask
    extends BaseTask<ArrayList<ItemPrinter>> {

  private final PrinterDataStore printerDataStore;
  private final GridState stagingMenuData;
  private FirstSecondPair<String, List<Item>> pairSource;
  private boolean printItemsFlag;
  /**
   * Used only in the fallback path, when pairSource gives no printer id or no items.
   */
  private ArrayList<ItemPrinter> itemPrinterList;

  public ItemPrinterListTask(final PrinterDataStore printerDataStore, GridState stagingMenuData,
      final JobExecutor threadExecutor,
      final SchedulerProvider postExecutionThread) {
    super(threadExecutor, postExecutionThread);
    this.printerDataStore = printerDataStore;
    this.stagingMenuData = stagingMenuData;
  }

  public void setPairSource(final FirstSecondPair<String, List<Item>> pairSource) {
    this.pairSource = pairSource;
  }

  public void setPrintItemsFlag(final boolean printItemsFlag) {
    this.printItemsFlag = printItemsFlag;
  }

  public void setItemPrinterList(final ArrayList<ItemPrinter> itemPrinterList) {
    this.itemPrinterList = itemPrinterList;
  }

  /**
   * Clears all three inputs to their defaults. Call it before the setters for a new run, because
   * calling it after them discards their values.
   */
  public void buildObservable() {
    pairSource = null;
    printItemsFlag = false;
    itemPrinterList = null;
  }

  @Override
  public Observable<ArrayList<ItemPrinter>> createObservable() {

    // take(1) ends the stream after the single list or null, even if the store observable would
    // emit again.
    return buildItemPrinterObservable().take(1);
  }

  private Observable<ArrayList<ItemPrinter>> buildItemPrinterObservable() {
    // The inputs are captured into locals when the observable is built, so setter calls or a reset
    // made afterwards do not change a run already in progress.
    final boolean printItemsFlag = this.printItemsFlag;
    final ArrayList<ItemPrinter> itemPrinterList = this.itemPrinterList;
    return Observable.just(pairSource)
        .flatMap(data -> {
          FirstSecondPair<String, List<Item>> itemsSetObject = (FirstSecondPair<String, List<Item>>) data;

          // Fallback path: with no usable pair, a non-empty preset list is saved; otherwise null
          // is emitted without touching the store.
          if (itemsSetObject == null ||
              itemsSetObject.first == null || itemsSetObject.second.isEmpty()) {
            if (itemPrinterList != null && !itemPrinterList.isEmpty()) {
              if (!printItemsFlag) {
                return printerDataStore.updatePrintItems(itemPrinterList)
                    .map(saved -> itemPrinterList);
              } else {
                return printerDataStore.updatePrinterItems(null, itemPrinterList)
                    .map(saved -> itemPrinterList);
              }
            } else {
              return Observable.just((ArrayList<ItemPrinter>) null);
            }
          } else {
            final ArrayList<ItemPrinter> printerPairs = new ArrayList<>();
            for (final Item item : itemsSetObject.second) {
              // Every new binding starts enabled and ties this item's client id to the pair's
              // printer id.
              ItemPrinter itemPrinter = new ItemPrinter();
              itemPrinter.itemCid = item.clientId;
              itemPrinter.printerCid = itemsSetObject.first;
              itemPrinter.enabled = true;

              // first menu item with the same client id
              Item foundItem = null;
              // Mutates the staged menu item in place, so the in-memory menu shows the new binding
              // without a reload; only the first item with a matching id gets it.
              if (stagingMenuData.items != null) {
                for (Item product : stagingMenuData.items) {
                  if (Objects.equals(item.clientId, product.clientId)) {
                    foundItem = product;
                    break;
                  }
                }
              }
              if (foundItem != null) {
                foundItem.printerConfig = itemPrinter;
              }

              printerPairs.add(itemPrinter);
            }

            // The flag picks the store call, and updatePrinterItems gets a null printer. The
            // store's Boolean is ignored, so the list is emitted whatever that value is.
            if (!printItemsFlag) {
              return printerDataStore.updatePrintItems(printerPairs)
                  .map(saved -> printerPairs);
            } else {
              return printerDataStore.updatePrinterItems(null, printerPairs)
                  .map(saved -> printerPairs);
            }
          }
        });
  }

}
