package com.ixtefen.android.ocha.domain.interactor.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoaderFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogClient;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order history of the day, as the orders screen pages it from the server, and an order
 * found again by its receipt number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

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
    public void theDaysOrdersArePagedFromTheServerAndFoundByReceiptNumber() throws Exception {
        Order first = charge(SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        Order second = charge(SellingShop.item("Tea", "15000"), SellingShop.item("Bun", "12000"));
        shop.orderOnServer(first.clientId);
        shop.orderOnServer(second.clientId);
        // a device with no orders of its own reads the history from the server
        shop.shop.db.deleteEntities(shop.shop.db.queryBuilder(DBOrder.class).list());

        OrderPageLoader history = OrderPageLoaderFactory.newInstance(shop.orders, printLogs(), shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        history.setRangeStart(first.clientTime - 3600);
        history.setRangeEnd(second.clientTime + 3600);
        history.setPageBegin(new PageBegin());
        FirstSecondPair<List<Order>, PageBegin> page = ChargeShop.result(history);

        assertEquals(2, page.first.size());
        BigDecimal total = BigDecimal.ZERO;
        for (Order order : page.first) {
            total = total.add(order.content.payments.get(0).moneyToPay);
        }
        assertEquals(0, new BigDecimal("82000").compareTo(total));

        String receipt = second.content.payments.get(0).receiptNumberV2;
        List<Order> found = search(receipt.substring(2));
        assertEquals(1, found.size());
        assertEquals(second.clientId, found.get(0).clientId);
    }

    @Test
    public void aReceiptNumberNobodyHasFindsNothing() throws Exception {
        charge(SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));

        List<Order> found = search("999999");

        assertTrue(found == null || found.isEmpty());
    }

    @Test
    public void ordersNotYetOnTheServerSortFirstThenTheNewest() {
        Order synced = order(7, 300);
        Order olderUnsynced = order(0, 100);
        Order newerUnsynced = order(0, 200);
        List<Order> history = new ArrayList<>(Arrays.asList(synced, olderUnsynced, newerUnsynced));

        Collections.sort(history);

        assertSame(newerUnsynced, history.get(0));
        assertSame(olderUnsynced, history.get(1));
        assertSame(synced, history.get(2));
    }

    private static Order order(long serverId, long clientTime) {
        Order order = new Order();
        order.serverId = serverId;
        order.clientTime = clientTime;
        return order;
    }

    private List<Order> search(String receipt) {
        PrintOrdersInteractor search = PrintOrdersInteractorFactory.newInstance(shop.orders, printLogs(),
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        search.setClientIdFilter(receipt.toUpperCase());
        search.setFilterType(0);
        search.setIncludePrintLogs(true);
        return SellingShop.run(search).getOnNextEvents().get(0);
    }

    private Order charge(Item... items) {
        shop.ringUp(items);
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal("100000"), OrderPaymentType.PAY_CASH, null, "", null,
                shop.shop.stagingCart);
        return ChargeShop.result(charge).getOrder();
    }

    private PrintLogRepository printLogs() {
        return new PrintLogRepository(shop.shop.db, shop.shop.eventBus,
                new PrintLogClient(shop.shop.retrofit.create(PrintLogService.class)));
    }
}
