package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractorFactory;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Part of a cash order refunded and another order voided, as the orders screen records them:
 * on the order kept here and on the server; a refund above what is left of the payment is not
 * taken.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundAndVoidTest {

    private ChargeShop shop;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void aPartRefundIsRecordedAndOneAboveWhatIsLeftIsNot() throws Exception {
        Order order = charge();

        refund(order.clientId, "20000");
        refund(order.clientId, "40000");

        Order here = shop.orderRow(order.clientId);
        assertTrue(here.hasStatus(OrderStatus.ORDER_STATUS_REFUNDED));
        assertEquals(1, here.content.refunds.size());
        assertEquals(0, new BigDecimal("20000").compareTo(here.content.refunds.get(0).refundedValue));
        OrderContent received = shop.orderOnServer(order.clientId);
        assertEquals(1, received.refunds.size());
        assertEquals(0, new BigDecimal("20000").compareTo(received.refunds.get(0).refundedValue));
    }

    @Test
    public void aVoidedOrderIsVoidedHereAndOnTheServer() throws Exception {
        Order order = shop.orderRow(charge().clientId);
        order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        order.content.order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);

        OrderWithIngredientsTask save = OrderWithIngredientsTaskFactory.newInstance(shop.orders, shop.stock(),
                shop.shop.eventBus, shop.shop.executor, shop.shop.scheduler);
        save.setOrder(order);
        ChargeShop.result(save);

        assertTrue(shop.orderRow(order.clientId).hasStatus(OrderStatus.ORDER_STATUS_VOIDED));
        // the charge's own background upload may show the order there first; the void follows it
        OrderContent received = shop.orderOnServer(order.clientId,
                pack -> pack.order.hasStatus(OrderStatus.ORDER_STATUS_VOIDED));
        assertNotNull(received);
        assertTrue(received.order.hasStatus(OrderStatus.ORDER_STATUS_VOIDED));
    }

    /** The refund screen's result for the order's cash payment, applied as the list applies it. */
    private void refund(String orderId, String value) {
        Order order = shop.orderRow(orderId);
        OrderRefund refund = new OrderRefund();
        refund.orderId = order.clientId;
        refund.paymentId = order.content.payments.get(0).clientId;
        refund.methodCid = order.content.payments.get(0).methods.get(0).clientId;
        refund.reason = "wrong order";
        refund.paymentType = OrderPaymentType.PAY_CASH.id;
        refund.refundedValue = new BigDecimal(value);
        RefundPaymentInteractor apply = RefundPaymentInteractorFactory.newInstance(shop.orders, shop.stock(),
                shop.shop.executor, shop.shop.scheduler);
        apply.prepare(order, refund);
        ChargeShop.result(apply);
    }

    /** Two items, 55,000, paid in cash. */
    private Order charge() throws Exception {
        shop.ringUp(SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal("60000"), OrderPaymentType.PAY_CASH, null, "", null,
                shop.shop.stagingCart);
        Order order = ChargeShop.result(charge).getOrder();
        shop.orderOnServer(order.clientId);
        return order;
    }
}
