package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentState;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentStatusResponseModel;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sale paid by the customer's wallet code, as the wallet page runs it (/api/airpay/* on the
 * backend stand-in): the order is sent as an unpaid order with a wallet payment waiting for the
 * code; the stand-in's wallet answers stay unpaid, so the code is answered as failed and no paid
 * order comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentTest {

    private ChargeShop shop;
    private OrderServiceImpl wallet;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
        wallet = new OrderServiceImpl(shop.orderApi, new FileCache(RuntimeEnvironment.getApplication()), new Gson(),
                shop.shop.eventBus);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theOrderWaitsForTheCodeAndTheWalletAnswersUnpaid() throws Exception {
        shop.ringUp(SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        Order order = prepare("55000");

        OrderPaymentMethod waiting = order.findPaymentMethodByType(OrderPaymentType.PAY_AIRPAY_BSC.id);
        assertNotNull(waiting);
        assertEquals(0, new BigDecimal("55000").compareTo(waiting.moneyToPay));
        assertEquals(2, order.content.items.size());
        assertNotNull("the server holds the unpaid order", wallet.getOrderByPaymentCid(order.cartCid)
                .toBlocking().first());

        Pair<BsCPaymentStatusResponseModel, Order> answer = pay(order, waiting, "281234567890123456");

        assertEquals(OrderPaymentMethodStatus.STATUS_FAILED.id, answer.getFirst().getStatus());
        assertEquals("e-wallet is not activated for this shop", answer.getFirst().getMessage());
        assertNull("no paid order", answer.getSecond());
    }

    /** The unpaid order the server holds for the wallet page: its payment is not yet paid. */
    @Test
    public void theWaitingPaymentIsNotRecordedAsPaid() throws Exception {
        shop.ringUp(SellingShop.item("Latte", "30000"));
        Order order = prepare("30000");

        Order held = wallet.getOrderByPaymentCid(order.cartCid).toBlocking().first();
        assertEquals(OrderPaymentState.PAY_STATE_NA.id, held.content.payments.get(0).state);
    }

    /**
     * The same product on two lines, one with a note, as the QR payment compares the unpaid order
     * with the sale before it keeps it: the lines add up by product, and a changed count doesn't.
     */
    @Test
    public void theOrderOfTheSameProductOnTwoLinesStillHasTheSalesItems() throws Exception {
        Item latte = SellingShop.item("Latte", "30000");
        shop.ringUp(latte);
        shop.shop.stagingCart.stagingItems.get(0).note = "less ice";
        shop.ringUp(latte, latte);
        Order order = prepare("90000");
        List<OrderItem> sale = new ArrayList<>();
        for (CartItem item : OrderGenerator.mergeStagingItems(shop.shop.stagingCart)) {
            sale.add(new OrderItem(item));
        }

        assertEquals(2, order.content.items.size());
        assertTrue(order.hasSameItems(sale, null));
        sale.get(1).quantity = 1;
        assertFalse(order.hasSameItems(sale, null));
    }

    /** The wallet page's order for the current sale: unpaid, its wallet payment waiting. */
    private Order prepare(String amount) {
        CreatePaidOrderInteractor prepare = new CreatePaidOrderInteractor(wallet, shop.orderBuilder(),
                shop.shop.executor, shop.shop.scheduler);
        prepare.setAmountToPay(new BigDecimal(amount));
        prepare.setPaymentType(OrderPaymentType.PAY_AIRPAY_BSC);
        prepare.setStagingCart(shop.shop.stagingCart);
        return ChargeShop.result(prepare);
    }

    /** The code the customer shows, sent for the waiting payment as the wallet page sends it. */
    private Pair<BsCPaymentStatusResponseModel, Order> pay(Order order, OrderPaymentMethod waiting, String code) {
        GetPaymentInteractor pay = new GetPaymentInteractor(wallet, shop.shop.executor, shop.shop.scheduler);
        pay.setOrderId(order.serverId);
        pay.setPaymentId(code);
        pay.setPaymentRequest(waiting);
        return ChargeShop.result(pay);
    }
}
