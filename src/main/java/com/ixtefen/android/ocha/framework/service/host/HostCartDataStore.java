package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.CartConverters;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMember;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The carts the host keeps for its slaves, in the host database (DBHostCart and its item, price,
 * discount, extra fee and member rows). A cart a slave sends is stored dirty with a host id of its
 * own (the next one after the largest stored); loadLocalCart sends the dirty carts to the server
 * and stores what it answers; the carts the server has changed come in through
 * loadCartFromServer and updateCartItems.
 */
public class HostCartDataStore implements CartDataStore {

    private final DbSession dbManager;
    private final CartRepository cartRequest;

    public HostCartDataStore(DbSession dbManager, CartRepository cartRequest) {
        this.dbManager = dbManager;
        this.cartRequest = cartRequest;
    }

    /**
     * Fetches the carts the server changed since the given version and stores those newer than the
     * stored copy (a stored cart still dirty keeps its local changes). False when a request
     * failed; the second part holds the stored carts.
     */
    @Override
    public synchronized Pair<Boolean, List<CartPayload>> loadCartFromServer(long value) {
        CartListResponse list = cartRequest.fetchCartIdByVersion(value);
        if (list != null && (list.errorCode == 401 || list.errorCode == 4)) {
            throw new NetworkException(list.errorCode, list.errorMessage);
        }
        if (list == null || !list.isSuccess()) {
            return new Pair<Boolean, List<CartPayload>>(false, Collections.<CartPayload>emptyList());
        }
        List<Long> serverIds = new ArrayList<>();
        if (list.cartList != null) {
            for (Cart cart : list.cartList) {
                DBHostCart row = findRow(cart.clientId);
                if (row == null || (!row.getDirty() && row.getUpdateTime() < cart.updTime)) {
                    serverIds.add(cart.serverId);
                }
            }
        }
        if (serverIds.isEmpty()) {
            return new Pair<Boolean, List<CartPayload>>(true, Collections.<CartPayload>emptyList());
        }
        CartPacksResult detail = cartRequest.fetchCartDetail(serverIds);
        if (detail == null || !detail.isSuccess()) {
            return new Pair<Boolean, List<CartPayload>>(false, Collections.<CartPayload>emptyList());
        }
        return new Pair<Boolean, List<CartPayload>>(true, store(detail.cartPacks, false));
    }

    @Override
    public synchronized Cart findCart(String id) {
        DBHostCart row = findRow(id);
        return row == null ? null : CartConverters.toCart(row, false, false);
    }

    @Override
    public synchronized CartPayload findCartItem(String id) {
        DBHostCart row = findRow(id);
        return row == null ? null : toPayload(row);
    }

