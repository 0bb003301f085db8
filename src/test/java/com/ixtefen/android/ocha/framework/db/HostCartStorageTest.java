package com.ixtefen.android.ocha.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.base.SyncPayload;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccount;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.host.HostCartDataStore;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostCartStorageTest {

    private static CriticalDBManager db(String name) {
        return new CriticalDBManager(RuntimeEnvironment.getApplication(), name);
    }

    /** A cart of table 7 with an item and its price, a discount, an extra fee and a member. */
    private static CartPayload pack() {
        CartPayload pack = new CartPayload();
        pack.cart = new Cart();
        pack.cart.tableNumber = 7;
        pack.cart.totalPrice = new BigDecimal("12.50");
        CartItem item = new CartItem();
        item.itemName = "Tea";
        item.quantity = 2;
        item.cartItemPrice = new CartItemPrice();
        item.cartItemPrice.price = new BigDecimal("6.25");
        CartDiscount discount = new CartDiscount();
        discount.name = "Happy hour";
        discount.value = BigDecimal.ONE;
        CartExtraFee fee = new CartExtraFee();
        fee.text = "Service";
        fee.value = new BigDecimal("1.25");
        pack.items = Collections.singletonList(item);
        pack.cartDiscounts = Collections.singletonList(discount);
        pack.extraFees = Collections.singletonList(fee);
        pack.cartMember = new CartMemberData(5L, 9L, 100L, null, 2L);
        return pack;
    }

    @Test
    public void cartWithItsPartsReadsBackFromTheSlaveDatabase() {
        CriticalDBManager slave = db("4001_Slave");
        CartPayload pack = pack();
        Cart cart = pack.cart;
        cart.hostId = 3;
        cart.membership = pack.cartMember;
        CartItem item = pack.items.get(0);
        item.cartKey = cart.clientId;
        item.cartItemPrice.ownerKey = item.clientId;
        pack.cartDiscounts.get(0).cartDiscountId = cart.clientId;
        pack.extraFees.get(0).cartCid = cart.clientId;
        pack.cartMember.setCartCid(cart.clientId);

        slave.insert(CartConverters.fromCart(cart, true));
        slave.insertAll(DBDataConverters.convert(pack.items, true, CartConverters.fromCartItem()));
        slave.insertAll(DBDataConverters.convert(Arrays.asList(item.cartItemPrice, null), true, CartConverters.fromCartItemPrice()));
        slave.insertAll(DBDataConverters.convert(pack.cartDiscounts, true, CartConverters.fromCartDiscount()));
        slave.insertAll(DBDataConverters.convert(pack.extraFees, true, CartConverters.fromCartExtraFee()));
        slave.insert(CartConverters.fromMemberData(pack.cartMember, true));

        DBHostCart row = slave.getDaoSession().getHostCartDao().load(cart.clientId);
        assertTrue(row.getDirty());
        Cart back = CartConverters.slaveDBCartToCartConverter.convert(row, false);
        assertEquals(3, back.hostId);
        assertEquals(7, back.tableNumber);
        assertEquals(new BigDecimal("12.50"), back.totalPrice);
        assertEquals("Tea", back.cartItems.get(0).itemName);
        assertEquals(2, back.cartItems.get(0).quantity);
        assertEquals(new BigDecimal("6.25"), back.cartItems.get(0).cartItemPrice.price);
        assertEquals("Happy hour", back.cartCharges.get(0).name);
        assertEquals(new BigDecimal("1.25"), back.cartModifiers.get(0).value);
        assertEquals(Long.valueOf(9), back.membership.getMemberId());
    }

    @Test
    public void orderWithItsContentReadsBackFromTheSlaveDatabase() {
        CriticalDBManager slave = db("4002_Slave");
        Order order = new Order();
        order.hostId = 4;
        order.cashierName = "Ann";
        order.moneyPayable = new BigDecimal("30.00");
        order.content = new OrderContent();

        slave.insertAll(DBDataConverters.convert(Collections.singletonList(order), false, CartConverters.orderToDbConverter()));

        DBHostOrder row = slave.getDaoSession().getHostOrderDao().load(order.clientId);
        Order back = CartConverters.dbOrderToOrderPackConverter().convert(row, false);
        assertEquals(4, back.hostId);
        assertEquals("Ann", back.cashierName);
        assertEquals(new BigDecimal("30.00"), back.moneyPayable);
        assertTrue(back.content.order == back);
    }

    @Test
    public void cartASlaveSendsIsStoredDirtyInTheHostDatabaseWithAHostId() {
        CriticalDBManager host = db("4003_Master");
        HostCartDataStore store = new HostCartDataStore(host, new CartRepository(null));
        CartPayload first = pack();
        CartPayload second = pack();

        store.mergeCartItems(Arrays.asList(first, second));
        List<CartPayload> sent = store.mergeCartItems(Collections.singletonList(first));

        assertEquals(1, sent.get(0).cart.hostId);
        CartPayload stored = store.getCartItemsByIds(Collections.singletonList(2L)).get(0);
        assertEquals(second.cart.clientId, stored.cart.clientId);
        assertEquals(1, stored.items.size());
        assertEquals(new BigDecimal("6.25"), stored.items.get(0).cartItemPrice.price);
        assertEquals("Service", stored.extraFees.get(0).text);
        assertEquals(2, store.getAllCarts().size());
        assertTrue(host.getDaoSession().getHostCartDao().load(first.cart.clientId).getDirty());
        assertNull(store.findCart("unknown"));
    }

    @Test
    public void cartOfTheShopDatabaseReadsBackWholeAndSyncedMembersAreSaved() {
        CriticalDBManager shop = db("4004");
        DBCart cart = new DBCart();
        cart.setClientId("cart-1");
        cart.setEnabled(true);
        cart.setTableNumber(5);
        DBCartItem item = new DBCartItem();
        item.setClientId("item-1");
        item.setCartId("cart-1");
        item.setItemName("Coffee");
        DBCartItemPrice price = new DBCartItemPrice();
        price.setClientId("price-1");
        price.setCartItemId("item-1");
        price.setPrice("3.5");
        shop.insertAll(Arrays.asList(cart, item, price));

        Cart back = DBDataConverters.CART_FOR_SYNC.convert(shop.queryBuilder(DBCart.class).unique(), false);
        assertEquals(5, back.tableNumber);
        assertEquals("Coffee", back.cartItems.get(0).itemName);
        assertEquals("cart-1", back.cartItems.get(0).cartKey);
        assertEquals(new BigDecimal("3.5"), back.cartItems.get(0).cartItemPrice.price);

        MemberAccountInfo member = new MemberAccountInfo(1L, 2L, "Bee", "0812345678", 40L, "A-1", 0, null,
                null, null, null, null, null, true, null);
        member.serverId = 77;
        SyncChangesResponse response = new SyncChangesResponse();
        response.changes = new SyncPayload();
        response.changes.members = Collections.singletonList(member);
        new BaseDbService(shop, null) {
            void save(SyncChangesResponse changes) {
                saveSyncChanges(changes);
            }
        }.save(response);
        DBMemberAccount row = shop.queryBuilder(DBMemberAccount.class)
                .where(DBMemberAccountDao.Properties.serverId.eq(77)).unique();
        assertEquals("Bee", row.getName());
        assertEquals(40, row.getTotalPoint());
    }
}
