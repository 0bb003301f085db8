package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;
import static org.junit.Assert.assertEquals;

import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDaoTest {

    @Test
    public void orderReadsBackAsWritten() {
        DaoSession session = Rows.shopSession("3003");
        DBOrder order = filled(new DBOrder());

        session.getOrderDao().insert(order);

        assertSameRow(order, Rows.reopened(session).getOrderDao().load(order.getClientId()));
    }

    @Test
    public void slaveOrderAndCartReadBackWithTheCartsPayments() {
        CriticalDBManager slave = new CriticalDBManager(RuntimeEnvironment.getApplication(), "3003_Slave");
        DBHostOrder order = filled(new DBHostOrder());
        DBHostCart cart = filled(new DBHostCart());
        DBHostCartExtraFee cash = filled(new DBHostCartExtraFee());
        DBHostCartExtraFee card = filled(new DBHostCartExtraFee());
        // the payment's CART_ID column is held by its "provider" field
        cash.setProvider(cart.getUid());
        card.setProvider(cart.getUid());

        slave.insertAll(Arrays.asList(order, cart, cash, card));

        DaoSession reader = Rows.reopened(slave.getDaoSession());
        assertSameRow(order, reader.getHostOrderDao().load(order.getClientId()));
        DBHostCart loaded = reader.getHostCartDao().load(cart.getUid());
        assertSameRow(cart, loaded);
        List<DBHostCartExtraFee> payments = loaded.getPayments();
        assertEquals(2, payments.size());
        assertSameRow(cash, payments.get(0).getUid().equals(cash.getUid()) ? payments.get(0) : payments.get(1));
        assertSameRow(card, payments.get(0).getUid().equals(card.getUid()) ? payments.get(0) : payments.get(1));
    }
}
