package com.ixtefen.android.ocha.framework.service.cart;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCartDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberDataDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Carts of this device: kept in the local database (DBCart and its item, price, discount, extra
 * fee and member rows) and sent to the server through CartRepository (/api/cart/update/). A cart
 * that could not be sent stays dirty and goes with the next upload (hasCart). Every change is
 * announced with a CartEvent; carts from the server as both UPDATE and UPDATE_FROM_SERVER.
 */
public class CartRepositoryImpl extends BaseDbService implements CartInteractor {

    private final DbSession db;
    private final EventBus eventBus;
    private final CartRepository cartService;
    private final Gson gson = new Gson();

    public CartRepositoryImpl(DbSession db, EventBus eventBus, CartRepository cartService) {
        super(db, eventBus);
        this.db = db;
        this.eventBus = eventBus;
        this.cartService = cartService;
    }

    // ---- reading

    @Override
    public Observable<Cart> getById(String id) {
        return loadByKey(id);
    }

    @Override
    public Observable<Cart> loadByKey(final String clientId) {
        return Observable.fromCallable(() -> loadLocal(clientId));
    }

    @Override
    public Observable<List<Cart>> getAll() {
        return loadAll();
    }

    @Override
    public Observable<List<Cart>> loadAll() {
        return Observable.fromCallable(this::loadEnabled);
    }

    @Override
    public Observable<List<Cart>> getSavedCarts() {
        return loadAll();
    }

    /**
     * The stored carts, then the carts as the server has them.
     */
    @Override
    public Observable<List<Cart>> getActiveCarts() {
        return Observable.concat(loadAll(), getAllCarts());
    }

    /**
     * All carts from the server, stored locally; the stored carts when the server can't be
     * reached.
     */
    @Override
    public Observable<List<Cart>> getAllCarts() {
        return cartService.getCartId()
                .flatMap(this::loadDetails)
                .onErrorResumeNext(error -> {
                    AppLog.logException(error);
                    return loadAll();
                });
    }

    /**
     * Carts changed on the server since the given cart version, page after page while the server
     * has more; the reply's cart version is stored once its carts are.
     */
    @Override
    public Observable<List<Cart>> loadCartsById(long version) {
        return cartService.getCartIdByVersion(version).concatMap(response -> loadDetails(response)
                .doOnCompleted(() -> putLongSetting(SyncKeys.SyncType.CART, response.cartVersion))
                .concatWith(response.hasMore ? loadCartsById(response.cartVersion) : Observable.empty()));
    }

    @Override
    public Observable<List<Cart>> loadCartsByIds(List<Long> ids) {
        if (ids == null) {
            return loadAll();
        }
        if (ids.isEmpty()) {
            return Observable.just((List<Cart>) new ArrayList<Cart>());
        }
        return cartService.getCartDetail(ids).map(result -> storePacks(result, CartEvent.CartAction.UPDATE_FROM_SERVER));
    }

    @Override
    public Observable<List<Cart>> loadCartsByNames(final List<String> clientIds) {
        return Observable.fromCallable(() -> {
            List<Cart> carts = new ArrayList<>();
            if (clientIds != null) {
                for (String clientId : clientIds) {
                    Cart cart = loadLocal(clientId);
                    if (cart != null) {
                        carts.add(cart);
                    }
                }
            }
            return carts;
        });
    }

    /**
     * Server ids of the stored carts first, their client ids second.
     */
    @Override
    public Observable<FirstSecondPair<List<Long>, List<String>>> getCartItemIds() {
        return Observable.fromCallable(() -> {
            List<Long> serverIds = new ArrayList<>();
            List<String> clientIds = new ArrayList<>();
            for (DBCart row : db.queryBuilder(DBCart.class).where(DBCartDao.Properties.enabled.eq(true)).list()) {
                if (row.getServerId() > 0) {
                    serverIds.add(row.getServerId());
                }
                clientIds.add(row.getClientId());
            }
            return new FirstSecondPair<>(serverIds, clientIds);
        });
    }

    /**
     * Number of enabled carts that have not reached the server yet.
     */
    @Override
    public Long getCurrentCartId() {
        return db.queryBuilder(DBCart.class)
                .where(DBCartDao.Properties.dirty.eq(true), DBCartDao.Properties.enabled.eq(true))
                .count();
    }

