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
    public void slaveOrderAndCartReadBackWithTheCartsExtraFees() {
        CriticalDBManager slave = new CriticalDBManager(RuntimeEnvironment.getApplication(), "3003_Slave");
        DBHostOrder order = filled(new DBHostOrder());
        DBHostCart cart = filled(new DBHostCart());
        DBHostCartExtraFee service = filled(new DBHostCartExtraFee());
        DBHostCartExtraFee tax = filled(new DBHostCartExtraFee());
        service.setCartId(cart.getClientId());
        tax.setCartId(cart.getClientId());

        slave.insertAll(Arrays.asList(order, cart, service, tax));

        DaoSession reader = Rows.reopened(slave.getDaoSession());
        assertSameRow(order, reader.getHostOrderDao().load(order.getClientId()));
        DBHostCart loaded = reader.getHostCartDao().load(cart.getClientId());
        assertSameRow(cart, loaded);
        List<DBHostCartExtraFee> fees = loaded.getCartExtraFees();
        assertEquals(2, fees.size());
        assertSameRow(service, fees.get(0).getClientId().equals(service.getClientId()) ? fees.get(0) : fees.get(1));
        assertSameRow(tax, fees.get(0).getClientId().equals(tax.getClientId()) ? fees.get(0) : fees.get(1));
    }
}
