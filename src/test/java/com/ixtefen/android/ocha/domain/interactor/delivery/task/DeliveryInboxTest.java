package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.communication.event.AutoAcceptCartEvent;
import com.ixtefen.android.ocha.domain.communication.event.CartItemsEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryShop;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCartDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscriber;
import rx.observers.TestSubscriber;

/**
 * A delivery order placed at the provider reaches the inbox, is accepted once with a pickup
 * time and a note, and cannot be accepted again; carts announced for auto-accept are picked out
 * of the cart changes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryInboxTest {

    private DeliveryShop shop;

    @Before
    public void openShop() throws Exception {
        shop = new DeliveryShop();
    }

    @After
    public void closeShop() throws Exception {
        shop.stop();
    }

    @Test
    public void aPlacedOrderReachesTheInboxAndIsAcceptedOnce() throws Exception {
        JsonObject placed = shop.placeOrder("{\"shop_id\": 1001, \"customer_name\": \"An\", \"items\": ["
                + "{\"item_cid\": \"item-tea\", \"quantity\": 2}, {\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}");
        String cartId = placed.getAsJsonObject("cart_pack").getAsJsonObject("cart").get("client_id").getAsString();

        List<OrderCart> inbox = DeliveryShop.run(new GetDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository))
                .getOnNextEvents().get(0);

        OrderCart order = null;
        for (OrderCart cart : inbox) {
            if (cart.clientId.equals(cartId)) {
                order = cart;
            }
        }
        assertNotNull("the new order is in the inbox", order);
        assertEquals(3, inbox.size());
        assertEquals(1, order.getDeliveryStatus());
        assertEquals(2, order.cartItems.size());
        assertEquals(3, order.countEnabledItemQuantity());
        assertEquals(0, new BigDecimal("50000").compareTo(order.totalPrice));
        assertEquals(1, row(cartId).getDeliveryStatus());

        long pickup = placed.getAsJsonObject("cart_pack").getAsJsonObject("delivery").get("pickup_time").getAsLong() + 600;
        TestSubscriber<OrderCart> accepted = DeliveryShop.run(new SaveDeliveryCartTask(shop.executor, shop.scheduler, shop.repository)
                .setCart(order).setTimestamp(pickup).setReason("Ready in 20 minutes"));

        assertEquals(3, accepted.getOnNextEvents().get(0).getDeliveryStatus());
        JsonObject held = shop.held(cartId).getAsJsonObject("delivery");
        assertEquals(3, held.get("delivery_status").getAsInt());
        assertEquals(pickup, held.get("pickup_time").getAsLong());
        assertEquals("Ready in 20 minutes", held.get("note").getAsString());
        assertEquals(3, row(cartId).getDeliveryStatus());

        TestSubscriber<OrderCart> again = DeliveryShop.run(new SaveDeliveryCartTask(shop.executor, shop.scheduler, shop.repository)
                .setCart(order).setTimestamp(pickup).setReason(""));
        assertEquals("the order is no longer pending", 501,
                ((BaseRuntimeException) again.getOnErrorEvents().get(0)).getErrorCode());
        assertEquals(3, shop.held(cartId).getAsJsonObject("delivery").get("delivery_status").getAsInt());
    }

    @Test
    public void anOrderShownInTheInboxNoLongerCountsAsUnseen() throws Exception {
        shop.placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Chi\", \"items\": [{\"item_cid\": \"item-iced-coffee\", \"quantity\": 2}]}");
        TestSubscriber<DeliveryState> states = new TestSubscriber<>();
        new GetDeliveryStateTask(shop.executor, shop.scheduler, shop.repository).subscribe(states);
        Thread.sleep(500);

        List<OrderCart> inbox = DeliveryShop.run(new GetDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository))
                .getOnNextEvents().get(0);
        DeliveryState synced = states.getOnNextEvents().get(states.getOnNextEvents().size() - 1);
        assertEquals("one order waits for the shop", 1, synced.numberOfPendingOrder);
        assertEquals(1, synced.numberOfUnseenOrder);

        SaveDeliveryCartsTask seen = new SaveDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository);
        seen.setCarts(inbox);
        DeliveryShop.run(seen);

        DeliveryState after = states.getOnNextEvents().get(states.getOnNextEvents().size() - 1);
        assertEquals(1, after.numberOfPendingOrder);
        assertEquals(0, after.numberOfUnseenOrder);
    }

    @Test
    public void onlyTheCartsAnnouncedForAutoAcceptArePickedOutAndEachOnce() throws Exception {
        TestSubscriber<List<OrderCart>> picked = new TestSubscriber<>();
        new AutoAcceptCartMonitoringTask(shop.eventBus, shop.executor, shop.scheduler).subscribe(picked);
        final List<DeliveryState> states = new ArrayList<>();
        shop.eventBus.subscribe(DeliveryState.class, new Subscriber<DeliveryState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DeliveryState state) {
                states.add(state);
            }
        });

        // the bus takes its subscribers on its computation thread: let them settle first
        Thread.sleep(500);
        shop.eventBus.post(new AutoAcceptCartEvent(Arrays.asList("a", "b")));
        shop.eventBus.post(CartItemsEvent.ofItems(Arrays.asList(cart("a"), cart("c"))));
        shop.eventBus.post(CartItemsEvent.ofItem(cart("b")));
        shop.eventBus.post(CartItemsEvent.ofItem(cart("a")));

        List<List<OrderCart>> emitted = picked.getOnNextEvents();
        assertEquals(3, emitted.size());
        assertEquals(1, emitted.get(0).size());
        assertEquals("a", emitted.get(0).get(0).clientId);
        assertEquals("b", emitted.get(1).get(0).clientId);
        assertNull("nothing is pending once both were picked", emitted.get(2));
        assertEquals(2, states.size());
        assertTrue(states.get(0).isAutoAccept);
        assertEquals(1, states.get(0).numberOfUnseenOrder);
    }

    private DBDeliveryCart row(String cartId) {
        return shop.db.queryBuilder(DBDeliveryCart.class).where(DBDeliveryCartDao.Properties.ClientId.eq(cartId)).unique();
    }

    private static OrderCart cart(String clientId) {
        OrderCart cart = new OrderCart();
        cart.clientId = clientId;
        return cart;
    }
}
