/*
 * Keeps the local delivery-cart table in step with the remote delivery cart manager and announces
 * the changes on the event bus. The confirm, cancel and update methods call the remote manager,
 * copy flags from the matching local row, adjust the status and write the cart back. getCarts
 * pages through remote changes with two stored version/id cursors, merges the pages, reconciles
 * them with local rows and stores the new cursors. After writing carts, most methods call
 * cacheCarts, which posts a DeliveryState with pending and unseen counts; getDeliveryState relays
 * those states to subscribers. Work inside map or fromCallable runs only when the returned
 * Observable is subscribed.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.repository;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartItemsEvent;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCartDao;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrderDao;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackPair;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartSyncResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class DeliveryCartRepositoryImpl extends BaseDbService implements DeliveryCartRepository {

    /**
     * Remote side for every network call here; getCartByClientId uses it directly, while the other
     * methods route its observables through NetworkUtils.wrap.
     */
    private DeliveryCartManager deliveryCartService;
    /**
     * In-memory copy of the last cleanup time in milliseconds. Zero means it has not been read
     * from settings yet, so clearExpiredData loads it on first use.
     */
    private long lastClearTime;

    public DeliveryCartRepositoryImpl(DbSession dbSession, EventBus eventBus, DeliveryCartManager deliveryCartService) {
        super(dbSession, eventBus);
        this.deliveryCartService = deliveryCartService;
    }

    @Override
    public Observable<OrderCart> updateCartState(OrderCart cart, long pickupTime,String pickupMsg) {
        // The server's cart pack replaces the caller's cart; the cart passed in is only used for
        // the remote confirm request.
        return NetworkUtils.wrap(deliveryCartService.confirmCart(cart, pickupTime,pickupMsg)).map(cartPackResponse -> {
            OrderCart syncCart = cartPackResponse.cartPack.getCart();
            syncCart.orderData = cartPackResponse.cartPack;

            // The local row is looked up by clientId and dereferenced in syncCartEntity without a
            // null check, so a row for this cart must already exist.
            DBDeliveryCart dbOrder = daoSession.queryBuilder(DBDeliveryCart.class).where(
                    DBDeliveryCartDao.Properties.ClientId.eq(syncCart.clientId)
            ).limit(1).unique();
            // Flags are copied before the status is adjusted, so the status check below sees the
            // server's value.
            syncCartEntity(syncCart, dbOrder);
            // A server status of 1 is stored locally as 2. For example, a confirmed cart returned
            // with status 1 is written with status 2, so the pending query in getPendingCarts no
            // longer counts it.
            if (syncCart.getDeliveryStatus() == 1) {
                syncCart.setDeliveryStatus(2);
            }

            daoSession.insert(DBDataConverters.cartToEntity.convert(syncCart, false));
            AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [confirmDeliveryCart]");

            // Runs after the insert so the recount sees the new status. Passing null means the
            // posted DeliveryState carries no cancel list.
            cacheCarts(null);
            communication.post(CartItemsEvent.ofItem(syncCart));
            return syncCart;
        });
    }

    /**
     * Copies the local row's isCashDrawerOpened value into the cart's synced flag and pushes the
     * server's enabled flag onto the local entity. The entity is changed in memory only, and
     * nothing in this method saves it.
     */
    private void syncCartEntity(OrderCart syncCart, DBDeliveryCart dbOrder) {
        syncCart.setSynced(dbOrder.getIsCashDrawerOpened());
        dbOrder.setEnabled(syncCart.enabled);
    }

    @Override
    public Observable<OrderCart> updateCartMode(OrderCart cart, OrderSyncResponse orderSyncResponse) {
        // The same flow as updateCartState, except that it calls cancelCart and maps status 1 to
        // 5.
        return NetworkUtils.wrap(deliveryCartService.cancelCart(cart, orderSyncResponse)).map(cartPackResponse -> {
            OrderCart syncCart = cartPackResponse.cartPack.getCart();
            syncCart.orderData = cartPackResponse.cartPack;

            DBDeliveryCart dbOrder = daoSession.queryBuilder(DBDeliveryCart.class).where(
                    DBDeliveryCartDao.Properties.ClientId.eq(syncCart.clientId)
            ).limit(1).unique();
            syncCartEntity(syncCart, dbOrder);
            // Only status 1 is rewritten; any other status returned by the server is stored
            // unchanged.
            if (syncCart.getDeliveryStatus() == 1) {
                syncCart.setDeliveryStatus(5);
            }

            // The event is posted before cacheCarts here, so item listeners hear about the cart
            // before the new pending count arrives.
            daoSession.insert(DBDataConverters.cartToEntity.convert(syncCart, false));
            communication.post(CartItemsEvent.ofItem(syncCart));
            AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [cancelDeliveryCart]");

            cacheCarts(null);
            return syncCart;
        });
    }

    @Override
    public Observable<OrderCart> getCartByQuery(OrderData orderData) {
        // Sends the caller's order data to the remote update and then reconciles the returned cart
        // the same way as the confirm and cancel paths.
        return NetworkUtils.wrap(
                deliveryCartService.updateCart(orderData)
        ).map(cartPackResponse -> {
            OrderCart syncCart = cartPackResponse.cartPack.getCart();
            syncCart.orderData = cartPackResponse.cartPack;

            DBDeliveryCart dbOrder = daoSession.queryBuilder(DBDeliveryCart.class).where(
                    DBDeliveryCartDao.Properties.ClientId.eq(syncCart.clientId)
            ).limit(1).unique();
            syncCartEntity(syncCart, dbOrder);
            if (syncCart.getDeliveryStatus() == 1) {
                syncCart.setDeliveryStatus(2);
            }
            // Status 3 from the server becomes 7 only when the request itself carried delivery
            // status 7. For example, a request with 7 and a response with 3 is stored as 7, while
            // a request with 2 and a response with 3 stays 3.
            if (syncCart.getDeliveryStatus() == 3) {
                if (orderData.getDeliveryData().getDeliveryStatus() == 7) {
                    syncCart.setDeliveryStatus(7);
                }
            }

            daoSession.insert(DBDataConverters.cartToEntity.convert(syncCart, false));
            communication.post(CartItemsEvent.ofItem(syncCart));
            AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [updateDeliveryCart]");

            cacheCarts(null);
            return syncCart;
        });
    }

    @Override
    public Observable<DeliveryState> getDeliveryState() {
        // Bridges event-bus DeliveryState posts into an Observable. Each subscriber gets its own
        // bus subscription, which is removed when that subscriber unsubscribes.
        return Observable.create(emitter -> {
            // Errors and completion from the bus are ignored, so the stream only ever emits
            // states.
            Subscription subscription = communication.subscribe(DeliveryState.class, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    emit((DeliveryState) o);
                }

                private void emit(DeliveryState state) {
                    emitter.onNext(state);
                }
            });
            // Without this cancellation the bus subscription would outlive the Rx subscriber and
            // keep pushing into a dead emitter.
            emitter.setCancellation(() -> {
                communication.unsubscribe(DeliveryState.class, subscription);
            });
        }, Emitter.BackpressureMode.LATEST);
    }

    @Override
    public void cacheCarts(List<OrderCart> cancelCarts) {
        // getPendingCarts has no scheduler, so the query and the post run on the calling thread
        // during this call. Query errors reach the empty onError and are dropped, in which case no
        // DeliveryState is posted.
        getPendingCarts().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // fromCallable emits exactly one list, so this runs once per cacheCarts call.
                publishDeliveryState((List<DBDeliveryCart>) o);
            }

            private void publishDeliveryState(List<DBDeliveryCart> carts) {
                // Counts pending rows whose isSeen flag is false. For example, 4 pending rows with
                // 1 seen give 4 pending and 3 unseen.
                int unSeenCartCount = 0;
                for (DBDeliveryCart dbOrder : carts) {
                    if (!dbOrder.getIsSeen()) {
                        unSeenCartCount += 1;
                    }
                }

                // cancelCarts is passed through unchanged and may be null; the log line below
                // treats null as a count of 0.
                DeliveryState deliveryState =
                        new DeliveryState(carts.size(), unSeenCartCount, cancelCarts);

                AppLog.logInfo("[NowDelivery] send DeliveryState numberOfPendingOrder "+deliveryState.numberOfPendingOrder+" unSeenCartCount "+unSeenCartCount+" cancelCarts "+ (cancelCarts!=null?cancelCarts.size():0));

                communication.post(deliveryState);
            }
        });
    }

    private Observable<List<DBDeliveryCart>> getPendingCarts() {
        // Deferred query: the database is read only when the Observable is subscribed, which
        // cacheCarts does immediately.
        return Observable.fromCallable(new Callable<List<DBDeliveryCart>>() {
            @Override
            public List<DBDeliveryCart> call() throws Exception {
                return queryPending();
            }

            private List<DBDeliveryCart> queryPending() {
                // Pending means delivery status 1 in the local table.
                return daoSession.queryBuilder(DBDeliveryCart.class).where(
                        DBDeliveryCartDao.Properties.DeliveryStatus.eq(1)
                ).list();
            }
        });
    }

    @Override
    public Observable<Boolean> saveCarts(List<OrderCart> carts) {
        if (carts != null && !carts.isEmpty()) {
            for (OrderCart cart : carts) {
                // Every incoming cart is flagged forceRefresh before it is converted, so the flag
                // is part of the stored entities.
                cart.forceRefresh = true;
            }
            daoSession.insertAll(DBDataConverters.toCarts(carts, false, DBDataConverters.cartToEntity));
        }
        AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [markSeenDeliveryCart]");
        // Recounts even when the list is null or empty, so callers can use this method to
        // republish the current state.
        cacheCarts(null);
        return Observable.just(true);
    }

    @Override
    public Observable<List<OrderCart>> getCarts() {
        // Each cursor is a (version, last server id) pair read from settings; the first is for
        // active carts and the second for completed ones.
        Observable<FirstSecondPair<Long, Long>> cartVersionReq = getCartRequestData();
        Observable<FirstSecondPair<Long, Long>> completeCartVersionReq = getCompleteCartRequestData();
        // zip waits for both settings reads and pairs them, so one remote fetch is made with both
        // cursors.
        Observable<FirstSecondPair<FirstSecondPair<Long, Long>, FirstSecondPair<Long, Long>>> cartRequestObservable = Observable.zip(cartVersionReq, completeCartVersionReq, (first, second) -> new FirstSecondPair<>(first, second));
        return cartRequestObservable.flatMap(new Func1<FirstSecondPair<FirstSecondPair<Long, Long>, FirstSecondPair<Long, Long>>,
                Observable<CartSyncResponse>>() {
            @Override
            public Observable<CartSyncResponse> call(FirstSecondPair<FirstSecondPair<Long, Long>, FirstSecondPair<Long, Long>> firstSecondPairFirstSecondPairFirstSecondPair) {
                // Pages through the remote carts starting at the stored cursors, then emits one
                // merged response.
                return fetchCartsByVersion(firstSecondPairFirstSecondPairFirstSecondPair.first, firstSecondPairFirstSecondPairFirstSecondPair.second);
            }

        }).map(new Func1<CartSyncResponse, List<OrderCart>>() {
            @Override
            public List<OrderCart> call(CartSyncResponse cartSyncResponse) {
                return processCartSync(cartSyncResponse);
            }

            private List<OrderCart> processCartSync(CartSyncResponse cartSyncResponse) {
                List<OrderCart> rs = new ArrayList<>();

                // A null response or an empty pack list skips the local reconciliation, but
                // cleanup, recounting and cursor saving below still run.
                boolean hasData = cartSyncResponse != null &&
                        cartSyncResponse.cartPacks != null &&
                        !cartSyncResponse.cartPacks.isEmpty();

                // Carts that reached status 6 in this sync, either newly or with a different
                // status from their local row. The list is handed to cacheCarts as the
                // DeliveryState cancel list.
                List<OrderCart> changeStatusCart = new ArrayList<>();
                // disabledCarts for update event
                List<OrderCart> disabledCarts = new ArrayList<>();
                if (hasData) {

                    // Enabled carts are indexed twice: by clientId to find their local row, and by
                    // delivery address for the synced flag. If two carts share a key, the later
                    // one wins.
                    Map<String, OrderCart> idRelations = new HashMap<>();
                    Map<String, OrderCart> codeRelations = new HashMap<>();

                    List<String> codes = new ArrayList<>();
                    List<String> serverIds = new ArrayList<>();

                    for (OrderData orderData : cartSyncResponse.cartPacks) {
                        OrderCart cart = orderData.getCart();
                        // Links each cart to its pack and item list so later code and the stored
                        // entity can reach them.
                        cart.orderData = orderData;
                        cart.cartItems = orderData.getItems();

                        if (cart.enabled) {

                            rs.add(cart);

                            // The delivery address is the code matched against the local OrderCode
                            // and DeliveryCode columns.
                            codes.add(cart.getDeliveryAddress());

                            idRelations.put(cart.clientId, cart);
                            codeRelations.put(cart.getDeliveryAddress(), cart);
                        } else {
                            disabledCarts.add(cart);
                            // Disabled carts are kept out of the result and the insert; only their
                            // client server ids are collected.
                            serverIds.add(cart.getClientServerId());
                        }
                    }

                    // Only local rows whose order code matches an incoming enabled cart are
                    // loaded, so matching by clientId below only looks among those rows.
                    List<DBDeliveryCart> orders = daoSession.queryBuilder(DBDeliveryCart.class).where(
                            DBDeliveryCartDao.Properties.OrderCode.in(codes)
                    ).list();

                    List<DBDeliveryOrder> syncPayments = daoSession.queryBuilder(DBDeliveryOrder.class).where(
                            DBDeliveryOrderDao.Properties.DeliveryCode.in(codes)
                    ).list();
                    daoSession.updateEntities(syncPayments);

                    // Passes the collected server ids of disabled carts to the session as
                    // DBDeliveryCart entities; this list is empty when every cart was enabled.
                    daoSession.insertEntities(DBDeliveryCart.class, serverIds);

                    for (DBDeliveryCart dbOrder : orders) {
                        OrderCart syncOrder = idRelations.get(dbOrder.getClientId());
                        if (syncOrder != null) {

                            // A status-6 cart is reported only when the local row had a different
                            // status. For example, local 2 and remote 6 is reported, while local 6
                            // and remote 6 is not.
                            if (syncOrder.getDeliveryStatus() == 6) {
                                if (syncOrder.getDeliveryStatus() != dbOrder.getDeliveryStatus()) {
                                    changeStatusCart.add(syncOrder);
                                }
                            }

                            // Removing matched carts leaves idRelations holding only carts that
                            // have no local row with the same clientId among the rows loaded
                            // above.
                            idRelations.remove(dbOrder.getClientId());
                            syncCartEntity(syncOrder, dbOrder);
                        }

                        // A second match by order code. It can also hit a row whose clientId
                        // differs and refresh that cart's synced flag.
                        syncOrder = codeRelations.get(dbOrder.getOrderCode());
                        if (syncOrder != null) {
                            syncOrder.setSynced(dbOrder.getIsCashDrawerOpened());
                        }
                    }

                    // carts that were not found locally
                    Collection<OrderCart> otherCarts = idRelations.values();
                    // Carts with no local row are new here, so any that arrive with status 6 are
                    // always reported.
                    for (OrderCart newCart : otherCarts) {
                        if (newCart.getDeliveryStatus() == 6) {
                            changeStatusCart.add(newCart);
                        }
                    }

                    // Only enabled carts are written. They go in after the flag copying, so the
                    // stored entities carry the synced values taken from local rows.
                    daoSession.insertAll(DBDataConverters.toCarts(rs, false, DBDataConverters.cartToEntity));
                }

                // Runs on every sync, but it only deletes once a day has passed since the last
                // cleanup.
                clearExpiredData();

                if (hasData) {
                    // A single enabled cart is posted alone, with the disabled carts as extra
                    // items. With zero or several enabled carts, the method posts the whole local
                    // table instead and returns that table as its result.
                    if (rs.size() == 1) {
                        CartItemsEvent event = new CartItemsEvent();
                        event.item = rs.get(0);
                        event.extraItems = disabledCarts;
                        communication.post(event);
                    } else {
                        // Reads every local cart, newest AddTime first. For example, a sync with
                        // three enabled carts returns and posts all stored carts, not just those
                        // three.
                        rs = queryAllCarts();
                        communication.post(CartItemsEvent.ofItems(rs));
                    }
                }

                AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [loadFromNetwork]");
                cacheCarts(changeStatusCart);
                // The cursors come from the merged response, which is the last page fetched, so
                // the next getCarts call resumes after it.
                if (cartSyncResponse != null) {
                    if (cartSyncResponse.cartPageResult != null) {
                        saveCartRequestData(cartSyncResponse.cartPageResult.deliveryOrderVersion, cartSyncResponse.cartPageResult.serverId);
                    }
                    if (cartSyncResponse.orderPageResult != null) {
                        saveCompleteCartRequestData(cartSyncResponse.orderPageResult.deliveryOrderVersion, cartSyncResponse.orderPageResult.serverId);
                    }
                }

                return rs;
            }
        });
    }

    @Override
    public Observable<OrderCart> getCartByClientId(String clientId) {
        // Called without NetworkUtils.wrap, so the remote call's errors pass through as they are.
        return deliveryCartService.getCartDetail(clientId).map(new Func1<CartPackPair, OrderCart>() {
            @Override
            public OrderCart call(CartPackPair pairData) {
                return toCart(pairData);
            }

            private OrderCart toCart(CartPackPair response) {
                OrderCart cart = null;
                // cartPack is preferred. orderPack is used only when cartPack is absent.
                // The result is null if both are missing, and no event is posted then.
                if (response != null) {
                    if (response.cartPack != null) {
                        cart = response.cartPack.getCart();
                        cart.orderData = response.cartPack;
                        cart.cartItems = response.cartPack.getItems();
                    }
                    if (cart == null) {
                        if (response.orderPack != null) {
                            cart = response.orderPack.getCart();
                            cart.orderData = response.orderPack;
                            cart.cartItems = response.orderPack.getItems();
                        }
                    }
                }
                if (cart != null) {
                    communication.post(CartItemsEvent.ofItem(cart));
                }
                return cart;
            }
        });
    }

    /**
     * Once a day, deletes local carts that have status 5, 6 or 8 and an order time before the
     * cleanup moment. Any failure is logged and swallowed so the sync still finishes.
     */
    private void clearExpiredData() {
        try {

            if (lastClearTime == 0) {
                lastClearTime = getLongSetting("DATA_VERSION_LAST_CLEAR_DELIVERY_DB");
            }

            // A stored value of zero means no cleanup has happened yet. The first call stores the
            // current time and deletes nothing, so the first deletion happens a day later.
            if (lastClearTime == 0) {
                lastClearTime = TimeUtils.now();
                putLongSetting("DATA_VERSION_LAST_CLEAR_DELIVERY_DB", lastClearTime);
            } else {

                long diff = System.currentTimeMillis() - lastClearTime;
                // 3600 * 24 * 1000 is 86,400,000 ms, one day.
                if (diff > (3600 * 24 * 1000)) {
                    // every 24h, clear expired data.
                    lastClearTime = TimeUtils.now();

                    // The cutoff is the new lastClearTime, which is set to now, so every row with
                    // those statuses ordered before this moment is deleted, not only rows older
                    // than a day.
                    List<DBDeliveryCart> orders = daoSession.queryBuilder(DBDeliveryCart.class).where(
                            DBDeliveryCartDao.Properties.DeliveryStatus.in(5, 6, 8),
                            DBDeliveryCartDao.Properties.OrderTime.lt(lastClearTime)
                    ).list();
                    daoSession.deleteEntities(orders);
                    AppLog.logDebug("delete delivery orders " + orders.size());

                    // The new time is persisted only after the delete, so the daily window
                    // survives restarts.
                    putLongSetting("DATA_VERSION_LAST_CLEAR_DELIVERY_DB", lastClearTime);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    private Observable<CartSyncResponse> fetchCartsByVersion(FirstSecondPair<Long, Long> firstCartVersion, FirstSecondPair<Long, Long> secondCartVersion) {
        // Fetches one page for the given cursors; either cursor may be null when only one side
        // still has pages.
        Observable<CartSyncResponse> cartSyncResponseObservable = deliveryCartService.getCartsByVersion(firstCartVersion, secondCartVersion);
        return cartSyncResponseObservable.flatMap(new Func1<CartSyncResponse, Observable<CartSyncResponse>>() {
            @Override
            public Observable<CartSyncResponse> call(CartSyncResponse cartSyncResponse) {
                return mergeCartSync(cartSyncResponse);
            }

            private Observable<CartSyncResponse> mergeCartSync(CartSyncResponse response) {
                if (response != null) {
                    FirstSecondPair<Long, Long> cartVersion = null;
                    FirstSecondPair<Long, Long> completeCartVersion = null;
                    // Another page is requested only while the server reports hasMore and a
                    // non-zero version. For example, hasMore true with version 10 and server id 5
                    // makes the next cursor (10, 5), while version 0 ends paging for that side.
                    if (response.cartPageResult != null && response.cartPageResult.hasMore && response.cartPageResult.deliveryOrderVersion != 0) {
                        cartVersion = new FirstSecondPair<>(response.cartPageResult.deliveryOrderVersion, response.cartPageResult.serverId);
                    }
                    if (response.orderPageResult != null && response.orderPageResult.hasMore && response.orderPageResult.deliveryOrderVersion != 0) {
                        completeCartVersion = new FirstSecondPair<>(response.orderPageResult.deliveryOrderVersion, response.orderPageResult.serverId);
                    }
                    // cartPacks is set to a non-null list before orderPacks is appended, so orderPacks
                    // are merged into the same list as the main carts.
                    if (response.cartPacks == null) {
                        response.cartPacks = new ArrayList<>();
                    }
                    if (response.orderPacks != null) {
                        response.cartPacks.addAll(response.orderPacks);
                    }
                    if (cartVersion != null || completeCartVersion != null) {
                        // Recursion: the next page is fetched with the new cursors and then
                        // combined with this page. The result is the deepest page's response,
                        // carrying its cursors, with earlier pages' packs appended after its own.
                        return Observable.combineLatest(Observable.just(response), fetchCartsByVersion(cartVersion, completeCartVersion), new Func2<CartSyncResponse, CartSyncResponse, CartSyncResponse>() {
                            @Override
                            public CartSyncResponse call(CartSyncResponse response, CartSyncResponse nextResponse) {
                                return mergeResponses(response, nextResponse);
                            }

                            private CartSyncResponse mergeResponses(CartSyncResponse response, CartSyncResponse nextResponse) {
                                // If the next page has no pack list, this page is returned as it
                                // is, so its packs are kept but the cursors stay at this page's
                                // values.
                                if (nextResponse == null || nextResponse.cartPacks == null)
                                    return response;
                                if (response != null && response.cartPacks != null)
                                    nextResponse.cartPacks.addAll(response.cartPacks);
                                return nextResponse;
                            }
                        });
                    }
                    return Observable.just(response);
                }

                // A null response is passed on as null; processCartSync treats it as no data and
                // skips the cursor save.
                return Observable.just(null);
            }
        });
    }

    private Observable<FirstSecondPair<Long, Long>> getCartRequestData() {
        return Observable.fromCallable(new Callable<FirstSecondPair<Long, Long>>() {
            @Override
            public FirstSecondPair<Long, Long> call() throws Exception {
                return readCartRequestData();
            }

            // Reads the active-cart cursor. If reading fails, null is emitted and only a verbose
            // log line is written.
            private FirstSecondPair<Long, Long> readCartRequestData() {
                FirstSecondPair<Long, Long> first = null;
                try {
                    long firstCartRequestVersion = getLongSetting("DATA_VERSION_DELIVERY_CART_VERSION");
                    long firstCartRequestLastId = getLongSetting("DATA_VERSION_DELIVERY_CART_LAST_ID");
                    first = new FirstSecondPair<>(firstCartRequestVersion, firstCartRequestLastId);
                } catch (Exception e) {
                    AppLog.logVerbose("getCartRequestData " + e.getMessage());
                }
                return first;
            }
        });
    }

    /**
     * Save failures are only logged, so the next getCarts call may start again from the old
     * cursor.
     */
    private void saveCartRequestData(long version, long lastId) {
        try {
            putLongSetting("DATA_VERSION_DELIVERY_CART_VERSION", version);
            putLongSetting("DATA_VERSION_DELIVERY_CART_LAST_ID", lastId);
        } catch (Exception e) {
            AppLog.logVerbose("setCartRequestData " + e.getMessage());
        }
    }

    private Observable<FirstSecondPair<Long, Long>> getCompleteCartRequestData() {
        return Observable.fromCallable(new Callable<FirstSecondPair<Long, Long>>() {
            @Override
            public FirstSecondPair<Long, Long> call() throws Exception {
                return readCompleteCartRequestData();
            }

            // Reads the completed-cart cursor in the same way as the active one, under its own two
            // setting keys.
            private FirstSecondPair<Long, Long> readCompleteCartRequestData() {
                FirstSecondPair<Long, Long> second = null;
                try {
                    long secondCartRequestVersion = getLongSetting("DATA_VERSION_DELIVERY_COMPLETE_CART_VERSION");
                    long secondCartRequestLastId = getLongSetting("DATA_VERSION_DELIVERY_COMPLETE_CART_LAST_ID");
                    second = new FirstSecondPair<>(secondCartRequestVersion, secondCartRequestLastId);
                } catch (Exception e) {
                    AppLog.logVerbose("getCartRequestData " + e.getMessage());
                }
                return second;
            }
        });
    }

    /**
     * Stores the completed-cart cursor; as with the active cursor, failures are only logged.
     */
    private void saveCompleteCartRequestData(long version, long lastId) {
        try {
            putLongSetting("DATA_VERSION_DELIVERY_COMPLETE_CART_VERSION", version);
            putLongSetting("DATA_VERSION_DELIVERY_COMPLETE_CART_LAST_ID", lastId);
        } catch (Exception e) {
            AppLog.logVerbose("setCartRequestData " + e.getMessage());
        }
    }

    @Override
    public Observable<List<OrderCart>> getRemoteCarts() {
        // Reads only the local table, newest first; no network call is made.
        return Observable.fromCallable(new Callable<List<OrderCart>>() {
            @Override
            public List<OrderCart> call() throws Exception {
                return readCarts();
            }

            private List<OrderCart> readCarts() {
                return queryAllCarts();
            }
        });
    }

    /**
     * Ordered by AddTime descending, so the newest carts come first in both getRemoteCarts and the
     * multi-cart event.
     */
    private List<OrderCart> queryAllCarts() {
        return DBDataConverters.toCarts(daoSession.queryBuilder(DBDeliveryCart.class).orderDesc(DBDeliveryCartDao.Properties.AddTime).list(), false, DBDataConverters.entityToCart);
    }

    @Override
    public Observable<Boolean> updateCartDelivering(OrderCart cart, boolean isAssign) {
        // Writes the caller's cart as it is, with no server round trip and no status mapping.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return updateLocal();
            }

            private Boolean updateLocal() {
                daoSession.insert(DBDataConverters.cartToEntity.convert(cart, false));
                // Only assignments refresh the pending count and post the cart; other local
                // updates are saved without any event.
                if (isAssign) {
                    AppLog.logInfo("[NowDelivery] sendDeliveryStateChange in [localUpdateDeliveryCart]");
                    cacheCarts(null);
                    communication.post(CartItemsEvent.ofItem(cart));
                }
                return true;
            }
        });
    }

    @Override
    public Observable<ApiResponse> getDeliveryInfo() {
        // Returns the remote refresh response as it is, without touching the local table or
        // posting events.
        return NetworkUtils.wrap(deliveryCartService.refreshCart());
    }
}
