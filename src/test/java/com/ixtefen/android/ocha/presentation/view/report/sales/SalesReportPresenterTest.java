package com.ixtefen.android.ocha.presentation.view.report.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase;
import com.ixtefen.android.ocha.framework.service.report.CachedReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportRepository;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity;
import com.ixtefen.android.ocha.presentation.view.report.ReportFilter;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales summary tab: the presenter loads the range's report from the server into the tab,
 * turning its spinner off either way, and hands a failed load to the tab as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReportPresenterTest {

    private ChargeShop shop;
    private final Tab tab = new Tab();
    private SalesReportPresenter presenter;
    private boolean stopped;

    @Before
    public void setUp() throws Exception {
        shop = new ChargeShop();
        presenter = new SalesReportPresenter(tab);
        SalesReportPresenterInjector.setDataSource(presenter, new ReportUseCase(new CachedReportRepository(
                new ReportRepository(shop.shop.retrofit.create(ReportService.class)),
                new FileCache(RuntimeEnvironment.getApplication()), new Gson()), shop.shop.executor, shop.shop.scheduler));
    }

    @After
    public void tearDown() throws Exception {
        if (!stopped) {
            shop.stop();
        }
    }

    @Test
    public void theRangesSalesReachTheTab() throws Exception {
        Item coffee = SellingShop.item("Coffee", "20000");
        shop.ringUp(coffee, coffee, SellingShop.item("Muffin", "18000"));
        CreateOrderWithCartTask charge = shop.chargeTask();
        charge.createOrder(BigDecimal.ZERO, new BigDecimal("60000"), OrderPaymentType.PAY_CASH, null, "", null,
                shop.shop.stagingCart);
        assertTrue(shop.orderOnServer(ChargeShop.result(charge).getOrder().clientId) != null);
        long from = System.currentTimeMillis() / 1000 - 3600;

        presenter.loadReport(from, from + 7200, 0, 0, new ArrayList<>(Arrays.asList(1, 13, 14, 16)), 0);

        assertFalse(tab.refreshing);
        assertNull(tab.error);
        assertEquals(1, tab.shown.summary.transactionCount);
        assertEquals(0, new BigDecimal("58000").compareTo(tab.shown.summary.sales));
    }

    @Test
    public void aLoadTheServerCannotAnswerIsShownAsAnError() throws Exception {
        // the server gone away (as when the network drops)
        shop.stop();
        stopped = true;

        long from = System.currentTimeMillis() / 1000 - 3600;
        presenter.loadReport(from, from + 7200, 0, 0, new ArrayList<>(Arrays.asList(1, 13, 14, 16)), 0);

        assertFalse(tab.refreshing);
        assertTrue(String.valueOf(tab.error), tab.error != null);
        assertNull(tab.shown);
    }

    /** The tab as the presenter drives it. */
    private static final class Tab implements ReportView {
        boolean refreshing;
        Report shown;
        Throwable error;

        @Override public void setRefreshing(boolean refreshing) { this.refreshing = refreshing; }
        @Override public void showDetail(Report report) { shown = report; }
        @Override public void showError(Throwable throwable) { error = throwable; }
        @Override public void setReportListener(ReportActivity.ReportListener reportListener) { }
        @Override public void showSummary(StatsReport statsReport) { }
        @Override public void showItems(List<EnumConfig.EnumValue> enumValues) { }
        @Override public void setActionEnabled(boolean enable) { }
        @Override public void showEmptyState(boolean show) { }
        @Override public void showLoadError(Throwable throwable) { }
        @Override public void setDateText(String range) { }
        @Override public void setFilter(ReportFilter filter) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
