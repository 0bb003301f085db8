/*
 * Keeps a list of carts current by merging cart update events and print-count events into cart
 * lists loaded from the store. combineLatest joins three inputs: the print-count monitor, the cart
 * update monitor, and two merged cart-list sources, where the latest list from either source wins.
 * Any emission from the three recomputes the result. Sources are chosen when the observable is
 * built, from fromAlternateSource (set by executeFrom) and printingEnabled. The merge works in
 * place on the emitted cart list, raising print counts, replacing or appending updated carts, and
 * then dropping disabled ones.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * Synchronizes updates with each cart event raised about an update elsewhere
 */
public class CartSyncTask extends BaseTask<List<Cart>> {
    /**
     * Print-count update monitor; its events are the first combineLatest input and only count when
     * printingEnabled is true.
     */
    private MonitorCartPrintCountUpdateTask cartEvents;
    /**
     * Cart update monitor; its events supply replacement carts, keyed by clientId.
     */
    private MonitorCartUpdateTask printEvents;
    private CartInteractor cartStore;
    /**
     * Shop-settings store; selectTableSource reads the print times limit from it once per build.
     */
    private ShopSettingDataStore tableStore;
    private PrintLogDataStore printingLogStore;

    /**
     * When true, selectCartSource uses saved carts instead of active carts.
     */
    private boolean fromAlternateSource = false;
    /**
     * Read by mergeCartUpdates and selectTableSource; while false, print-count events are ignored
     * and all carts are loaded.
     */
    private boolean printingEnabled = false;

    protected CartSyncTask(CartInteractor localRepository,
                           PrintLogDataStore printingLogStore,
                           MonitorCartPrintCountUpdateTask cartEvents,
                           MonitorCartUpdateTask printEvents,
                           ShopSettingDataStore tableStore,
                           JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartStore = localRepository;
        this.printingLogStore = printingLogStore;
        this.tableStore = tableStore;
        this.cartEvents = cartEvents;
        this.printEvents = printEvents;
    }

    /**
     * The flag is stored before subscribing because selectCartSource reads it when the observable
     * is built, not when carts are emitted.
     */
    public void executeFrom(boolean defaultSource, rx.Subscriber subscription) {
        this.fromAlternateSource = defaultSource;
        super.subscribeReplacing(subscription, true);
    }

    @Override
    protected Observable<List<Cart>> createObservable() {
        // one (merged) event at a time:
        // 1. load all carts, or skip
        // 2. if contains printing updates, replace updates
        // 3. if contains order updates, replace updates
        return Observable.combineLatest(
                cartEvents.createObservable(),
                printEvents.createObservable(),
                Observable.merge(
                        selectCartSource(),
                        selectTableSource()),
                new Func3<CartEvent, CartEvent, List<Cart>, List<Cart>>() {
                    @Override
                    public List<Cart> call(CartEvent cartPrintCountEvent, CartEvent cartEvent, List<Cart> carts) {
                        return mergeCartUpdates(cartPrintCountEvent, cartEvent, carts);
                    }

                    // Worked case: carts [A updTime 5, B], updates [A updTime 7, C enabled]. A is
                    // replaced, C stays in remainingCarts and is appended, and any disabled cart
                    // is then removed. The input list is modified and returned, not copied.
                    public List<Cart> mergeCartUpdates(CartEvent cartPrintCountEvent, CartEvent cartEvent, List<Cart> carts) {
                        Map<String, Cart> updateModels = new HashMap<>();
                        List<String> remainingCarts = new ArrayList<>();

                        if (cartEvent != null && cartEvent.data != null) {
                            // update holder
                            for (Cart cart : (List<Cart>) (List) cartEvent.data) {
                                if (cart != null) {
                                    updateModels.put(cart.clientId, cart);
                                    // Holds ids not yet matched to an existing cart; matched ids
                                    // are removed in the loop below, and what remains is appended.
                                    remainingCarts.add(cart.clientId); // identifier of carts with updates left
                                }
                            }
                        }

                        Map<String, Cart> updateModelsForPrinting = new HashMap<>();
                        if (printingEnabled) {
                            // Only the print count of each event cart is used later; its other
                            // fields are ignored.
                            if (cartPrintCountEvent != null && cartPrintCountEvent.data != null && !cartPrintCountEvent.data.isEmpty()) {
                                for (Cart cart : (List<Cart>) (List) cartPrintCountEvent.data) {
                                    updateModelsForPrinting.put(cart.clientId, cart);
                                }
                            }
                        }

                        // do carts merge
                        if (carts != null) {
                            // replace existing models with updates
                            for (int i = 0; i < carts.size(); i++) {
                                Cart c = carts.get(i);

                                // do printing merge first
                                Cart cartWithPrintingUpdates = updateModelsForPrinting.get(c.clientId);
                                if (cartWithPrintingUpdates != null) {
                                    // The print count only ever increases; a lower count from the
                                    // event leaves the existing value in place.
                                    if (cartWithPrintingUpdates.printingCount > c.printingCount) {
                                        c.printingCount = cartWithPrintingUpdates.printingCount;
                                    }
                                }

                                // do updates merge
                                // replace existing data with the update
                                Cart updModel = updateModels.get(c.clientId);
                                if (updModel != null) {
                                    // Equal timestamps still replace. An update for an existing
                                    // cart that is disabled is not applied, and that cart is
                                    // dropped by the filter below.
                                    if (updModel.updTime >= c.updTime && c.enabled) {
                                        carts.set(i, updModel);
                                    }
                                    // The id is removed whether or not the replacement happened,
                                    // so a rejected update is never appended as a new cart.
                                    remainingCarts.remove(c.clientId); // this update has been merged
                                }
                            }

                            // add the remaining updates to the list
                            for (String cartId : remainingCarts) {
                                Cart cart = updateModels.get(cartId);
                                if (cart != null && cart.enabled) {
                                    carts.add(cart);
                                }
                            }

                            // filter disabled carts
                            Iterator<Cart> iter = carts.iterator();
                            while (iter.hasNext()) {
                                Cart c = iter.next();
                                if (!c.enabled) {
                                    iter.remove();
                                }
                            }
                        }

                        return carts;
                    }
                });
    }