    // ---- writing

    /**
     * Stores the cart locally, to be sent later.
     */
    @Override
    public Observable<Cart> saveCart(final Cart cart) {
        return Observable.fromCallable(() -> {
            store(cart, true);
            post(CartEvent.CartAction.UPDATE, Collections.singletonList(cart));
            return cart;
        });
    }

    @Override
    public Observable<Cart> updateCart(Cart cart) {
        return updateCarts(Collections.singletonList(cart)).map(carts -> carts == null || carts.isEmpty() ? cart : carts.get(0));
    }

    /**
     * Sends the carts to the server and stores what it returns; when that fails they are stored
     * locally as they are and stay dirty.
     */
    @Override
    public Observable<List<Cart>> updateCarts(final List<Cart> carts) {
        return cartService.createOrUpdateCart(carts)
                .map(result -> {
                    if (result == null || result.cartPacks == null) {
                        return storeLocal(carts);
                    }
                    return storePacks(result, CartEvent.CartAction.UPDATE);
                })
                .onErrorReturn(error -> {
                    AppLog.logException(error);
                    return storeLocal(carts);
                });
    }

    @Override
    public Observable<List<Cart>> checkoutCarts(List<Cart> carts) {
        return updateCarts(carts);
    }

    /**
     * Sends the carts; true when the server took them, false when they were only stored locally.
     */
    @Override
    public Observable<Boolean> canCheckout(final List<Cart> carts) {
        return cartService.createOrUpdateCart(carts)
                .map(result -> {
                    if (result != null && result.cartPacks != null) {
                        storePacks(result, CartEvent.CartAction.UPDATE);
                        return true;
                    }
                    storeLocal(carts);
                    return false;
                })
                .onErrorReturn(error -> {
                    AppLog.logException(error);
                    storeLocal(carts);
                    return false;
                });
    }

    /**
     * Stores the carts locally without sending them.
     */
    @Override
    public Observable<List<Cart>> syncCarts(List<Cart> carts) {
        return calculateCartTotals(carts);
    }

    @Override
    public Observable<List<Cart>> calculateCartTotals(final List<Cart> carts) {
        return Observable.fromCallable(() -> storeLocal(carts));
    }

    @Override
    public Observable<List<Cart>> saveAll(List<Cart> list) {
        return calculateCartTotals(list);
    }

    /**
     * Sends the carts that have not reached the server yet; true when none is left behind.
     */
    @Override
    public Observable<Boolean> hasCart() {
        return Observable.fromCallable(this::loadDirty)
                .flatMap(dirty -> {
                    if (dirty.isEmpty()) {
                        return Observable.just(true);
                    }
                    return canCheckout(dirty);
                });
    }

    // ---- print counts

    @Override
    public void markCartPrinted(String clientId) {
        DBCart row = findCart(clientId);
        if (row == null) {
            return;
        }
        row.setPrintingCount(row.getPrintingCount() + 1);
        db.insert(row);
        post(CartEvent.CartAction.UPDATE_PRINT_COUNT, Collections.singletonList(DBDataConverters.CART_FOR_SYNC.convert(row, false)));
    }

    @Override
    public Observable<Boolean> updatePrintedCarts(final List<PrintLog> printLogs) {
        return Observable.fromCallable(() -> {
            if (printLogs == null || printLogs.isEmpty()) {
                return true;
            }
            List<String> clientIds = new ArrayList<>();
            for (PrintLog log : printLogs) {
                clientIds.add(log.objectCid);
            }
            List<Cart> carts = new ArrayList<>();
            for (String clientId : clientIds) {
                Cart cart = loadLocal(clientId);
                if (cart != null) {
                    carts.add(cart);
                }
            }
            applyPromotions(carts, printLogs);
            return true;
        });
    }

