package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask_Factory;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer tab: the open session's pay-ins and pay-outs are listed a page of 50 at a time as
 * the list is scrolled, each page continuing where the list ends and none repeated.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerSummaryPresenterTest {

    private ChargeShop shop;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void payInsAndOutsComeAPageAtATimeWithoutRepeats() throws Exception {
        shop = new ChargeShop();
        CashDrawerRepositoryImpl drawers = new CashDrawerRepositoryImpl(shop.shop.db, new FileCache(RuntimeEnvironment.getApplication()),
                shop.shop.eventBus, new CashDrawerClient(shop.shop.retrofit.create(CashDrawerService.class)), shop.shop.executor);
        CashDrawerStatusUseCase on = CashDrawerStatusUseCaseFactory.createUseCase(shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        on.setCashDrawerEnabled(true);
        ChargeShop.result(on);
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("100000"));
        String session = ChargeShop.result(start).clientId;
        CashDrawerFlow[] payIns = new CashDrawerFlow[73];
        for (int i = 0; i < payIns.length; i++) {
            payIns[i] = new CashDrawerFlow();
            payIns[i].clientId = "pay-in-" + (i + 1);
            payIns[i].enabled = true;
            payIns[i].type = CashFlowType.DRAWER_ACT_PAY_IN.id;
            payIns[i].amount = "1000";
            payIns[i].note = "float " + (i + 1);
            payIns[i].clientime = 1700000000L + i;
        }
        CashFlowTask flows = CashFlowTask_Factory.newInstance(shop.shop.eventBus, drawers, shop.shop.settings(), shop.shop.executor,
                shop.shop.scheduler);
        flows.setCashFlows(payIns);
        ChargeShop.result(flows);

        Tab view = new Tab();
        DrawerSummaryPresenter presenter = new DrawerSummaryPresenter(view);
        DrawerSummaryPresenterInjector.injectPayInOutInteractor(presenter,
                CashFlowTaskFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler));

        // the first page, then the list scrolled to its end twice (CashDrawerSessionView's paging)
        presenter.loadPayInOuts(session, 0, 0);
        presenter.loadPayInOuts(session, view.shown.size(), 50);
        presenter.loadPayInOuts(session, view.shown.size(), 50);

        assertEquals(73, view.shown.size());
        for (int i = 0; i < 73; i++) {
            assertEquals("float " + (i + 1), view.shown.get(i).note);
        }
    }

    /** The drawer tab as the presenter sees it: the rows it would list. */
    private static final class Tab implements CashDrawerSessionHistoryView {
        final List<CashDrawerFlow> shown = new ArrayList<>();

        @Override
        public void showSessionHistory(int offset, List<CashDrawerFlow> flowList) {
            if (offset == 0) {
                shown.clear();
            }
            if (flowList != null) {
                shown.addAll(flowList);
            }
        }

        @Override public void showSessionResult(CashDrawerSession session) { }
        @Override public void setExpectedCash(BigDecimal expectedCash) { }
        @Override public void setLoading(boolean isLoading) { }
        @Override public void refresh() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void setCashDrawerMainView(CashDrawerView cashDrawerView) { }
        @Override public boolean isReady() { return false; }
        @Override public void setInProgress(boolean inProgress) { }
    }
}
