package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.fee.model.RoundingMode;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.util.CurrencyConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sale of two items charged in cash, as the charge screen does it: the total is rounded to
 * the shop's cash rounding, the change is what was collected above the rounded total, and the
 * order is kept on this device and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeInCashTest {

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
    public void cashIsRoundedUpAndTheChangeIsWhatWasCollectedAbove() throws Exception {
        shop.setRounding(RoundingMode.ROUNDING_UP.id, "1000");
        Item latte = SellingShop.item("Latte", "25500");
        shop.ringUp(latte, latte, SellingShop.item("Cake", "30200"));

        Order order = charge(OrderPaymentType.PAY_CASH, "100000");

        OrderPayment paid = shop.orderRow(order.clientId).content.payments.get(0);
        assertEquals(0, new BigDecimal("82000").compareTo(paid.moneyToPay));
        assertEquals(0, new BigDecimal("800").compareTo(paid.moneyRounding));
        assertEquals(0, new BigDecimal("18000").compareTo(paid.moneyCollected.subtract(paid.moneyToPay)));
        OrderContent received = shop.orderOnServer(order.clientId);
        assertNotNull("the server has the order", received);
        assertEquals(2, received.items.size());
        assertEquals("two lattes and a cake", 3, received.items.get(0).quantity + received.items.get(1).quantity);
        assertTrue("the sale is closed", shop.shop.stagingCart.stagingItems == null
                || shop.shop.stagingCart.stagingItems.isEmpty());
    }

    @Test
    public void onlyCashIsRoundedAndRoundingDownKeepsTheLowerNote() throws Exception {
        shop.setRounding(RoundingMode.ROUNDING_DOWN.id, "1000");
        shop.ringUp(SellingShop.item("Tea", "15700"), SellingShop.item("Cake", "30200"));
        OrderPayment cash = shop.orderRow(charge(OrderPaymentType.PAY_CASH, "50000").clientId).content.payments.get(0);

        shop.ringUp(SellingShop.item("Tea", "15700"), SellingShop.item("Cake", "30200"));
        OrderPayment card = shop.orderRow(charge(OrderPaymentType.PAY_VISACARD, "45900").clientId).content.payments.get(0);

        assertEquals(0, new BigDecimal("45000").compareTo(cash.moneyToPay));
        assertEquals(0, new BigDecimal("-900").compareTo(cash.moneyRounding));
        assertEquals(0, new BigDecimal("45900").compareTo(card.moneyToPay));
        assertEquals(0, BigDecimal.ZERO.compareTo(card.moneyRounding));
    }

    @Test
    public void theQuickCashAmountsStartAtTheRoundedTotal() throws Exception {
        CurrencyConfig.setCurrency("vietnam"); // as the app sets it at its start
        shop.setRounding(RoundingMode.ROUNDING_UP.id, "1000");
        Item latte = SellingShop.item("Latte", "25500");
        shop.ringUp(latte, latte, SellingShop.item("Cake", "30200"));

        List<BigDecimal> amounts = ChargeShop.result(new CashRoundingSuggestionTask(shop.shop.settings(),
                shop.shop.stagingCart, shop.shop.executor, shop.shop.scheduler));

        assertEquals(Arrays.asList(82000, 85000, 90000, 100000, 200000), ints(amounts));
    }

    private static List<Integer> ints(List<BigDecimal> amounts) {
        List<Integer> values = new ArrayList<>();
        for (BigDecimal amount : amounts) {
            values.add(amount.intValue());
        }
        return values;
    }

    /** The charge screen's charge: no tips, the money collected, the method, no tax invoice. */
    private Order charge(OrderPaymentType method, String collected) {
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal(collected), method, null, "", null,
                shop.shop.stagingCart);
        NewOrderWithCartId done = ChargeShop.result(charge);
        return done.getOrder();
    }
}