    /** The carts with the given host ids, with their items, discounts, extra fees and member. */
    @Override
    public synchronized List<CartPayload> getCartItemsByIds(List<Long> ids) {
        List<CartPayload> packs = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return packs;
        }
        for (DBHostCart row : dbManager.queryBuilder(DBHostCart.class)
                .where(DBHostCartDao.Properties.HostId.in(ids)).list()) {
            packs.add(toPayload(row));
        }
        return packs;
    }

    /**
     * Sends the dirty carts to the server and stores the carts it answers, no longer dirty. False
     * when the server could not be reached or refused; the second part holds the stored carts.
     */
    @Override
    public synchronized Pair<Boolean, List<CartPayload>> loadLocalCart() {
        List<DBHostCart> dirty = dbManager.queryBuilder(DBHostCart.class)
                .where(DBHostCartDao.Properties.Dirty.eq(true)).list();
        if (dirty.isEmpty()) {
            return new Pair<Boolean, List<CartPayload>>(true, Collections.<CartPayload>emptyList());
        }
        List<Cart> carts = DBDataConverters.convert(dirty, false, CartConverters.slaveDBCartToCartConverter);
        CartPacksResult result = cartRequest.createOrUpdateCartSync(carts);
        if (result == null || !result.isSuccess()) {
            AppLog.logError("HostCartDataStore could not send %d carts: %s", carts.size(),
                    result == null ? null : result.errorMessage);
            // a lost login (401, 4) is raised, for the sync manager to log in again
            if (result != null && (result.errorCode == 401 || result.errorCode == 4)) {
                throw new NetworkException(result.errorCode, result.errorMessage);
            }
            return new Pair<Boolean, List<CartPayload>>(false, Collections.<CartPayload>emptyList());
        }
        return new Pair<Boolean, List<CartPayload>>(true, store(result.cartPacks, false));
    }

    /**
     * Stores the carts the server pushed (not dirty), except those older than the stored copy;
     * returns the stored ones.
     */
    @Override
    public synchronized List<CartPayload> updateCartItems(List<? extends CartPayload> items) {
        List<CartPayload> newer = new ArrayList<>();
        if (items != null) {
            for (CartPayload pack : items) {
                if (pack == null || pack.cart == null) {
                    continue;
                }
                DBHostCart row = findRow(pack.cart.clientId);
                if (row == null || row.getUpdateTime() <= pack.cart.updTime) {
                    newer.add(pack);
                }
            }
        }
        return store(newer, false);
    }

    /**
     * Stores the carts a slave sent, dirty until loadLocalCart has sent them; returns them as
     * stored, with their host ids.
     */
    @Override
    public synchronized List<CartPayload> mergeCartItems(List<? extends CartPayload> items) {
        return store(items, true);
    }

    /** Every cart of the host, disabled ones included, without their items. */
    @Override
    public synchronized List<Cart> getAllCarts() {
        List<Cart> carts = new ArrayList<>();
        for (DBHostCart row : dbManager.queryBuilder(DBHostCart.class).list()) {
            carts.add(CartConverters.toCart(row, false, true));
        }
        return carts;
    }

    // ----

    private DBHostCart findRow(String clientId) {
        if (clientId == null) {
            return null;
        }
        List<DBHostCart> rows = dbManager.queryBuilder(DBHostCart.class)
                .where(DBHostCartDao.Properties.ClientId.eq(clientId)).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private long nextHostId() {
        List<DBHostCart> last = dbManager.queryBuilder(DBHostCart.class)
                .orderDesc(DBHostCartDao.Properties.HostId).limit(1).list();
        return last.isEmpty() ? 1 : last.get(0).getHostId() + 1;
    }

    private static CartPayload toPayload(DBHostCart row) {
        Cart cart = CartConverters.toCart(row, false, false);
        CartPayload pack = new CartPayload();
        pack.cart = cart;
        pack.items = cart.cartItems;
        pack.cartDiscounts = cart.cartCharges;
        pack.extraFees = cart.cartModifiers;
        pack.tables = cart.tableInfos;
        pack.editings = cart.cartAdditions;
        pack.cartMember = cart.membership;
        return pack;
    }

    /**
     * Writes each pack's cart with its children in place of the stored ones; the cart keeps the
     * stored host id (or gets the next one) and the stored server id when the pack has none.
     */
    private List<CartPayload> store(List<? extends CartPayload> packs, boolean dirty) {
        List<CartPayload> stored = new ArrayList<>();
        if (packs == null) {
            return stored;
        }
        for (CartPayload pack : packs) {
            if (pack == null || pack.cart == null) {
                continue;
            }
            Cart cart = pack.cart;
            String cartId = cart.clientId;
            DBHostCart old = findRow(cartId);
            if (old != null) {
                cart.hostId = old.getHostId();
                if (cart.serverId == 0) {
                    cart.serverId = old.getServerId();
                }
            } else if (cart.hostId == 0) {
                cart.hostId = nextHostId();
            }
            cart.cartItems = pack.items;
            cart.cartCharges = pack.cartDiscounts;
            cart.cartModifiers = pack.extraFees;
            cart.tableInfos = pack.tables;
            cart.cartAdditions = pack.editings;
            cart.membership = pack.cartMember;
            removeChildren(cartId);

            List<Object> rows = new ArrayList<>();
            rows.add(CartConverters.fromCart(cart, dirty));
            if (pack.items != null) {
                for (CartItem item : pack.items) {
                    item.cartKey = cartId;
                    rows.add(CartConverters.fromCartItem().convert(item, dirty));
                    if (item.cartItemPrice != null) {
                        item.cartItemPrice.ownerKey = item.clientId;
                        rows.add(CartConverters.fromCartItemPrice().convert(item.cartItemPrice, dirty));
                    }
                }
            }
            if (pack.cartDiscounts != null) {
                for (CartDiscount discount : pack.cartDiscounts) {
                    discount.cartDiscountId = cartId;
                    rows.add(CartConverters.fromCartDiscount().convert(discount, dirty));
                }
            }
            if (pack.extraFees != null) {
                for (CartExtraFee fee : pack.extraFees) {
                    fee.cartCid = cartId;
                    rows.add(CartConverters.fromCartExtraFee().convert(fee, dirty));
                }
            }
            if (pack.cartMember != null) {
                pack.cartMember.setCartCid(cartId);
                rows.add(CartConverters.fromMemberData(pack.cartMember, dirty));
            }
            dbManager.insertAll(rows);
            stored.add(toPayload(findRow(cartId)));
        }
        return stored;
    }

    private void removeChildren(String cartId) {
        List<String> itemIds = new ArrayList<>();
        for (DBHostCartItem item : dbManager.queryBuilder(DBHostCartItem.class)
                .where(DBHostCartItemDao.Properties.cartId.eq(cartId)).list()) {
            itemIds.add(item.getClientId());
        }
        if (!itemIds.isEmpty()) {
            dbManager.queryBuilder(DBHostCartItemPrice.class)
                    .where(DBHostCartItemPriceDao.Properties.cartItemId.in(itemIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        dbManager.queryBuilder(DBHostCartItem.class).where(DBHostCartItemDao.Properties.cartId.eq(cartId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dbManager.queryBuilder(DBHostCartDiscount.class).where(DBHostCartDiscountDao.Properties.cartId.eq(cartId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dbManager.queryBuilder(DBHostCartExtraFee.class).where(DBHostCartExtraFeeDao.Properties.cartId.eq(cartId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dbManager.queryBuilder(DBHostCartMember.class).where(DBHostCartMemberDao.Properties.cartCid.eq(cartId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
