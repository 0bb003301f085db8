package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A bill of two items paid in two amounts, part in cash and the rest by card, as the split
 * amount screen sends it: one payment of the whole bill with a method per amount.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitAmountTest {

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
    public void aBillPaidPartInCashAndTheRestByCard() throws Exception {
        shop.ringUp(SellingShop.item("Latte", "51000"), SellingShop.item("Cake", "30200"));
        // the screen's amounts: 40,000 in cash with 50,000 handed over, then the 41,200 left by card
        List<PaymentDetail> amounts = Arrays.asList(
                new PaymentDetail(OrderPaymentType.PAY_CASH, new BigDecimal("40000"), BigDecimal.ZERO,
                        new BigDecimal("50000"), BigDecimal.ZERO, ""),
                new PaymentDetail(OrderPaymentType.PAY_VISACARD, new BigDecimal("41200"), BigDecimal.ZERO,
                        new BigDecimal("41200"), BigDecimal.ZERO, "4242"));

        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrderWithSplitAmounts(amounts, BigDecimal.ZERO, new BigDecimal("91200"),
                OrderPaymentType.PAY_CASH, null, "", null, shop.shop.stagingCart);
        Order order = ChargeShop.result(charge).getOrder();

        OrderPayment paid = shop.orderRow(order.clientId).content.payments.get(0);
        assertEquals(OrderPaymentType.MULTIPLE_METHOD.id, paid.type);
        assertEquals(0, new BigDecimal("81200").compareTo(paid.moneyToPay));
        assertEquals(0, new BigDecimal("91200").compareTo(paid.moneyCollected));
        assertEquals(2, paid.methods.size());
        assertEquals("4242", paid.methods.get(1).referenceNumber);
        OrderContent received = shop.orderOnServer(order.clientId);
        assertNotNull("the server has the order", received);
        assertEquals(2, received.payments.get(0).methods.size());
        assertEquals(OrderPaymentType.PAY_CASH.id, received.payments.get(0).methods.get(0).type);
    }
}
