package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryShop;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.TimedCartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FoodyOrderRejectReasonType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

/**
 * A pending delivery order is rejected with its reason and the items out of stock; a reject
 * without a reason, or of an order already completed, is refused and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RejectDeliveryOrderTest {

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
    public void aPendingOrderIsRejectedWithTheItemsOutOfStock() throws Exception {
        OrderCart order = placeAndSync();
        OrderSyncResponse reason = new OrderSyncResponse();
        reason.rejectReasons = Collections.singletonList(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_MENU.id);
        TimedCartItem outOfStock = new TimedCartItem();
        outOfStock.cartItem = order.cartItems.get(0);
        outOfStock.startTime = 1800000000L;
        outOfStock.endTime = 1800003600L;
        reason.outOfStockItems = Collections.singletonList(outOfStock);

        TestSubscriber<OrderCart> rejected = DeliveryShop.run(
                new UpdateDeliveryCartTask(shop.executor, shop.scheduler, shop.repository).setCart(order).setMode(reason));

        assertEquals(5, rejected.getOnNextEvents().get(0).getDeliveryStatus());
        JsonObject held = shop.held(order.clientId);
        assertEquals(5, held.getAsJsonObject("delivery").get("delivery_status").getAsInt());
        JsonObject sent = held.getAsJsonObject("cancel_reason");
        assertEquals(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_WRONG_MENU.id, sent.getAsJsonArray("reject_reasons").get(0).getAsInt());
        JsonObject item = sent.getAsJsonArray("out_of_stock_items").get(0).getAsJsonObject();
        assertEquals("item-tea", item.getAsJsonObject("item").get("item_cid").getAsString());
        assertEquals(1800003600L, item.get("end_time").getAsLong());
    }

    @Test
    public void aRejectWithoutReasonOrOfACompletedOrderIsRefused() throws Exception {
        OrderCart order = placeAndSync();

        TestSubscriber<OrderCart> noReason = DeliveryShop.run(new UpdateDeliveryCartTask(shop.executor, shop.scheduler,
                shop.repository).setCart(order).setMode(new OrderSyncResponse()));
        assertEquals(1, ((BaseRuntimeException) noReason.getOnErrorEvents().get(0)).getErrorCode());
        assertEquals(1, shop.held(order.clientId).getAsJsonObject("delivery").get("delivery_status").getAsInt());

        // the orders kept on the device since the first sync
        GetDeliveryCartsTask kept = new GetDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository);
        kept.setRemote(true);
        OrderCart completed = null;
        for (OrderCart cart : DeliveryShop.run(kept).getOnNextEvents().get(0)) {
            if (cart.getDeliveryStatus() == 8) {
                completed = cart;
            }
        }
        OrderSyncResponse closed = new OrderSyncResponse();
        closed.rejectReasons = Collections.singletonList(FoodyOrderRejectReasonType.REJECT_REASON_TYPE_RESTAURANT_CLOSED.id);
        TestSubscriber<OrderCart> late = DeliveryShop.run(new UpdateDeliveryCartTask(shop.executor, shop.scheduler,
                shop.repository).setCart(completed).setMode(closed));
        assertEquals(501, ((BaseRuntimeException) late.getOnErrorEvents().get(0)).getErrorCode());
        assertEquals(8, shop.held(completed.clientId).getAsJsonObject("delivery").get("delivery_status").getAsInt());
    }

    /** An order of two teas and a banh mi placed at the provider, as the inbox then lists it. */
    private OrderCart placeAndSync() throws Exception {
        String cartId = shop.placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Binh\", \"items\": ["
                + "{\"item_cid\": \"item-tea\", \"quantity\": 2}, {\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}")
                .getAsJsonObject("cart_pack").getAsJsonObject("cart").get("client_id").getAsString();
        for (OrderCart cart : inbox()) {
            if (cart.clientId.equals(cartId)) {
                return cart;
            }
        }
        throw new AssertionError("the order is not in the inbox");
    }

    private List<OrderCart> inbox() {
        List<OrderCart> carts = DeliveryShop.run(new GetDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository))
                .getOnNextEvents().get(0);
        return carts == null ? new ArrayList<OrderCart>() : carts;
    }
}
