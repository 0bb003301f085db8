package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryShop;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.receipt.payload.ReceiptItems;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

/**
 * The detail of a delivery order, fetched by its order code, with its items, the provider's
 * payment, the rider, and the receipt lines printed from it; an unknown code finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderDetailTest {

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
    public void anOrderIsFetchedByItsCodeWithItsItemsPaymentAndRider() {
        GetDeliveryCartByClientIdTask detail = new GetDeliveryCartByClientIdTask(shop.executor, shop.scheduler, shop.repository);
        detail.setClientId("F1001001");

        OrderCart order = DeliveryShop.run(detail).getOnNextEvents().get(0);

        assertEquals("dlv-1001-1", order.clientId);
        assertEquals("F1001001", order.getDeliveryAddress());
        assertEquals("1", order.getOrderNumber());
        assertEquals(2, order.cartItems.size());
        assertEquals(3, order.countEnabledItemQuantity());
        assertEquals(0, new BigDecimal("70000").compareTo(order.totalPrice));
        assertEquals("Minh Tran", order.getOrderData().getDeliveryData().getShipperName());
        assertEquals(OrderPaymentType.PAY_FOODY_SETTLEMENT.id, order.getOrderData().getPayments().get(0).type);
        assertTrue("accepted and paid by the provider", order.isEligibleForRefund());

        ReceiptItems receipt = ReceiptItems.fromOrderData(order.getOrderData());
        assertEquals("the order's lines", 2, receipt.options.size());
        assertEquals("the provider's payment", 1, receipt.items.size());

        detail.setClientId("F9999999");
        TestSubscriber<OrderCart> unknown = DeliveryShop.run(detail);
        assertFalse(unknown.getOnErrorEvents().isEmpty());
        assertEquals(1, ((BaseRuntimeException) unknown.getOnErrorEvents().get(0)).getErrorCode());
    }
}
