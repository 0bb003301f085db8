package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerEndSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask_Factory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer session detail: a past session opened from the history shows its figures and its pay-ins
 * and pay-outs; a session left uncounted gets its count entered there, which closes it and leaves
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerSessionDetailTest {

    private ChargeShop shop;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void anUncountedSessionIsShownWithItsMovesAndClosedByItsCount() throws Exception {
        shop = new ChargeShop();
        CashDrawerRepositoryImpl drawers = new CashDrawerRepositoryImpl(shop.shop.db, new FileCache(RuntimeEnvironment.getApplication()),
                shop.shop.eventBus, new CashDrawerClient(shop.shop.retrofit.create(CashDrawerService.class)), shop.shop.executor);
        CashDrawerStatusUseCase on = CashDrawerStatusUseCaseFactory.createUseCase(shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        on.setCashDrawerEnabled(true);
        ChargeShop.result(on);
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal("80000"));
        String sessionId = ChargeShop.result(start).clientId;
        CashFlowTask flows = CashFlowTask_Factory.newInstance(shop.shop.eventBus, drawers, shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        flows.setCashFlows(new CashDrawerFlow[]{flow(CashFlowType.DRAWER_ACT_PAY_IN, "20000", 1),
                flow(CashFlowType.DRAWER_ACT_PAY_OUT, "5000", 2)});
        ChargeShop.result(flows);
        EndCashDrawerSession end = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        end.setAmount(null);
        ChargeShop.result(end);

        Detail view = new Detail();
        DrawerSessionDetailPresenter presenter = new DrawerSessionDetailPresenter(view);
        DrawerSessionDetailPresenterBinder.setSessionDetailInteractor(presenter,
                GetCashSessionFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler));
        DrawerSessionDetailPresenterBinder.setSessionListInteractor(presenter,
                CashFlowTaskFactory.newInstance(drawers, shop.shop.executor, shop.shop.scheduler));
        DrawerSessionDetailPresenterBinder.setSubmitAmountInteractor(presenter,
                CashDrawerEndSessionFactory.newEndSession(shop.shop.eventBus, drawers, shop.shop.executor, shop.shop.scheduler));

        presenter.loadSession(sessionId);

        assertEquals(CashSessionStatus.CASH_DRAWER_UNCLOSED.id, view.session.status);
        assertEquals(0, new BigDecimal("95000").compareTo(view.session.expectedCashValue));
        assertEquals(2, view.moves.size());
        assertEquals("PAY_IN 1", view.moves.get(0).note);

        presenter.submitAmount(new BigDecimal("94000"));

        assertTrue("left the screen", view.finished);
        presenter.loadSession(sessionId);
        assertEquals(CashSessionStatus.CASH_DRAWER_CLOSED.id, view.session.status);
        assertEquals(0, new BigDecimal("94000").compareTo(new BigDecimal(view.session.actualCash)));
    }

    private static CashDrawerFlow flow(CashFlowType type, String amount, int n) {
        CashDrawerFlow flow = new CashDrawerFlow();
        flow.clientId = "move-" + n;
        flow.enabled = true;
        flow.type = type.id;
        flow.amount = amount;
        flow.note = (type == CashFlowType.DRAWER_ACT_PAY_IN ? "PAY_IN " : "PAY_OUT ") + n;
        flow.clientime = 1700000000L + n;
        return flow;
    }

    /** The session detail screen as the presenter drives it. */
    private static final class Detail implements DrawerSessionDetailView {
        CashDrawerSession session;
        final List<CashDrawerFlow> moves = new ArrayList<>();
        boolean finished;

        @Override
        public void showSessions(int offset, List<CashDrawerFlow> list) {
            if (offset == 0) {
                moves.clear();
            }
            if (list != null) {
                moves.addAll(list);
            }
        }

        @Override public void showSessionDetail(CashDrawerSession cashDrawerSession) { session = cashDrawerSession; }
        @Override public void showLoading(boolean visible) { }
        @Override public void finishWithResult() { finished = true; }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }
}
