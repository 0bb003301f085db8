package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.NewOrderWithCartId;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EditingTimeType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.PaymentMethodReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.framework.service.report.CachedReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * The report use cases over the report store and /api/report/*, on orders and bills made
 * here the way the charge screen and the bill panel make them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private ChargeShop shop;
    private ReportDataStore reports;
    /** Today as the report screen asks for it: seconds, the end exclusive. */
    private long from;
    private long to;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
        reports = new CachedReportRepository(new ReportRepository(shop.shop.retrofit.create(ReportService.class)),
                new FileCache(RuntimeEnvironment.getApplication()), new Gson());
        from = System.currentTimeMillis() / 1000 - 3600;
        to = from + 2 * 3600;
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void salesReportOfTheRangeSumsTheOrdersByItemAndPayment() throws Exception {
        Item latte = SellingShop.item("Latte", "25000");
        Item cake = SellingShop.item("Cake", "30000");
        shop.ringUp(latte, latte, cake);
        charge(OrderPaymentType.PAY_CASH, "80000");
        shop.ringUp(SellingShop.item("Tea", "15000"), cake);
        charge(OrderPaymentType.PAY_VISACARD, "45000");

        Report report = salesReport(from, to);

        assertEquals(2, report.summary.transactionCount);
        assertAmount("125000", report.summary.sales);
        assertEquals("latte, cake and tea", 3, report.itemReport.items.size());
        assertEquals(2, report.paymentMethodReport.paymentMethods.size());
        for (PaymentMethodReport.PaymentRow row : report.paymentMethodReport.paymentMethods) {
            assertAmount(row.paymentType == OrderPaymentType.PAY_CASH.id ? "80000" : "45000", row.amount);
        }

        // a range before the sales: nothing sold in it
        Report earlier = salesReport(from - 7200, from - 1);
        assertEquals(0, earlier.summary.transactionCount);
    }

    @Test
    public void cancelledReportListsTheBillDeletedWithItsReason() {
        Cart bill = shop.shop.saveBill(3, SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        StagingCart open = shop.shop.openBill(bill.clientId);
        CartChangeCalculator.cancelCartAsCurrentUser(open, "customer left");
        CartListTask save = shop.shop.cartListTask();
        TestSubscriber<List<Cart>> saved = new TestSubscriber<>();
        save.setCartsWithSubscriber(Collections.singletonList(new Cart(open)), saved);
        saved.awaitTerminalEvent(10, TimeUnit.SECONDS);
        saved.assertNoErrors();

        CancelledReportUseCase cancelled = new CancelledReportUseCase(reports, shop.shop.executor, shop.shop.scheduler);
        cancelled.setStartTime(from);
        cancelled.setEndTime(to);
        CancelledOrdersReply reply = ChargeShop.result(cancelled);

        assertEquals(1, reply.cancelledTransactions.size());
        assertEquals("customer left", reply.cancelledTransactions.get(0).reason);

        // the deleted-items report: the bill's cart with its deleting edits, one page of 20
        CartEditingReportUseCase deleted = new CartEditingReportUseCase(reports, shop.shop.executor, shop.shop.scheduler);
        deleted.setStartTime(from);
        deleted.setEndTime(to);
        deleted.setEditingTimeType(EditingTimeType.EDITING_TIME_TYPE_ALL.id);
        deleted.setPaginationParam(new CartEditingPagination(20));
        CartPacksPage page = ChargeShop.result(deleted);
        assertEquals(1, page.cartPacks.size());
        assertEquals(bill.clientId, page.cartPacks.get(0).cart.clientId);

        // a range that ends before the bill was deleted lists nothing
        CancelledReportUseCase before = new CancelledReportUseCase(reports, shop.shop.executor, shop.shop.scheduler);
        before.setStartTime(from - 7200);
        before.setEndTime(from - 1);
        assertTrue(ChargeShop.result(before).cancelledTransactions.isEmpty());
    }

    private Report salesReport(long start, long end) {
        ReportUseCase sales = new ReportUseCase(reports, shop.shop.executor, shop.shop.scheduler);
        sales.setOutletIds(new ArrayList<>(Arrays.asList(1, 13, 14, 16)));
        sales.setFilterType(0);
        sales.setStartTime(start);
        sales.setEndTime(end - 1);
        sales.setForceRefresh(true);
        return ChargeShop.result(sales);
    }

    /** Charged as the charge screen charges, and waited for on the server (its background upload). */
    private void charge(OrderPaymentType method, String collected) throws InterruptedException {
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal(collected), method, null, "", null, shop.shop.stagingCart);
        NewOrderWithCartId done = ChargeShop.result(charge);
        assertNotNull(shop.orderOnServer(done.getOrder().clientId));
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }
}
