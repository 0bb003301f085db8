/*
 * Works out which kitchen printers the items of a cart are bound to, and emits that binding
 * together with the printer list. Item ids from the added items and from the cart are matched
 * against menu items' printer config to map printer client ids to item ids. That map is combined
 * with the stored printers plus a newly created printer. If a mapped printer id is missing from
 * that list, connected printers are loaded again; otherwise the known list is used. setCart and
 * setCartItems must be called before createObservable, and clear resets both.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Ref;
import rx.Observable;
import rx.functions.Func1;

public final class LoadCartItemKitchenPrintersTask extends BaseTask<ItemBindingAndPrinters> {
    /**
     * Menu items whose printer config links an item's client id to a printer client id.
     */
    private final GridState stagingMenuData;
    private final PrinterDataStore printerDataStore;

    private Cart cart;
    private List<? extends CartItem> cartItems;

    public LoadCartItemKitchenPrintersTask(
            GridState stagingMenuData,
            PrinterDataStore printerDataStore,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.stagingMenuData = stagingMenuData;
        this.printerDataStore = printerDataStore;
    }

    public final void setCart(Cart cart) {
        this.cart = cart;
    }

    public final void setCartItems(List<? extends CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public final void clear() {
        this.cart = null;
        this.cartItems = null;
    }

    @Override
    public Observable<ItemBindingAndPrinters> createObservable() {
        Observable allPrinters = printerDataStore.loadPrinters();
        Observable newAddedPrinter = this.printerDataStore.createPrinter();
        // The cart and cart items are read here, when createObservable is called. Setter or clear
        // calls made afterwards do not change a stream already built.
        List newAddedCartItems = cartItems;
        Cart cart = this.cart;
        List cartItemList = cart == null ? null : cart.cartItems;
        LoadCartItemKitchenPrintersTask task = this;
        Observable itemObs = Observable.just((Object) cartItemList)
                .map(list -> collectItemIds(newAddedCartItems, (List) list))
                .map(itemIds -> mapItemsToPrinters(task, itemIds));
        // Hold the printer list and item-to-printer map between the combineLatest and the later flatMap.
        Ref.ObjectRef pm = new Ref.ObjectRef();
        Ref.ObjectRef ap = new Ref.ObjectRef();
        // Waits until the stored printers, the created printer and the item map have each emitted.
        // take(1) keeps only the first combination, and concatMap turns the reload flag into the
        // final bundle.
        return Observable.combineLatest(allPrinters, newAddedPrinter, itemObs,
                        (printers, printer, printerMap) -> needReloadPrinters(task, ap, pm, (List) printers, (Printer) printer, (HashMap) printerMap))
                .take(1)
                .concatMap((Func1<Boolean, Observable>) needReload -> loadPrinterBundle(task, ap, pm, needReload));
    }

    /**
     * Returns the union of item ids from both lists, skipping null lists and collapsing repeats.
     * For example, added [a] and cart [a, b] give {a, b}.
     */
    private static final HashSet collectItemIds(List list, List list2) {
        HashSet itemIdSet = new HashSet();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                itemIdSet.add(((CartItem) it.next()).itemId);
            }
        }
        if (list2 != null) {
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                itemIdSet.add(((CartItem) it.next()).itemId);
            }
        }
        return itemIdSet;
    }

    /**
     * Consumes ids from the given set as it maps them. For example, ids {X, Y, Z} with menu items
     * X and Y both set to printer p1 and Z without printer config give {p1: [X, Y]}, and Z is
     * dropped.
     */
    private static final HashMap mapItemsToPrinters(LoadCartItemKitchenPrintersTask loadCartItemKitchenPrintersTask, HashSet hashSet) {
        if (hashSet == null || hashSet.isEmpty()) {
            AppLog.logVerbose("[Printer Log]: LoadCartItemKitchenPrinters: have no items to be printed");
            return new HashMap();
        }
        Map map = new HashMap();
        List<Item> items = loadCartItemKitchenPrintersTask.stagingMenuData.items;
        if (items != null) {
            for (Item item : items) {
                // The checks run left to right, so remove only happens for items with a non-empty
                // printer id, and it consumes the id. A later menu item with the same client id is
                // not mapped again. An item whose printer id is only whitespace still takes its id
                // out of the set but adds no entry, and map keys are the untrimmed printer ids.
                if (item.printerConfig != null && !StringUtils.isEmpty(item.printerConfig.printerCid) && hashSet.remove(item.clientId) && !StringUtils.isEmpty(kotlin.text.StringsKt.trim((CharSequence) item.printerConfig.printerCid).toString())) {
                    ArrayList itemIds = (ArrayList) map.get(item.printerConfig.printerCid);
                    if (itemIds == null) {
                        itemIds = new ArrayList();
                        itemIds.add(item.clientId);
                        map.put(item.printerConfig.printerCid, itemIds);
                    } else {
                        itemIds.add(item.clientId);
                    }
                    // Once every id is matched, the rest of the menu is skipped.
                    if (hashSet.isEmpty()) {
                        break;
                    }
                }
            }
        }
        return (HashMap) map;
    }

    /**
     * Adds the created printer to the loaded list in place and stores the list and map for the
     * next step. It returns whether some printer named in the map is missing from the list. For
     * example, list ids [p1, p2] and map keys {p1, p3} give true, and an empty or null map always
     * gives false.
     */
    private static final Boolean needReloadPrinters(LoadCartItemKitchenPrintersTask loadCartItemKitchenPrintersTask, Ref.ObjectRef ap, Ref.ObjectRef pm, List list, Printer printer, HashMap hashMap) {
        if (list != null && printer != null) {
            list.add(printer);
        }
        if (hashMap == null || hashMap.isEmpty()) {
            ap.element = list;
            pm.element = hashMap;
            return false;
        }
        ArrayList printerList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                printerList.add(((Printer) it.next()).clientId);
            }
        }
        Set printerSet = hashMap.keySet();
        if (loadCartItemKitchenPrintersTask.containsAllPrinters(printerList, printerSet)) {
            ap.element = list;
            pm.element = hashMap;
            return false;
        }
        ap.element = list;
        pm.element = hashMap;
        return true;
    }

    /**
     * On true, the connected printers are loaded again and paired with the stored map; if that
     * load errors, the stored list is used instead. On false, the stored list and map are emitted
     * directly.
     */
    private static final Observable loadPrinterBundle(LoadCartItemKitchenPrintersTask loadCartItemKitchenPrintersTask, Ref.ObjectRef ap, Ref.ObjectRef pm, Boolean bool) {
        if (bool.booleanValue()) {
            AppLog.logInfo("[Printer Log]: need to sync all kitchen printer with server...");
            return loadCartItemKitchenPrintersTask.printerDataStore.loadConnectedPrinters()
                    .onErrorReturn((Func1) throwable -> fallbackPrinters(ap, (Throwable) throwable))
                    .map((Func1) list -> toPrinterBundle(pm, (List) list));
        }
        return Observable.just(new ItemBindingAndPrinters((List) ap.element, (Map) pm.element));
    }

    private static final List fallbackPrinters(Ref.ObjectRef ap, Throwable th) {
        return (List) ap.element;
    }

    private static final ItemBindingAndPrinters toPrinterBundle(Ref.ObjectRef pm, List list) {
        return new ItemBindingAndPrinters(list, (Map) pm.element);
    }

    /**
     * Checks each target with a linear contains and returns true for an empty target set.
     */
    public final boolean containsAllPrinters(ArrayList<String> printerList, Set<String> targetPrinters) {
        Iterator it = targetPrinters.iterator();
        while (it.hasNext()) {
            if (!printerList.contains((String) it.next())) {
                return false;
            }
        }
        return true;
    }
}
