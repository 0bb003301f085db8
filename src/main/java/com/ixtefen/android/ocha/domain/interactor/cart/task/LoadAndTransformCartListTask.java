/*
 * Builds a live cart list by combining a loaded list of carts with the latest cart-update and
 * print-count events, then passes it to CartUtils.groupByTable to get a map of cart lists keyed by
 * string. The loaded list merges a local source, picked by shouldNotify, with a second source.
 * When needUpdatePrintCount is set and the cached shop settings have a print-times limit above
 * zero, that second source loads carts by id and applies their cart print logs. The two flags are
 * fields set by the execute and build methods and read while the stream is assembled and combined.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.CartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoadAndTransformCartListTask extends BaseTask<HashMap<String, List<Cart>>> {
    private PrintLogDataStore printLogRepo;
    private MonitorCartPrintCountUpdateTask localCartEvents;
    private MonitorCartUpdateTask cartUpdateEvents;
    private CartInteractor cartRepo;
    /**
     * Read only for the cached shop settings, whose print-times limit picks the second cart
     * source.
     */
    private ShopSettingDataStore printLogNetwork;
    /**
     * Selects getSavedCarts when true and getActiveCarts when false.
     */
    private boolean shouldNotify = false;
    /**
     * When true, higher print counts from print-count events are copied onto loaded carts, and
     * loadCartsFromNetwork consults shop settings.
     */
    private boolean needUpdatePrintCount = false;

    protected LoadAndTransformCartListTask(CartInteractor cartRepo, PrintLogDataStore printLogRepo,
                                           MonitorCartPrintCountUpdateTask localCartEvents, MonitorCartUpdateTask cartUpdateEvents,
                                           ShopSettingDataStore printLogNetwork, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartRepo = cartRepo;
        this.printLogRepo = printLogRepo;
        this.printLogNetwork = printLogNetwork;
        this.localCartEvents = localCartEvents;
        this.cartUpdateEvents = cartUpdateEvents;
    }

    public void executeWithNotify(boolean shouldNotify, Subscriber subscriber) {
        executeWithPrintCount(shouldNotify, false, subscriber);
    }

    /**
     * Both flags are stored before subscribeReplacing is called; they persist on the task and
     * affect any later build as well.
     */
    public void executeWithPrintCount(boolean shouldNotify, boolean needUpdatePrintCount, Subscriber subscriber) {
        this.needUpdatePrintCount = needUpdatePrintCount;
        this.shouldNotify = shouldNotify;
        super.subscribeReplacing(subscriber, true);
    }

    /**
     * Sets only shouldNotify; needUpdatePrintCount keeps whatever value an earlier call left.
     */
    public Observable<HashMap<String, List<Cart>>> buildWithNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
        return this.createObservable();
    }

    @Override
    protected Observable<HashMap<String, List<Cart>>> createObservable() {
        // combineLatest emits nothing until each of the three sources has emitted once. After that
        // it reruns the combiner on every new emission from any source, reusing the latest values
        // of the others.
        return Observable.combineLatest(localCartEvents.createObservable(), cartUpdateEvents.createObservable(), Observable.merge(buildObservable(), loadCartsFromNetwork()),
                (localPrintCountUpdateEvent, cartUpdateEvent, cartList) -> {
                    // Update carts are indexed by clientId. newCarts starts with every id and
                    // loses each id already present in the loaded list, so the leftovers can be
                    // appended afterwards.
                    Map<String, Cart> updateCartMap = new HashMap<>();
                    List<String> newCarts = new ArrayList<>();
                    if (cartUpdateEvent != null && cartUpdateEvent.carts != null) {
                        AppLog.logInfo("[Cart]LoadAndTransformCartListTask cartUpdateEvent ");
                        for (Cart cart : cartUpdateEvent.carts) {
                            if (cart != null) {
                                AppLog.logInfo("[Cart]LoadAndTransformCartListTask updateCartMap.put newCarts.add " + cart.clientId);
                                updateCartMap.put(cart.clientId, cart);
                                newCarts.add(cart.clientId);
                            }
                        }
                    }
                    Map<String, Cart> localCartMap = new HashMap<>();
                    // Print-count events are used only when needUpdatePrintCount is set; otherwise
                    // localCartMap stays empty and no count changes.
                    if (needUpdatePrintCount) {
                        if (localPrintCountUpdateEvent != null && localPrintCountUpdateEvent.carts != null && !localPrintCountUpdateEvent.carts.isEmpty()) {
                            for (Cart cart : localPrintCountUpdateEvent.carts) {
                                localCartMap.put(cart.clientId, cart);
                            }
                        }
                    }
                    AppLog.logInfo("[Cart]LoadAndTransformCartListTaskbefore process carts is " + (cartList == null ? "null" : cartList.size()));
                    // The loaded list is changed in place by set, add and iterator removal, so the
                    // source must emit a mutable list.
                    if (cartList != null) {
                        Cart c;
                        for (int i = 0; i < cartList.size(); i++) {
                            Cart cart = cartList.get(i);
                            Cart localUpdateCart = localCartMap.get(cart.clientId);
                            // Print count only rises: a local count of 3 over a loaded count of 1
                            // gives 3, while a local 1 leaves a loaded 3 as it is.
                            if (localUpdateCart != null && localUpdateCart.printingCount > cart.printingCount) {
                                cart.printingCount = localUpdateCart.printingCount;
                            }
                           c = updateCartMap.get(cart.clientId);
                            if (c != null) {
                                // The update replaces the loaded cart only if it is at least as
                                // new and the loaded cart is enabled. Its id leaves newCarts
                                // either way, so an older update is dropped rather than appended.
                                // Example: updTime 10 over a loaded 8 replaces it; 7 over 8 keeps
                                // the loaded cart.
                                if (c.updTime >= cart.updTime && cart.enabled) {
                                    cartList.set(i, c);
                                }
                                newCarts.remove(cart.clientId);
                            }
                        }
                        // Update carts with no match in the loaded list are appended at the end.
                        for (String newCartId : newCarts) {
                            c = updateCartMap.get(newCartId);
                            if (c != null) {
                                cartList.add(c);
                            }
                        }
                        // Disabled carts are removed last, so a disabled update that was set or
                        // appended above is removed too.
                        Iterator<Cart> iterator = cartList.iterator();
                        while (iterator.hasNext()) {
                            Cart cart = iterator.next();
                            if (!cart.enabled) {
                                AppLog.logInfo("[Cart]LoadAndTransformCartListTask remove disabled cart "+cart.clientId);
                                iterator.remove();
                            }
                        }
                    }
                    AppLog.logInfo("[Cart]LoadAndTransformCartListTaskafter process carts is " + (cartList == null ? "null" : cartList.size()));
                    if (cartList != null) {
                        for (Cart cart : cartList) {
                            AppLog.logInfo("[Cart]LoadAndTransformCartListTaskfinal carts list clientId" + cart.clientId);
                        }
                    }
                    return cartList;
                }
        ).map(new Func1<List<Cart>, HashMap<String, List<Cart>>>() {
            @Override
            public HashMap<String, List<Cart>> call(List<Cart> carts) {
                return CartUtils.groupByTable(carts);
            }
        });
    }

    private Observable<List<Cart>> buildObservable() {
        AppLog.logInfo("[Cart]LoadAndTransformCartListTaskloadLocalAndMonitorCartReload shouldNotify " + shouldNotify);
        // Called while createObservable assembles the stream, so shouldNotify is read at that
        // moment and not on each emission.
        if (shouldNotify) {
            return cartRepo.getSavedCarts();
        } else {
            return cartRepo.getActiveCarts();
        }
    }

    private Observable<List<Cart>> loadCartsFromNetwork() {
        AppLog.logInfo("[Cart]LoadAndTransformCartListTaskloadFromNetworkAndMergePrintLog needUpdatePrintCount " + needUpdatePrintCount);
        // Without the print-count flag the second source is simply getAllCarts.
        if (!needUpdatePrintCount) {
            return cartRepo.getAllCarts();
        } else {
            // Only the first cached settings value decides the source; null settings, or a limit
            // of zero or less, fall back to getAllCarts.
            return printLogNetwork.getCachedShopSettings().take(1).flatMap(new Func1<ShopSettings, Observable<List<Cart>>>() {
                @Override
                public Observable<List<Cart>> call(ShopSettings shopSettings) {
                    AppLog.logInfo("[Cart]LoadAndTransformCartListTaskloadFromNetworkAndMergePrintLog call");
                    if (shopSettings != null && shopSettings.getPrintTimesLimit() > 0) {
                        AppLog.logInfo("[Cart]LoadAndTransformCartListTaskloadFromNetworkAndMergePrintLog take(1)");
                        return loadLocalCartsByIds().take(1);
                    }
                    AppLog.logInfo("[Cart]LoadAndTransformCartListTaskloadFromNetworkAndMergePrintLog loadFromNetwork");
                    return cartRepo.getAllCarts();
                }
            });
        }
    }

    private Observable<List<Cart>> loadLocalCartsByIds() {
        // The id pair carries cloud ids as Longs first and client ids as Strings second.
        return cartRepo.getCartItemIds()
                .flatMap(new Func1<FirstSecondPair<List<Long>, List<String>>, Observable<List<Cart>>>() {
                    @Override
                    public Observable<List<Cart>> call(FirstSecondPair<List<Long>, List<String>> idPair) {
                        if (idPair != null) {
                            List<Long> cloudIds = idPair.first;
                            List<String> clientIds = idPair.second;
                            // zip waits for both the carts loaded by cloud id and the cart-type
                            // print logs loaded by client id from 0L, then lets applyPromotions
                            // build the final list from the pair.
                            return Observable.zip(cartRepo.loadCartsByIds(cloudIds), printLogRepo.loadPrintLogs(clientIds, 0L, PrintingLogType.PRINTING_LOG_TYPE_CART.id),
                                    new Func2<List<Cart>, List<PrintLog>, List<Cart>>() {
                                        @Override
                                        public List<Cart> call(List<Cart> cartList, List<PrintLog> printLogList) {
                                            return cartRepo.applyPromotions(cartList, printLogList);
                                        }
                                    });
                        } else {
                            // With no id pair, falls back to the active carts.
                            return cartRepo.getActiveCarts();
                        }
                    }
                });
    }
}
