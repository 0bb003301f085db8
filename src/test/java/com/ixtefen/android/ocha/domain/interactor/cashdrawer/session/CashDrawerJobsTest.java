package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRequestInfo;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrdersResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.report.CachedReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * The cash drawer (and the void report's data): a drawer session opened with a float, fed by a cash sale and a pay-in and pay-out, closed
 * with the counted cash, then read back as the history and session detail screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class CashDrawerJobsTest {

    private ChargeShop shop;
    private CashDrawerRepositoryImpl drawers;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
        Application app = RuntimeEnvironment.getApplication();
        drawers = new CashDrawerRepositoryImpl(shop.shop.db, new FileCache(app), shop.shop.eventBus,
                new CashDrawerClient(shop.shop.retrofit.create(CashDrawerService.class)), shop.shop.executor);
        // the drawer switched on, as its setting page does
        CashDrawerStatusUseCase on = CashDrawerStatusUseCaseFactory.createUseCase(shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        on.setCashDrawerEnabled(true);
        ChargeShop.result(on);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void sessionOpenedFedAndClosedIsReadBackWithItsExpectedCash() {
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("200000"));
        String sessionId = ChargeShop.result(start).clientId;

        // a cash sale of three items, and a card sale that leaves the drawer as it was
        shop.ringUp(SellingShop.item("Latte", "25000"), SellingShop.item("Latte", "25000"), SellingShop.item("Cake", "30000"));
        recordSale(charge(OrderPaymentType.PAY_CASH, "100000"));
        shop.ringUp(SellingShop.item("Tea", "15000"), SellingShop.item("Cake", "30000"));
        recordSale(charge(OrderPaymentType.PAY_VISACARD, "45000"));
        payInOut(true, "50000", "change float");
        payInOut(false, "30000", "ice delivery");

        EndCashDrawerSession end = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        end.setAmount(new BigDecimal("295000"));
        ChargeShop.result(end);

        // the history lists it closed; its detail shows what was expected and what was counted
        LoadCashSessions history = LoadCashSessionsFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        List<CashDrawerSession> sessions = ChargeShop.result(history);
        assertEquals(sessionId, sessions.get(0).clientId);
        assertEquals(CashSessionStatus.CASH_DRAWER_CLOSED.id, sessions.get(0).status);
        GetCashSession detail = GetCashSessionFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        detail.setClientId(sessionId);
        CashDrawerSession closed = ChargeShop.result(detail);
        assertAmount("200000", closed.startCashValue);
        assertAmount("80000", closed.salesValue);
        assertAmount("20000", closed.payInOutValue);
        // 200000 + 80000 + 50000 - 30000
        assertAmount("300000", closed.expectedCashValue);
        assertAmount("295000", new BigDecimal(closed.actualCash));

        // the session's pay-ins and pay-outs, oldest first
        GetCashSessionHistory flows = CashFlowTaskFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        flows.setKeyword(sessionId);
        List<CashDrawerFlow> moves = ChargeShop.result(flows);
        assertEquals(2, moves.size());
        assertEquals(CashFlowType.DRAWER_ACT_PAY_IN.id, moves.get(0).type);
        assertEquals("change float", moves.get(0).note);
        assertAmount("30000", moves.get(1).amountValue);
    }

    @Test
    public void aSecondOpenAnEmptyPayOutAndAClosingWithoutSessionAreRefused() {
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("100000"));
        ChargeShop.result(start);

        StartCashDrawerSession again = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        again.setInitAmount(new BigDecimal("5000"));
        assertEquals(1, SellingShop.run(again).getOnErrorEvents().size());

        // a pay-out of nothing records nothing and leaves the drawer as it was
        assertNull(payInOut(false, "0", "nothing"));
        CashDrawerSession current = drawers.getCurrentSession().toBlocking().first();
        GetCashSession detail = GetCashSessionFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        detail.setClientId(current.clientId);
        assertAmount("100000", ChargeShop.result(detail).expectedCashValue);
        assertTrue(drawers.getFlowsBySession(current.clientId).toBlocking().first().isEmpty());

        EndCashDrawerSession end = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        end.setAmount(new BigDecimal("100000"));
        ChargeShop.result(end);
        EndCashDrawerSession endAgain = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        endAgain.setAmount(new BigDecimal("100000"));
        assertEquals(1, SellingShop.run(endAgain).getOnErrorEvents().size());
    }

    @Test
    public void aSessionEndedUncountedStaysUnclosedUntilItsCountIsEnteredFromTheHistory() {
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("50000"));
        String sessionId = ChargeShop.result(start).clientId;
        EndCashDrawerSession end = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        end.setAmount(null);
        assertEquals(CashSessionStatus.CASH_DRAWER_UNCLOSED.id, ChargeShop.result(end).status);

        // the drawer is free for the next session meanwhile
        StartCashDrawerSession next = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        next.setInitAmount(new BigDecimal("10000"));
        ChargeShop.result(next);

        // the count entered on the session's detail screen closes it
        CashDrawerEndSession count = CashDrawerEndSessionFactory.newEndSession(shop.shop.eventBus, drawers,
                shop.shop.executor, shop.shop.scheduler);
        count.setSessionId(sessionId);
        count.setActualCash(new BigDecimal("49000"));
        ChargeShop.result(count);
        GetCashSession detail = GetCashSessionFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        detail.setClientId(sessionId);
        CashDrawerSession counted = ChargeShop.result(detail);
        assertEquals(CashSessionStatus.CASH_DRAWER_CLOSED.id, counted.status);
        assertAmount("49000", new BigDecimal(counted.actualCash));
        assertAmount("50000", counted.expectedCashValue);
    }

    @Test
    public void aVoidedCashSaleLeavesTheDrawerAndIsListedAsVoided() throws Exception {
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("100000"));
        String sessionId = ChargeShop.result(start).clientId;
        shop.ringUp(SellingShop.item("Latte", "25000"), SellingShop.item("Cake", "30000"));
        String sold = charge(OrderPaymentType.PAY_CASH, "60000");
        recordSale(sold);

        // voided as the order list screen voids it (an order the server has), saved, and taken out
        // of the drawer
        assertNotNull(shop.orderOnServer(sold));
        Order order = shop.orderRow(sold);
        OrderRequestInfo voided = new OrderRequestInfo();
        voided.orderId = order.clientId;
        voided.uid = LoginSession.getExpiresAt();
        voided.deviceId = LoginSession.getValidUntil();
        voided.clientTime = TimeUtils.nowSeconds();
        order.content.voided = voided;
        order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        order.content.order.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        for (OrderPayment payment : order.content.payments) {
            payment.addStatus(OrderStatus.ORDER_STATUS_VOIDED);
        }
        OrderWithIngredientsTask save = OrderWithIngredientsTaskFactory.newInstance(shop.orders,
                new InventoryRepositoryImpl(shop.shop.db, shop.shop.eventBus,
                        new InventoryClient(shop.shop.retrofit.create(InventoryService.class))),
                shop.shop.eventBus, shop.shop.executor, shop.shop.scheduler);
        save.setOrder(order);
        CashDrawerVoid takeOut = CashDrawerVoidFactory.newVoid(flowTask(), shop.shop.executor, shop.shop.scheduler);
        takeOut.setOrder(ChargeShop.result(save));
        first(takeOut);

        GetCashSession detail = GetCashSessionFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler);
        detail.setClientId(sessionId);
        CashDrawerSession session = ChargeShop.result(detail);
        assertAmount("0", session.salesValue);
        assertAmount("100000", session.expectedCashValue);

        // the void report's page of voided orders (the void tab's request)
        TransactionReportUseCase voids = new TransactionReportUseCase(new CachedReportRepository(
                new ReportRepository(shop.shop.retrofit.create(ReportService.class)),
                new FileCache(RuntimeEnvironment.getApplication()), new Gson()), shop.shop.executor, shop.shop.scheduler);
        voids.setReportType(OrderStatus.ORDER_STATUS_VOIDED.id);
        voids.setStartTime(order.content.order.clientTime - 3600);
        voids.setEndTime(order.content.order.clientTime + 3600);
        OrdersResponse page = ChargeShop.result(voids);
        assertEquals(1, page.orders.size());
        assertEquals(sold, page.orders.get(0).order.clientId);
        assertEquals(order.content.voided.clientTime, page.orders.get(0).voided.clientTime);
    }

    private CashFlowTask flowTask() {
        return new CashFlowTask(shop.shop.eventBus, drawers, shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
    }

    /** What the charge screen hands the drawer after the order is made. */
    private void recordSale(String orderClientId) {
        CashDrawerChargeInteractor sale = CashDrawerChargeInteractorFactory.newInstance(flowTask(), shop.shop.executor,
                shop.shop.scheduler);
        sale.setOrder(shop.orderRow(orderClientId));
        first(sale);
    }

    /** The pay in/out screen's save, with no receipt printer set up. */
    private CashDrawerSession payInOut(boolean in, String amount, String note) {
        Application app = RuntimeEnvironment.getApplication();
        CashDrawerPayInOut pay = CashDrawerPayInOutFactory.newPayInOut(flowTask(), new PrintingServiceImpl(app),
                new PrintSettingRepository(new FileCache(app), new Gson(), shop.shop.eventBus), shop.shop.executor,
                shop.shop.scheduler);
        if (in) {
            pay.setPayIn();
        } else {
            pay.setPayOut();
        }
        pay.setAmount(new BigDecimal(amount));
        pay.setNote(note);
        return first(pay);
    }

    private String charge(OrderPaymentType method, String collected) {
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal(collected), method, null, "", null, shop.shop.stagingCart);
        NewOrderWithCartId done = ChargeShop.result(charge);
        return done.getOrder().clientId;
    }

    private static <T> T first(BaseTask<T> task) {
        TestSubscriber<T> run = SellingShop.run(task);
        run.assertNoErrors();
        return run.getOnNextEvents().isEmpty() ? null : run.getOnNextEvents().get(0);
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }
}
