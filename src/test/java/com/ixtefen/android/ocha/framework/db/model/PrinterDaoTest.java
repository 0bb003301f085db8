package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterDaoTest {

    @Test
    public void printerAndTheItemsItPrintsReadBackAsWritten() {
        DaoSession session = Rows.shopSession("3006");
        DBPrinter printer = filled(new DBPrinter());
        DBItemPrinter itemPrinter = filled(new DBItemPrinter());
        itemPrinter.setPrinterId(printer.getClientId());

        session.getPrinterDao().insert(printer);
        session.getItemPrinterDao().insert(itemPrinter);
        DaoSession reader = Rows.reopened(session);

        assertSameRow(printer, reader.getPrinterDao().load(printer.getClientId()));
        assertSameRow(itemPrinter, reader.getItemPrinterDao().queryBuilder()
                .where(DBItemPrinterDao.Properties.printerId.eq(printer.getClientId())).unique());
    }
}
