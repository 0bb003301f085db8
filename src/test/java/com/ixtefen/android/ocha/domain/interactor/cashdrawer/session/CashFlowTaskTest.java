package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.executor.BatchExecutor;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.scheduler.SchedulerProvider;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cash moved in and out of the open drawer session changes its totals, and the session is
 * saved with its flows in the shop database.
 */
@RunWith(RobolectricTestRunner.class)
public class CashFlowTaskTest {

    @Test
    public void flowsMoveTheDrawerTotalAndAreSavedWithTheSession() {
        CashDrawerRepositoryImpl drawers = new CashDrawerRepositoryImpl(
                new DbModule(RuntimeEnvironment.getApplication(), "3031", "chain-3031").session,
                new FileCache(RuntimeEnvironment.getApplication()), new EventBus(), new CashDrawerClient(null),
                new BatchExecutor());
        CashFlowTask task = new CashFlowTask(new EventBus(), drawers, null, new BatchExecutor(), new SchedulerProvider());
        CashDrawerSession open = new CashDrawerSession();
        open.clientId = "drawer-1";
        open.enabled = true;
        open.status = CashSessionStatus.CASH_DRAWER_OPENED.id;
        open.startCash = "100";

        CashDrawerSession saved = task.applySession(open, new CashDrawerFlow[]{
                flow(CashFlowType.DRAWER_ACT_CASH_SALE, "120"),
                flow(CashFlowType.DRAWER_ACT_PAY_IN, "50"),
                // the type decides the sign: a pay-out typed as negative still takes cash out
                flow(CashFlowType.DRAWER_ACT_PAY_OUT, "-20"),
                flow(CashFlowType.DRAWER_ACT_CASH_REFUND, "15"),
                flow(CashFlowType.DRAWER_ACT_VOID_ORDER, "30"),
                // an amount that is not a number is left out
                flow(CashFlowType.DRAWER_ACT_PAY_IN, "ten")}).toBlocking().first();

        // 100 + (120 - 30) - 15 + (50 - 20)
        assertAmount("205", saved.cashTotal);
        CashDrawerSession current = drawers.getCurrentSession().toBlocking().first();
        assertNotNull(current);
        assertAmount("205", new BigDecimal(current.actualCash));
        assertAmount("90", new BigDecimal(current.sales));
        assertAmount("30", new BigDecimal(current.payInOut));
        assertAmount("15", new BigDecimal(current.refund));
        List<CashDrawerFlow> flows = drawers.getFlowsBySession("drawer-1").toBlocking().first();
        assertEquals(5, flows.size());
    }

    private static CashDrawerFlow flow(CashFlowType type, String amount) {
        CashDrawerFlow flow = new CashDrawerFlow();
        flow.clientId = type.name() + "-" + amount;
        flow.enabled = true;
        flow.type = type.id;
        flow.amount = amount;
        return flow;
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }
}