    /**
     * Chosen once per build; changing fromAlternateSource afterwards affects only observables
     * built later.
     */
    private Observable<List<Cart>> selectCartSource() {
        if (fromAlternateSource) {
            return cartStore.getSavedCarts();
        } else {
            return cartStore.getActiveCarts();
        }
    }

    /**
     * With printing enabled, shop settings are read once through take(1). A null setting, or a
     * print times limit of zero or less, falls back to all carts; otherwise carts are loaded
     * together with their print logs.
     */
    private Observable<List<Cart>> selectTableSource() {
        if (!printingEnabled) {
            return cartStore.getAllCarts();
        } else {
            return tableStore.getCachedShopSettings()
                    .take(1)
                    .flatMap(new Func1<ShopSettings, Observable<? extends List<Cart>>>() {
                        @Override
                        public Observable<? extends List<Cart>> call(ShopSettings shopSettings) {
                            return chooseCartSource(shopSettings);
                        }

                        public Observable<? extends List<Cart>> chooseCartSource(ShopSettings shopSettings) {
                            if (shopSettings == null || shopSettings.getPrintTimesLimit() <= 0) {
                                return cartStore.getAllCarts();
                            } else {
                                // load printing data
                                return loadPrintingLogs()
                                        .take(1);
                            }
                        }
                    });
        }
    }

    /**
     * Loads the carts by their ids and combines them with their cart print logs.
     */
    private Observable<List<Cart>> loadPrintingLogs() {
        // Pairs each emitted id pair with a zip of the carts loaded by their numeric ids and the
        // cart-type print logs loaded by their client ids. The two lists are then combined through
        // cartStore.applyPromotions.
        return cartStore.getCartItemIds()
                .flatMap(new Func1<FirstSecondPair<List<Long>, List<String>>, Observable<List<Cart>>>() {
                    @Override
                    public Observable<List<Cart>> call(FirstSecondPair<List<Long>, List<String>> pair) {
                        return loadPrintingCarts(pair);
                    }

                    public Observable<List<Cart>> loadPrintingCarts(FirstSecondPair<List<Long>, List<String>> pair) {
                        if (pair != null) {
                            List<Long> cartIds = pair.first;
                            List<String> cartClientIds = pair.second;

                            return Observable.zip(
                                    // source of carts
                                    cartStore.loadCartsByIds(cartIds),
                                    // source of print logs
                                    printingLogStore.loadPrintLogs(cartClientIds, 0L,
                                            PrintingLogType.PRINTING_LOG_TYPE_CART.id),
                                    new Func2<List<Cart>, List<PrintLog>, List<Cart>>() {
                                        @Override
                                        public List<Cart> call(List<Cart> carts, List<PrintLog> printLogs) {
                                            return mergeWithPrintLogs(carts, printLogs);
                                        }

                                        public List<Cart> mergeWithPrintLogs(List<Cart> carts, List<PrintLog> printLogs) {
                                            return cartStore.applyPromotions(carts, printLogs);
                                        }
                                    });
                        }

                        // A null id pair falls back to the active carts.
                        return cartStore.getActiveCarts();
                    }
                });
    }

}
