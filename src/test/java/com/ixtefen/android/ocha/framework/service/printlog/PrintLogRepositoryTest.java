package com.ixtefen.android.ocha.framework.service.printlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stub.backend.Backend;

/**
 * Print logs sent to the server through the app's print log repository; logs the server does
 * not take are kept as rows to be sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLogRepositoryTest {

    private Backend backend;
    private DbSession db;
    private PrintLogRepository repository;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        db = new DbModule(RuntimeEnvironment.getApplication(), "3012", "chain-3012").session;
        // the app's Retrofit (AppModule.provideRetrofit), on the backend stand-in
        PrintLogService service = new Retrofit.Builder().baseUrl(backend.url())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(PrintLogService.class);
        repository = new PrintLogRepository(db, new EventBus(), new PrintLogClient(service));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void logsTheServerRefusesForWantOfASessionAreKeptAsRowsToSendAgain() {
        PrintLog bill = log("cart-1", PrintingLogType.PRINTING_LOG_TYPE_CART.id, 1);
        PrintLog receipt = log("payment-7", PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id, 2);

        boolean done = repository.addPrintLogsToServer(Arrays.asList(bill, receipt)).toBlocking().first();

        assertTrue(done);
        List<DBPrintLog> rows = db.queryBuilder(DBPrintLog.class).list();
        assertEquals(2, rows.size());
        for (DBPrintLog row : rows) {
            assertTrue("kept for the next upload", row.getDirty());
        }
        DBPrintLog kept = rows.get(0).getObjectCid().equals("payment-7") ? rows.get(0) : rows.get(1);
        assertEquals("payment-7", kept.getObjectCid());
        assertEquals(2, kept.getPrintingCount());
        assertEquals("printer-1", kept.getPrinterId());
    }

    private static PrintLog log(String objectCid, int type, int count) {
        PrintLog log = new PrintLog(type);
        log.objectCid = objectCid;
        log.printerId = "printer-1";
        log.printingCount = count;
        log.printTime = 1700000000000L;
        return log;
    }
}
