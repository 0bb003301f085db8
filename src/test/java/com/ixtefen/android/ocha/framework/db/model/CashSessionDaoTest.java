package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashSessionDaoTest {

    @Test
    public void cashSessionAndItsFlowReadBackAsWritten() {
        DaoSession session = Rows.shopSession("3004");
        DBCashSession cashSession = filled(new DBCashSession());
        DBCashFlow flow = filled(new DBCashFlow());
        flow.setDrawerSessionId(cashSession.getClientId());

        session.getCashDrawerSessionDao().insert(cashSession);
        session.getCashDrawerFlowDao().insert(flow);
        DaoSession reader = Rows.reopened(session);

        assertSameRow(cashSession, reader.getCashDrawerSessionDao().load(cashSession.getClientId()));
        assertSameRow(flow, reader.getCashDrawerFlowDao().queryBuilder()
                .where(DBCashDrawerFlowDao.Properties.drawerSessionId.eq(cashSession.getClientId())).unique());
    }
}