    /**
     * Raises the print count of each cart to the count of its print log where that is higher, and
     * stores the changed carts.
     */
    @Override
    public List<Cart> applyPromotions(List<Cart> carts, List<PrintLog> printLogs) {
        if (carts == null || printLogs == null) {
            return carts;
        }
        Map<String, Cart> byId = new HashMap<>();
        for (Cart cart : carts) {
            byId.put(cart.clientId, cart);
        }
        List<Cart> changed = new ArrayList<>();
        for (PrintLog log : printLogs) {
            Cart cart = byId.get(log.objectCid);
            if (cart != null && cart.printingCount < log.printingCount) {
                cart.printingCount = log.printingCount;
                changed.add(cart);
            }
        }
        if (!changed.isEmpty()) {
            for (Cart cart : changed) {
                DBCart row = findCart(cart.clientId);
                if (row != null) {
                    row.setPrintingCount(cart.printingCount);
                    db.insert(row);
                }
            }
            post(CartEvent.CartAction.UPDATE_PRINT_COUNT, changed);
        }
        return carts;
    }

    // ---- storage

    private Observable<List<Cart>> loadDetails(CartListResponse response) {
        List<Long> ids = new ArrayList<>();
        if (response != null && response.cartList != null) {
            for (Cart cart : response.cartList) {
                ids.add(cart.serverId);
            }
        }
        if (ids.isEmpty()) {
            return Observable.just((List<Cart>) new ArrayList<Cart>());
        }
        return cartService.getCartDetail(ids).map(result -> storePacks(result, CartEvent.CartAction.UPDATE_FROM_SERVER));
    }

    private List<Cart> storeLocal(List<Cart> carts) {
        List<Cart> stored = new ArrayList<>();
        if (carts != null) {
            for (Cart cart : carts) {
                if (cart != null) {
                    store(cart, true);
                    stored.add(cart);
                }
            }
        }
        post(CartEvent.CartAction.UPDATE, stored);
        return stored;
    }

    private List<Cart> storePacks(CartPacksResult result, CartEvent.CartAction action) {
        List<Cart> carts = new ArrayList<>();
        if (result != null && result.cartPacks != null) {
            for (CartPayload payload : result.cartPacks) {
                Cart cart = fromPayload(payload);
                if (cart != null) {
                    store(cart, false);
                    carts.add(cart);
                }
            }
        }
        if (action == CartEvent.CartAction.UPDATE_FROM_SERVER) {
            post(CartEvent.CartAction.UPDATE, carts);
        }
        post(action, carts);
        return carts;
    }

    private static Cart fromPayload(CartPayload payload) {
        if (payload == null || payload.cart == null) {
            return null;
        }
        Cart cart = payload.cart;
        cart.cartItems = payload.items != null ? payload.items : new ArrayList<>();
        for (CartItem item : cart.cartItems) {
            item.cartKey = cart.clientId;
        }
        cart.cartCharges = payload.cartDiscounts != null ? payload.cartDiscounts : new ArrayList<>();
        cart.cartModifiers = payload.extraFees != null ? payload.extraFees : new ArrayList<>();
        cart.cartAdditions = payload.editings;
        cart.tableInfos = payload.tables;
        cart.membership = payload.cartMember;
        cart.setStatus(1);
        return cart;
    }

    private void post(CartEvent.CartAction action, List<Cart> carts) {
        if (eventBus != null && carts != null && !carts.isEmpty()) {
            eventBus.post(new CartEvent(action, carts));
        }
    }

    private DBCart findCart(String clientId) {
        if (clientId == null) {
            return null;
        }
        return db.queryBuilder(DBCart.class).where(DBCartDao.Properties.clientId.eq(clientId)).unique();
    }

    private List<Cart> loadEnabled() {
        List<Cart> carts = new ArrayList<>();
        for (DBCart row : db.queryBuilder(DBCart.class).where(DBCartDao.Properties.enabled.eq(true)).list()) {
            carts.add(DBDataConverters.CART_FOR_SYNC.convert(row, false));
        }
        Collections.sort(carts);
        return carts;
    }

    private List<Cart> loadDirty() {
        List<Cart> carts = new ArrayList<>();
        for (DBCart row : db.queryBuilder(DBCart.class).where(DBCartDao.Properties.dirty.eq(true)).list()) {
            carts.add(DBDataConverters.CART_FOR_SYNC.convert(row, false));
        }
        return carts;
    }

    private Cart loadLocal(String clientId) {
        DBCart row = findCart(clientId);
        return row == null ? null : DBDataConverters.CART_FOR_SYNC.convert(row, false);
    }

