package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.content.Context;
import android.net.ConnectivityManager;

import java.math.BigDecimal;
import java.util.Collections;

import rx.observers.TestSubscriber;

/**
 * The current sale saved as an open bill for a table, the way the bill panel saves it (the
 * cart builder over the cart store and /api/cart/update/): the bill is kept on this device and
 * on the server with its items, and the panel starts a new sale; saved without a network, it
 * stays on this device to be sent later.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveBillTest {

    private SellingShop shop;

    @Before
    public void setUp() throws Exception {
        shop = new SellingShop();
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void aSaleSavedForTableThreeIsAnOpenBillHereAndOnTheServer() {
        add(SellingShop.item("Latte", "30000"));
        add(SellingShop.item("Cake", "25000"));

        BuildCartTask save = shop.buildCartTask();
        save.reset();
        save.setDineType(DineType.DINE_IN).setTableNumber(3).setCustomerCount(2).setNote("no sugar");
        TestSubscriber<CartPair> saved = SellingShop.run(save);

        saved.assertNoErrors();
        Cart bill = saved.getOnNextEvents().get(0).getFirst();
        assertTrue(shop.stagingCart.stagingItems == null || shop.stagingCart.stagingItems.isEmpty());

        Cart here = shop.carts().loadByKey(bill.clientId).toBlocking().first();
        assertNotNull(here);
        assertEquals(3, here.tableNumber);
        assertEquals(2, here.cartItems.size());
        assertEquals(0, new BigDecimal("55000").compareTo(here.totalDisplay));

        CartListResponse open = shop.cartApi().getCartId().toBlocking().first();
        Cart held = null;
        for (Cart cart : open.cartList) {
            if (bill.clientId.equals(cart.clientId)) {
                held = cart;
            }
        }
        assertNotNull(held);
        assertEquals(3, held.tableNumber);
        CartPacksResult packs = shop.cartApi().getCartDetail(Collections.singletonList(held.serverId)).toBlocking().first();
        CartPayload pack = packs.cartPacks.get(0);
        assertEquals(2, pack.items.size());
        assertEquals("no sugar", pack.cart.note);
    }

    @Test
    public void aSaleSavedWithoutNetworkStaysOnThisDeviceOnly() {
        add(SellingShop.item("Latte", "30000"));
        add(SellingShop.item("Cake", "25000"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        BuildCartTask save = shop.buildCartTask();
        save.reset();
        save.setDineType(DineType.DINE_IN).setTableNumber(5).setCustomerCount(1);
        TestSubscriber<CartPair> saved = SellingShop.run(save);

        saved.assertNoErrors();
        Cart here = shop.carts().loadByKey(saved.getOnNextEvents().get(0).getFirst().clientId).toBlocking().first();
        assertEquals(2, here.cartItems.size());
        assertEquals(0, here.serverId);
        assertFalse(hasOpenBillOnServer(here.clientId));
    }

    private boolean hasOpenBillOnServer(String clientId) {
        for (Cart cart : shop.cartApi().getCartId().toBlocking().first().cartList) {
            if (clientId.equals(cart.clientId)) {
                return true;
            }
        }
        return false;
    }

    private void add(com.ixtefen.android.ocha.domain.interactor.item.model.Item item) {
        AddItemToCartTask task = shop.addItemTask();
        task.setItem(item);
        SellingShop.run(task).assertNoErrors();
    }
}
