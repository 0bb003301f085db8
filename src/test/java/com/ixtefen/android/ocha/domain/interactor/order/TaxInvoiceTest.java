package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTaskFactory;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

/**
 * The buyer's details of a paid order filled in on the tax invoice screen: the server numbers
 * the invoice and the order kept here carries it; an invoice for an order the server does not
 * have is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxInvoiceTest {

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
    public void theInvoiceIsNumberedByTheServerAndKeptOnTheOrder() throws Exception {
        shop.ringUp(SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal("55000"), OrderPaymentType.PAY_CASH, null, "", null,
                shop.shop.stagingCart);
        Order order = ChargeShop.result(charge).getOrder();
        shop.orderOnServer(order.clientId);
        OrderPayment payment = shop.orderRow(order.clientId).content.payments.get(0);

        TaxInvoice saved = ChargeShop.result(save(invoice(order.clientId, payment.clientId)));

        assertEquals("INV000001", saved.taxInvoiceNo);
        TaxInvoice kept = shop.orderRow(order.clientId).content.payments.get(0).taxInvoice;
        assertEquals("INV000001", kept.taxInvoiceNo);
        assertEquals("0312345678", kept.customerTaxId);
        assertEquals("Buyer Co.", shop.orderOnServer(order.clientId).payments.get(0).taxInvoice.customerName);
    }

    @Test
    public void anInvoiceForAnOrderTheServerDoesNotHaveIsRefused() throws Exception {
        TestSubscriber<TaxInvoice> run = SellingShop.run(save(invoice("no-such-order", "no-such-payment")));

        assertFalse(run.getOnErrorEvents().isEmpty());
        assertTrue(run.getOnNextEvents().isEmpty());
    }

    /** The screen's invoice for a payment, with the buyer's details filled in. */
    private static TaxInvoice invoice(String orderId, String paymentId) {
        TaxInvoice invoice = new TaxInvoice();
        invoice.orderId = orderId;
        invoice.orderPaymentId = paymentId;
        invoice.originalCopy = true;
        invoice.customerName = "Buyer Co.";
        invoice.customerTaxId = "0312345678";
        invoice.customerAddress = "2 Nguyen Hue";
        return invoice;
    }

    private OrderDetailTask save(TaxInvoice invoice) {
        OrderDetailTask save = OrderDetailTaskFactory.newInstance(shop.orders, shop.shop.executor, shop.shop.scheduler);
        save.setOrder(invoice);
        return save;
    }
}