    /**
     * Writes the cart and its children, replacing the rows it had before.
     */
    private synchronized void store(Cart cart, boolean dirty) {
        String cartId = cart.clientId;
        db.deleteEntities(db.queryBuilder(DBCartItem.class).where(DBCartItemDao.Properties.cartId.eq(cartId)).list());
        db.deleteEntities(db.queryBuilder(DBCartDiscount.class).where(DBCartDiscountDao.Properties.cartId.eq(cartId)).list());
        db.deleteEntities(db.queryBuilder(DBCartExtraFee.class).where(DBCartExtraFeeDao.Properties.cartId.eq(cartId)).list());
        db.deleteEntities(db.queryBuilder(DBCartMemberData.class).where(DBCartMemberDataDao.Properties.cartCid.eq(cartId)).list());

        List<Object> rows = new ArrayList<>();
        rows.add(toRow(cart, dirty));
        if (cart.cartItems != null) {
            for (CartItem item : cart.cartItems) {
                rows.add(toRow(cartId, item, dirty));
                if (item.cartItemPrice != null) {
                    rows.add(toRow(item.clientId, item.cartItemPrice, dirty));
                }
            }
        }
        if (cart.cartCharges != null) {
            for (CartDiscount discount : cart.cartCharges) {
                rows.add(toRow(cartId, discount, dirty));
            }
        }
        if (cart.cartModifiers != null) {
            for (CartExtraFee fee : cart.cartModifiers) {
                rows.add(toRow(cartId, fee, dirty));
            }
        }
        if (cart.membership != null) {
            rows.add(toRow(cartId, cart.membership, dirty));
        }
        db.insertAll(rows);
        cart.setStatus(1);
    }

    private DBCart toRow(Cart cart, boolean dirty) {
        DBCart row = new DBCart();
        row.setClientId(cart.clientId);
        row.setServerId(cart.serverId);
        row.setClientData(cart.clientData);
        row.setEnabled(cart.enabled);
        row.setUpdateTime(cart.updTime);
        row.setAddTime(cart.addTime);
        row.setDirty(dirty);
        row.setCustomerCount(cart.customerCount);
        row.setName(cart.name);
        row.setNote(cart.note);
        row.setQueueNumber(cart.getQueueNumber());
        row.setTableNumber(cart.tableNumber);
        row.setTotalPrice(cart.totalPrice == null ? null : cart.totalPrice.toPlainString());
        row.setDineType(cart.dineType);
        row.setProvider(cart.provider);
        row.setClientTime(cart.clientTime);
        row.setUid(cart.uid);
        row.setDeviceId(cart.deviceId);
        row.setExtraData(cart.extraData == null ? null : gson.toJson(cart.extraData));
        row.setStatus(cart.getStatus());
        row.setPercentageDiscountUsages(gson.toJson(cart.percentDiscountUsageList));
        row.setPriceDiscountUsages(gson.toJson(cart.priceDiscountUsageList));
        row.setCartEditData(gson.toJson(cart.cartAdditions));
        row.setTablesData(gson.toJson(cart.tableInfos));
        row.setPrintingCount(cart.printingCount);
        row.setAppType(cart.appType);
        row.setCartMemberCid(cart.membership == null ? null : cart.membership.clientId);
        return row;
    }

    private DBCartItem toRow(String cartId, CartItem item, boolean dirty) {
        DBCartItem row = new DBCartItem();
        row.setClientId(item.clientId);
        row.setCartId(cartId);
        row.setServerId(item.serverId);
        row.setClientData(item.clientData);
        row.setEnabled(item.enabled);
        row.setUpdateTime(item.updTime);
        row.setAddTime(item.addTime);
        row.setDirty(dirty);
        row.setItemId(item.itemId);
        row.setItemName(item.itemName);
        row.setCategoryId(item.categoryId);
        row.setCategoryName(item.categoryName);
        row.setPriceName(item.priceName);
        row.setNote(item.note);
        row.setQuantity(item.quantity);
        row.setWeight(item.weight == null ? null : item.weight.toPlainString());
        row.setCartItemType(item.cartItemType);
        row.setUnitCid(item.unitCid);
        row.setUnitName(item.unitName);
        row.setSequence(item.sequence);
        row.setPercentageDiscountUsages(gson.toJson(item.percentageDiscountUsages));
        row.setCartItemPriceId(item.cartItemPrice == null ? null : item.cartItemPrice.clientId);
        row.setModifierOptionList(gson.toJson(item.modifierOptionList));
        row.setUid(item.uid);
        row.setDeviceId(item.deviceId);
        return row;
    }

