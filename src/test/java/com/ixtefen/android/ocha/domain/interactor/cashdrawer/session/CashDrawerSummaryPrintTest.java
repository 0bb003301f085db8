package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.order.ChargeShop;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffRepository;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.BitmapToPngFunc;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.PrintServiceRelease;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import rx.Observable;
import rx.schedulers.Schedulers;
import stub.printer.LanPrinter;

/**
 * The drawer summary print: the closed session printed on the cashier printer (the printer stand-in over
 * LAN) as the end-drawer screen prints it; a session with more pay-ins and pay-outs than a slip
 * holds is refused with the app's error and nothing is printed.
 */
// the slip is drawn through the app (OchaApp's localized context): the app started as Android starts it
// in real graphics, where the slip's words are drawn as they print
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OchaApp.class)
public class CashDrawerSummaryPrintTest {

    private Application app;
    private ChargeShop shop;
    private CashDrawerRepositoryImpl drawers;
    private ServiceController<PrintServiceV2> service;
    private LanPrinter printer;
    private PrintingServiceImpl printing;
    private PrintSettingRepository printers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shop = new ChargeShop();
        drawers = new CashDrawerRepositoryImpl(shop.shop.db, new FileCache(app), shop.shop.eventBus,
                new CashDrawerClient(shop.shop.retrofit.create(CashDrawerService.class)), shop.shop.executor);
        CashDrawerStatusUseCase on = CashDrawerStatusUseCaseFactory.createUseCase(shop.shop.settings(),
                shop.shop.executor, shop.shop.scheduler);
        on.setCashDrawerEnabled(true);
        ChargeShop.result(on);

        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        printing = new PrintingServiceImpl(app);
        printer = LanPrinter.start(0);
        // the cashier printer connected and kept as the printer settings page keeps it
        PrinterEvent connected = await(printing.connectAddress(false, "127.0.0.1", printer.port()));
        PrinterConnection cashier = new PrinterConnection();
        cashier.host = "127.0.0.1";
        cashier.port = printer.port();
        cashier.mode = 58;
        cashier.connectionId = connected.getConnectionId();
        printers = new PrintSettingRepository(new FileCache(app), new Gson(), shop.shop.eventBus);
        // the cache is kept off the main thread, as the settings task does
        printers.savePrinter(cashier).subscribeOn(Schedulers.io()).toBlocking().first();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        // the cashier printer forgotten, as the settings page clears it: the tests after this one see no printer
        printers.clearPrinter().subscribeOn(Schedulers.io()).toBlocking().first();
        shop.stop();
        PrintServiceRelease.release(app, service, PrintingServiceManager.lanKey("127.0.0.1", printer.port()));
    }

    @Test
    public void closedSessionIsPrintedOnTheCashierPrinter() throws Exception {
        String session = openSession("150000");
        addFlows(session, flow(CashFlowType.DRAWER_ACT_PAY_IN, "50000"), flow(CashFlowType.DRAWER_ACT_PAY_OUT, "20000"));
        closeSession("180000");

        PrinterEvent printed = await(printTask(session).createObservable());

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, printed.getState());
        byte[] bytes = printer.received();
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOfRange(bytes, 0, 2));
        // the slip comes as raster bands (GS v 0, 48 bytes a row on 58 mm paper, a set bit is a black dot)
        int rows = 0;
        int dots = 0;
        int[] inkInThird = new int[3];
        for (int i = 2; i + 8 <= bytes.length; ) {
            if (bytes[i] == 0x1D && bytes[i + 1] == 0x76 && bytes[i + 2] == 0x30) {
                int bandRows = (bytes[i + 6] & 0xFF) + (bytes[i + 7] & 0xFF) * 256;
                for (int b = 0; b < 48 * bandRows; b++) {
                    int ink = Integer.bitCount(bytes[i + 8 + b] & 0xFF);
                    dots += ink;
                    inkInThird[(b % 48) / 16] += ink;
                }
                rows += bandRows;
                i += 8 + 48 * bandRows;
            } else {
                i++;
            }
        }
        assertTrue("slip height " + rows, rows > 0);
        // black on white: the labels at the left and their figures at the right, the paper mostly blank
        assertTrue("black dots " + dots + " of " + rows * 384, dots < rows * 384 / 4);
        assertTrue("labels " + inkInThird[0] + ", figures " + inkInThird[2], inkInThird[0] > 0 && inkInThird[2] > 0);
    }

    @Test
    public void sessionWithTooManyPayInsAndOutsIsNotPrinted() throws Exception {
        String session = openSession("100000");
        CashDrawerFlow[] many = new CashDrawerFlow[51];
        for (int i = 0; i < many.length; i++) {
            many[i] = flow(CashFlowType.DRAWER_ACT_PAY_IN, "1000");
        }
        addFlows(session, many);
        closeSession("151000");

        Object result = outcome(printTask(session).createObservable());

        assertTrue(String.valueOf(result), result instanceof ClientException);
        assertEquals(9001, ((ClientException) result).getErrorCode());
        assertEquals(0, printer.received().length);
    }

    private PrintCashDrawerSessionInteractor printTask(String session) {
        PrintCashDrawerSessionInteractor print = PrintCashDrawerSessionInteractorFactory.newInstance(
                shop.shop.settings(),
                new LocationDataService(shop.shop.db, shop.shop.eventBus,
                        new SettingRequest(shop.shop.retrofit.create(SettingService.class)), shop.shop.settings()),
                drawers, printers, printing,
                new StaffRepository(shop.shop.db, shop.shop.eventBus, new StaffApi(shop.shop.retrofit.create(StaffService.class))),
                shop.shop.executor, shop.shop.scheduler);
        print.cashDrawerSessionId = session;
        print.transformer = new BitmapToPngFunc();
        print.application = app;
        return print;
    }

    private String openSession(String startCash) {
        StartCashDrawerSession start = StartCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        start.setInitAmount(new BigDecimal(startCash));
        return ChargeShop.result(start).clientId;
    }

    private void addFlows(String session, CashDrawerFlow... flows) {
        CashFlowTask task = new CashFlowTask(shop.shop.eventBus, drawers, shop.shop.settings(), shop.shop.executor,
                shop.shop.scheduler);
        task.setCashFlows(flows);
        assertEquals(session, ChargeShop.result(task).clientId);
    }

    private void closeSession(String counted) {
        EndCashDrawerSession end = EndCashDrawerSessionFactory.newInstance(shop.shop.eventBus, drawers,
                shop.shop.settings(), shop.shop.executor, shop.shop.scheduler);
        end.setAmount(new BigDecimal(counted));
        ChargeShop.result(end);
    }

    private static int flows;

    private static CashDrawerFlow flow(CashFlowType type, String amount) {
        CashDrawerFlow flow = new CashDrawerFlow();
        flow.clientId = "flow-" + (++flows);
        flow.enabled = true;
        flow.type = type.id;
        flow.amount = amount;
        flow.note = type.name();
        return flow;
    }

    private static PrinterEvent await(Observable<PrinterEvent> events) throws InterruptedException {
        Object result = outcome(events);
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        return (PrinterEvent) result;
    }

    /** Runs the main looper (where the service binding arrives) until the first event or error. */
    private static Object outcome(Observable<PrinterEvent> events) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        events.subscribeOn(Schedulers.io()).first().subscribe(e -> result.set(e == null ? "null" : e), result::set);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }
}
