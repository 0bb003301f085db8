/*
 * Works out which connected printers a kitchen print job should go to. A valid job passes from
 * replenishMissingPrinters through replenishJob into loadBindingAndPrinters. That method joins
 * three sources: the stored printer list, a printer from createPrinter, and a map from printer id
 * to item ids built from the job's cart and cart changes. applyBinding then filters the printers
 * against that map and writes the result back into the same job object, which is passed on. An
 * invalid job, or an empty printer list, yields null instead of a job.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import rx.Observable;
import rx.functions.Func1;

public final class HostPrinterReplenisher {
    /**
     * Queried in loadPrinterBinding for the items whose printer configuration forms the binding.
     */
    private final IngredientRepository itemDataStore;
    /**
     * Supplies both the stored printer list and the extra printer that combinePrinters appends to
     * it.
     */
    private final PrinterDataStore printerDataStore;

    public HostPrinterReplenisher(IngredientRepository ingredientRepository, PrinterDataStore printerDataStore) {
        Intrinsics.checkNotNullParameter(ingredientRepository, "itemDataStore");
        Intrinsics.checkNotNullParameter(printerDataStore, "printerDataStore");
        this.itemDataStore = ingredientRepository;
        this.printerDataStore = printerDataStore;
    }

    /**
     * Emits the job with its printers and client filter filled in, or null when the job is invalid
     * or no printer is available, so subscribers must handle a null value.
     */
    public final Observable<PrinterJob> replenishMissingPrinters(PrinterJob printerJob) {
        AppLog.logInfo("[Printer Log]: [Host] replenish the missing printer list and item-printer mapping...");
        // replenishJob, and so every data store call it makes, runs only once this observable is
        // subscribed; concatMap keeps results in the order they arrive.
        Observable<PrinterJob> observable = Observable.just(printerJob)
                .concatMap((Func1) ((Func1<PrinterJob, Observable>) job -> replenishJob(this, job)));
        Intrinsics.checkNotNullExpressionValue(observable, "just(kitchenCartJob).con\u2026}\n            }\n        }");
        return observable;
    }

    private static final Observable replenishJob(HostPrinterReplenisher replenisher, PrinterJob printerJob) {
        Intrinsics.checkNotNullParameter(replenisher, "this$0");
        Cart cart;
        String clientId;
        boolean validJob = false;
        // A job needs a cart whose clientId has non-whitespace text; this also guarantees the
        // non-null cart that loadBindingAndPrinters dereferences.
        if (printerJob != null && (cart = printerJob.cart) != null && (clientId = cart.clientId) != null && !StringsKt.isBlank(clientId)) {
            validJob = true;
        }
        if (!validJob) {
            AppLog.logVerbose("[Printer Log]: [Host] can't print invalid cart...");
            // Emits null rather than completing empty, so downstream still receives a value for
            // this job.
            return Observable.just((Object) null);
        }
        return replenisher.loadBindingAndPrinters(printerJob).map(bindingAndPrinters -> applyBinding(printerJob, bindingAndPrinters));
    }

    /**
     * Returns the same job object with clientFilter and items set, or null when there is no
     * printer to use.
     */
    private static final PrinterJob applyBinding(PrinterJob printerJob, ItemBindingAndPrinters bindingAndPrinters) {
        Map<String, ArrayList<String>> printerBinding = bindingAndPrinters == null ? null : bindingAndPrinters.getPrinterBinding();
        List<Printer> allPrinter = bindingAndPrinters == null ? null : bindingAndPrinters.getAllPrinters();
        // A null result and an empty printer list both stop here; the log names the cart and, when
        // the cart has an active table, its area and table names.
        if (allPrinter == null || allPrinter.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Printer Log]: [Host] can't execute this kitchen print task as printer list is null ... cart: ");
            Cart cart = printerJob.cart;
            sb.append(cart == null ? null : cart.clientId);
            sb.append("  table: ");
            TableAreaOrderRecord tableAreaOrderRecord = null;
            Cart cart2 = printerJob.cart;
            if (cart2 != null) {
                tableAreaOrderRecord = cart2.getActiveTableInfo();
            }
            String tableLabel = null;
            if (tableAreaOrderRecord != null) {
                tableLabel = tableAreaOrderRecord.areaName + " - " + tableAreaOrderRecord.tableName;
            }
            sb.append(tableLabel);
            AppLog.logVerbose(sb.toString());
            return null;
        }
        // Keeps printers in the order of allPrinter, whose last entry can be the printer appended
        // in combinePrinters.
        ArrayList printers = new ArrayList();
        for (Printer printer : allPrinter) {
            // Only printers whose device status equals the connected status id take part, with or
            // without a binding.
            if (printer.devicePrinter == null || printer.devicePrinter.status != PrinterStatus.PRINTER_STATUS_CONNECTED.id) {
                continue;
            }
            // With a binding, each connected printer whose clientId is a binding key is kept; for
            // example, keys {p1, p3} keep connected printers p1 and p3 and drop p2.
            if (printerBinding != null && !printerBinding.isEmpty()) {
                if (printerBinding.containsKey(printer.clientId)) {
                    printers.add(printer);
                }
                continue;
            }
            // A delivery-purpose printer is not added, yet the loop still stops after it, so the
            // list can end up empty.
            if (!printer.isDeliveryPurpose()) {
                printers.add(printer);
            }
            // Without a printer binding only the first connected printer is considered
            break;
        }
        // An empty binding is stored as null, so clientFilter is null whenever no item names a
        // printer.
        printerJob.clientFilter = printerBinding != null && !printerBinding.isEmpty() ? printerBinding : null;
        // The chosen printers replace the job's items list.
        printerJob.items = (List) printers;
        return printerJob;
    }

    /**
     * Joins three sources with combineLatest, so nothing is emitted until each has emitted once,
     * and a new result follows whenever any of them emits again.
     */
    private final Observable<ItemBindingAndPrinters> loadBindingAndPrinters(PrinterJob printerJob) {
        // Holders for the latest list and binding passed to combinePrinters.
        final Ref.ObjectRef printersRef = new Ref.ObjectRef();
        final Ref.ObjectRef bindingRef = new Ref.ObjectRef();
        Observable<List<Printer>> loadPrinters = this.printerDataStore.loadPrinters();
        Observable<Printer> createPrinter = this.printerDataStore.createPrinter();
        // Relies on replenishJob having already checked that the cart is not null.
        Observable<HashMap<String, ArrayList<String>>> printerBindingObservable = Observable.just(printerJob.cart.cartItems)
                .map(list -> collectItemIds(printerJob, list))
                .concatMap((Func1) ((Func1<HashSet, Observable>) set -> loadPrinterBinding(this, set)));
        Observable<ItemBindingAndPrinters> combined = Observable.combineLatest(loadPrinters, createPrinter, printerBindingObservable,
                (allPrinters, defaultPrinter, printerMap) -> combinePrinters(printersRef, bindingRef, allPrinters, defaultPrinter, printerMap));
        Intrinsics.checkNotNullExpressionValue(combined, "combineLatest(allPrinter\u2026inters(ap, pm)\n        })");
        return combined;
    }

    /**
     * Gathers the ids of every item the job touches: current cart items plus the items added,
     * removed and returned in the cart changes. Null lists are skipped and the set drops
     * duplicates, so cart items [A, B] with added [B] and removed [C] give {A, B, C}.
     */
    private static final HashSet collectItemIds(PrinterJob printerJob, List list) {
        Intrinsics.checkNotNullParameter(printerJob, "$job");
        HashSet itemIds = new HashSet();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                CartItem item = (CartItem) it.next();
                itemIds.add(item.itemId);
            }
        }
        CartChange cartChange = printerJob.cartChanges;
        List<CartItem> added = cartChange == null ? null : cartChange.addedItems;
        if (added != null) {
            Iterator it2 = added.iterator();
            while (it2.hasNext()) {
                CartItem item2 = (CartItem) it2.next();
                itemIds.add(item2.itemId);
            }
        }
        CartChange cartChange2 = printerJob.cartChanges;
        List<CartItem> removed = cartChange2 == null ? null : cartChange2.removedItems;
        if (removed != null) {
            Iterator it3 = removed.iterator();
            while (it3.hasNext()) {
                CartItem item3 = (CartItem) it3.next();
                itemIds.add(item3.itemId);
            }
        }
        CartChange cartChange3 = printerJob.cartChanges;
        List<CartItem> returned = cartChange3 == null ? null : cartChange3.returnedItems;
        if (returned != null) {
            Iterator it4 = returned.iterator();
            while (it4.hasNext()) {
                CartItem item4 = (CartItem) it4.next();
                itemIds.add(item4.itemId);
            }
        }
        return itemIds;
    }

    /**
     * Groups the loaded items by the printer id in their printer configuration, appending each
     * item's clientId to that printer's list in the given map, which is also returned. Items with
     * no configuration, or whose id is empty or only whitespace, are left out, and the untrimmed
     * id is used as the key. Two items X and Y bound to p1 give {p1: [X, Y]}.
     */
    private static final HashMap buildPrinterBinding(HashMap printerBinding, List list) {
        Intrinsics.checkNotNullParameter(printerBinding, "$map");
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Item item = (Item) it.next();
                if (item.printerConfig != null && !StringUtils.isEmpty(item.printerConfig.printerCid)) {
                    String printerCid = item.printerConfig.printerCid;
                    Intrinsics.checkNotNullExpressionValue(printerCid, "cacheItem.itemPrinter.printerId");
                    if (!StringUtils.isEmpty(StringsKt.trim((CharSequence) printerCid).toString())) {
                        ArrayList boundItemIds = (ArrayList) printerBinding.get(item.printerConfig.printerCid);
                        if (boundItemIds == null) {
                            ArrayList itemIds = new ArrayList();
                            itemIds.add(item.clientId);
                            String key = item.printerConfig.printerCid;
                            Intrinsics.checkNotNullExpressionValue(key, "cacheItem.itemPrinter.printerId");
                            printerBinding.put(key, itemIds);
                        } else {
                            boundItemIds.add(item.clientId);
                        }
                    }
                }
            }
        }
        return printerBinding;
    }

    /**
     * A null or empty id set skips the item query and emits an empty binding, which sends
     * applyBinding down the single-printer path.
     */
    private static final Observable loadPrinterBinding(HostPrinterReplenisher replenisher, HashSet itemIds) {
        Intrinsics.checkNotNullParameter(replenisher, "this$0");
        if (itemIds != null && !itemIds.isEmpty()) {
            HashMap printerBinding = new HashMap();
            // The set is turned into a list for loadItems; the map created above is filled by
            // buildPrinterBinding.
            return replenisher.itemDataStore.loadItems(kotlin.collections.CollectionsKt.toList((Iterable) itemIds)).map(list -> buildPrinterBinding(printerBinding, (List) list));
        }
        return Observable.just(new HashMap());
    }

    /**
     * When both are present, appends the extra printer to the loaded list itself rather than to a
     * copy, then pairs that list with the binding. A null list stays null, which applyBinding
     * treats like an empty one.
     */
    private static final ItemBindingAndPrinters combinePrinters(Ref.ObjectRef printersRef, Ref.ObjectRef bindingRef, List list, Printer printer, HashMap<String, ArrayList<String>> map) {
        Intrinsics.checkNotNullParameter(printersRef, "$ap");
        Intrinsics.checkNotNullParameter(bindingRef, "$pm");
        if (list != null && printer != null) {
            list.add(printer);
        }
        printersRef.element = list;
        bindingRef.element = map;
        return new ItemBindingAndPrinters((List<Printer>) printersRef.element, (HashMap<String, ArrayList<String>>) bindingRef.element);
    }
}