    private static DBCartItemPrice toRow(String itemId, CartItemPrice price, boolean dirty) {
        DBCartItemPrice row = new DBCartItemPrice();
        row.setClientId(price.clientId);
        row.setServerId(price.serverId);
        row.setCartItemId(itemId);
        row.setItemPriceId(price.itemPriceId);
        row.setName(price.name);
        row.setPrice(price.price == null ? null : price.price.toPlainString());
        row.setClientData(price.clientData);
        row.setEnabled(price.enabled);
        row.setUpdateTime(price.updTime);
        row.setAddTime(price.addTime);
        row.setUid(price.uid);
        row.setDeviceId(price.deviceId);
        row.setDirty(dirty);
        return row;
    }

    private static DBCartDiscount toRow(String cartId, CartDiscount discount, boolean dirty) {
        DBCartDiscount row = new DBCartDiscount();
        row.setClientId(discount.clientId);
        row.setServerId(discount.serverId);
        row.setCartId(cartId);
        row.setClientData(discount.clientData);
        row.setEnabled(discount.enabled);
        row.setUpdateTime(discount.updTime);
        row.setAddTime(discount.addTime);
        row.setDirty(dirty);
        row.setDiscountId(discount.discountId);
        row.setName(discount.name);
        row.setValue(discount.value == null ? null : discount.value.toPlainString());
        row.setDiscountType(discount.discountType);
        row.setQuantity(discount.quantity);
        row.setUid(discount.uid);
        row.setDeviceId(discount.deviceId);
        return row;
    }

    /**
     * DBCartExtraFee keeps the columns of DBCartExtraFeeDao under other accessor names (uid is
     * CLIENT_ID, remoteId SERVER_ID, syncTime UID, createdTime DEVICE_ID, status SECTION, type
     * SEQUENCE, name TEXT, code TEXT_EN, note PERCENT, sortOrder TYPE, description EXTRA_FEE_ID,
     * extra VALUE, version UPDATE_TIME, updatedTime ADD_TIME, reference CART_ID, remark
     * CLIENT_DATA, synced ENABLED, locked DIRTY).
     */
    private static DBCartExtraFee toRow(String cartId, CartExtraFee fee, boolean dirty) {
        DBCartExtraFee row = new DBCartExtraFee();
        row.setUid(fee.clientId);
        row.setRemoteId(fee.serverId);
        row.setSyncTime(fee.uid);
        row.setCreatedTime(fee.deviceId);
        row.setStatus(fee.section);
        row.setType(fee.sequence);
        row.setName(fee.text);
        row.setCode(fee.textEn);
        row.setNote(fee.percent == null ? null : fee.percent.toPlainString());
        row.setSortOrder(fee.type);
        row.setDescription(fee.extraFeeId);
        row.setExtra(fee.value == null ? null : fee.value.toPlainString());
        row.setVersion(fee.updTime);
        row.setUpdatedTime(fee.addTime);
        row.setReference(cartId);
        row.setRemark(fee.clientData);
        row.setSynced(fee.enabled);
        row.setLocked(dirty);
        return row;
    }

    private static DBCartMemberData toRow(String cartId, CartMemberData member, boolean dirty) {
        DBCartMemberData row = new DBCartMemberData();
        row.setClientId(member.clientId);
        row.setServerId(member.serverId);
        row.setUid(member.getUid() == null ? 0 : member.getUid());
        row.setMemberId(member.getMemberId() == null ? 0 : member.getMemberId());
        row.setCartCid(cartId);
        row.setDeviceId(member.getDeviceId() == null ? 0 : member.getDeviceId());
        row.setAddTime(member.addTime);
        row.setUpdateTime(member.updTime);
        row.setClientTime(member.getClientTime() == null ? 0 : member.getClientTime());
        row.setEnabled(member.enabled);
        row.setClientData(member.clientData);
        row.setRedeemPoints(member.getPointsEarned() == null ? 0 : member.getPointsEarned());
        row.setRedeemValue(member.getMoneyAmount() == null ? null : member.getMoneyAmount().toPlainString());
        row.setDirty(dirty);
        return row;
    }
}
