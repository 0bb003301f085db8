package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.DisablePrinterTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinter;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.printer.PrinterRepository;
import com.ixtefen.android.ocha.framework.service.printer.PrinterClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterConfigView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.PrintServiceRelease;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;
import stub.printer.LanPrinter;

/**
 * A kitchen printer on the shop's LAN set up as the kitchen printer screen does it
 * (PrinterConnectPresenter): the connect test reaches the printer stand-in through the print
 * service, and the printer is then kept on this device as connected.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSetupTest {

    private Application app;
    private ServiceController<PrintServiceV2> service;
    private LanPrinter kitchen;
    private StandInShop shop;
    private DbSession db;
    private PrinterConnectPresenter presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        shop = StandInShop.loggedIn(null);
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        kitchen = LanPrinter.start(0);
        db = new DbModule(app, "e4-" + System.nanoTime(), "chain-e4").session;

        // the printer screen's tasks as the graph builds them, on a worker thread
        JobExecutor worker = Executors.newCachedThreadPool()::execute;
        SchedulerProvider delivery = Schedulers::immediate;
        PrinterRepository printers = new PrinterRepository(db, new EventBus(),
                new PrinterClient(shop.retrofit.create(PrinterService.class)));
        presenter = new PrinterConnectPresenter(screen);
        presenter.printerTester = new ConnectPrinterByAddressInteractor(worker, delivery, new PrintingServiceImpl(app));
        presenter.printerSaver = new PrinterSelectUseCase(worker, delivery, printers);
        presenter.printerNotifier = new PrinterToggleUseCase(worker, delivery,
                new DisablePrinterTask(printers, new GridState(), worker, delivery), printers,
                new PrinterActivationTask(printers, worker, delivery));
    }

    @After
    public void tearDown() throws Exception {
        kitchen.close();
        shop.stop();
        PrintServiceRelease.release(app, service, PrintingServiceManager.lanKey("127.0.0.1", kitchen.port()),
                PrintingServiceManager.kitchenLanKey("127.0.0.1", kitchen.port()));
    }

    @Test
    public void aLanKitchenPrinterIsConnectedAndKeptAsConnected() throws Exception {
        presenter.connectNetworkPrinter(null, "127.0.0.1", kitchen.port(), 80, "Grill", true, "2");

        screen.await("saved");
        assertEquals(Collections.singletonList("connected"), screen.events.subList(0, 1));
        assertTrue("the connect test reached the printer", kitchen.connections() > 0);
        List<DBPrinter> rows = db.queryBuilder(DBPrinter.class).list();
        assertEquals(1, rows.size());
        DBPrinter row = rows.get(0);
        assertEquals("Grill", row.getName());
        assertEquals("127.0.0.1", row.getIp());
        assertEquals(kitchen.port(), row.getPort());
        assertEquals(80, row.getMode());
        assertEquals(2, row.getPrinterSpeedMode());
        DBDevicePrinter device = db.queryBuilder(DBDevicePrinter.class).list().get(0);
        assertEquals(row.getClientId(), device.getPrinterId());
        assertEquals(1, device.getStatus());
    }

    @Test
    public void aPrinterThatIsOffIsReportedAndNotKept() throws Exception {
        int port = kitchen.port();
        kitchen.close();

        presenter.connectNetworkPrinter(null, "127.0.0.1", port, 80, "Bar", false, "2");

        screen.await("failed");
        assertEquals(0, db.queryBuilder(DBPrinter.class).list().size());
        assertEquals(false, screen.isNetworkTabSelected());
    }

    @Test
    public void aDisabledPrinterWhosePrintItemsFailToLoadIsNotDeleted() throws Exception {
        List<Printer> deleted = new ArrayList<>();
        PrinterRepository printers = new PrinterRepository(db, new EventBus(),
                new PrinterClient(shop.retrofit.create(PrinterService.class))) {
            @Override
            public Observable<List<ItemPrinter>> loadPrintItems(String printerId) {
                return Observable.error(new SQLiteDiskIOException("disk I/O error"));
            }

            @Override
            public Observable<Boolean> deletePrinter(Printer printer) {
                deleted.add(printer);
                return Observable.just(true);
            }
        };
        DisablePrinterTask task = new DisablePrinterTask(printers, new GridState(), Runnable::run, Schedulers::immediate);
        Printer printer = new Printer();
        printer.enabled = false;
        task.setPrinter(printer);

        assertTrue("the load failure is the task's", task.createObservable().materialize().toBlocking().first().isOnError());
        assertEquals(0, deleted.size());
    }

    /** The kitchen printer screen: what the presenter told it, in order. */
    private static final class Screen implements PrinterConfigView {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        private volatile boolean busy;

        void await(String event) throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            while (!events.contains(event) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("expected " + event + " in " + events, events.contains(event));
        }

        @Override public boolean isNetworkTabSelected() { return busy; }
        @Override public void setNetworkTabSelected(boolean selected) { busy = selected; }
        @Override public void scheduleStandbyIfIdle() { events.add("saved"); }
        @Override public void onPrinterConnected() { events.add("connected"); }
        @Override public void onPrinterConnectFailed() { events.add("failed"); }
        @Override public void showPrinter(Printer printer) { events.add("shown"); }
        @Override public void setCanDelete(Boolean canDelete) { }
        @Override public void onPrinterDisconnected(String macAddress) { }
        @Override public void onPrinterConnectSuccess(Printer printer) { }
        @Override public void onPrinterDeviceConnected(DeviceItem deviceItem) { }
    }
}
