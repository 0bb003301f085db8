package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.receipt.ReceiptInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.membership.MembershipApi;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogClient;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.PrintServiceRelease;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;
import stub.printer.LanPrinter;

/**
 * The receipt of a paid order printed by PrintChargeReceiptTask as the charge screen starts
 * it: the bill's data gathered by OrderBillInteractor (shop settings, address, order), drawn by
 * the supplier the screen gives (here the app's markup, one line per item), printed on the cashier
 * printer set up on the LAN, and the payment's print log kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeReceiptTest {

    private Application app;
    private StandInShop shop;
    private ServiceController<PrintServiceV2> service;
    private LanPrinter cashier;
    private DbSession db;
    private PrintSettingRepository cashierPrinter;
    private PrintLogRepository printLogs;
    private PrintChargeReceiptTask task;
    private final List<String> printedLines = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        shop = StandInShop.loggedIn(null);
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        cashier = LanPrinter.start(0);

        // the logged-in graph's stores on this device
        JobExecutor worker = Executors.newCachedThreadPool()::execute;
        db = new DbModule(app, "e1-" + System.nanoTime(), "chain-e1").session;
        FileCache cache = new FileCache(app);
        EventBus bus = new EventBus();
        Gson gson = new Gson();
        SettingRequest settingRequest = new SettingRequest(shop.retrofit.create(SettingService.class));
        OrderDataStore orders = new OrderDataStore(db, cache, bus,
                new OrderServiceClient(shop.retrofit.create(OrderService.class)), gson);
        SettingDataStoreImpl settings = new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(app),
                cache, gson, db, bus, settingRequest, orders, null);
        cashierPrinter = new PrintSettingRepository(cache, gson, bus);
        PrintingServiceImpl printing = new PrintingServiceImpl(app);

        // the shop keeps print logs (print times limit), as the printers page sets it
        ShopSettings limit = new ShopSettings();
        limit.miscSettings = new ArrayList<>(Collections.singletonList(
                new ShopSettingValue(ShopSettingField.SETTING_PRINT_TIMES_LIMIT, "3")));
        UpdateShopSettingTask update = new UpdateShopSettingTask(settings, shop.executor, shop.scheduler);
        update.setSettings(limit, true);
        StandInShop.run(update);

        OrderBillInteractor bill = OrderBillInteractorFactory.newInstance(worker, Schedulers::immediate, cashierPrinter, orders,
                settings, new MembershipRepositoryImpl(db, bus, new MembershipApi(shop.retrofit.create(MembershipService.class)), gson),
                new LocationDataService(db, bus, settingRequest, settings));
        printLogs = new PrintLogRepository(db, bus, new PrintLogClient(shop.retrofit.create(PrintLogService.class)));
        PrintLogSaveInteractor printLog = new PrintLogSaveInteractor(printLogs,
                new CartRepositoryImpl(db, bus, new CartRepository(shop.retrofit.create(CartService.class))),
                orders, settings, worker, Schedulers::immediate);
        task = PrintChargeReceiptTaskFactory.newInstance(worker, Schedulers::immediate, printing, cashierPrinter, bill,
                new TrackingManager(app), printLog);
        task.application = app;
    }

    @After
    public void tearDown() throws Exception {
        cashier.close();
        shop.stop();
        PrintServiceRelease.release(app, service, PrintingServiceManager.lanKey("127.0.0.1", cashier.port()));
    }

    @Test
    public void thePaidOrdersReceiptComesOutOnTheCashierPrinterAndItsPrintIsLogged() throws Exception {
        // the cashier printer as the receipt printer screen keeps it after its connect test
        PrinterEvent connected = StandInShop.onMainLooper(
                new PrintingServiceImpl(app).connectAddress(false, "127.0.0.1", cashier.port()).subscribeOn(Schedulers.io()));
        PrinterConnection lan = new PrinterConnection();
        lan.host = "127.0.0.1";
        lan.port = cashier.port();
        lan.mode = 58;
        lan.connectionId = connected.getConnectionId();
        cashierPrinter.savePrinter(lan).subscribeOn(Schedulers.io()).toBlocking().first();
        Order order = order("order-e1");

        PrinterEvent printed = print(order);

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, printed.getState());
        assertEquals(Arrays.asList("Latte x2", "Cake x1"), printedLines);
        byte[] bytes = cashier.received();
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30, 0}, Arrays.copyOfRange(bytes, 0, 6));
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x00}, Arrays.copyOfRange(bytes, bytes.length - 6, bytes.length - 3));
        // the print is counted on the payment and its log reaches the server
        PrintLog log = awaitServerLog("order-e1-pay");
        assertEquals("order-e1", log.objectRefCid);
        assertEquals(1, order.content.payments.get(0).printingCount);
    }

    @Test
    public void withoutACashierPrinterNothingIsPrintedOrLogged() throws Exception {
        cashierPrinter.clearPrinter().subscribeOn(Schedulers.io()).toBlocking().first();

        Order order = order("order-e1-none");

        assertNull(print(order));

        assertTrue(printedLines.isEmpty());
        assertEquals(0, cashier.received().length);
        assertEquals(0, order.content.payments.get(0).printingCount);
    }

    private PrinterEvent print(Order order) {
        task.buildObservable();
        task.setOrder(order);
        task.setPrintDataSupplier((receipt, printer) -> receipt(receipt));
        List<PrinterEvent> events = StandInShop.run(task).getOnNextEvents();
        assertEquals(1, events.size());
        return events.get(0);
    }

    /** The order's lines in the app's markup, rendered for 58 mm paper, as PNG. */
    private InputStream receipt(ReceiptInfo receipt) {
        try {
            PaperWidthComponent paper = new PaperWidthComponent();
            paper.setNarrow(true);
            for (OrderItem item : receipt.order.content.items) {
                String line = item.itemName + " x" + item.quantity;
                printedLines.add(line);
                Text text = new Text(true);
                text.setText(line);
                text.setTextSize(28);
                text.setAlignment(Text.TextAlignment.LEFT);
                paper.addChild(text);
            }
            Bitmap bitmap = MarkUpRenderer.getInstance(app).renderNarrow(paper);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, png);
            return new ByteArrayInputStream(png.toByteArray());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The payment's print log as the app downloads it from the server. */
    private PrintLog awaitServerLog(String paymentId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            List<PrintLog> logs = StandInShop.onMainLooper(
                    printLogs.loadPrintLogs(Collections.singletonList(paymentId), 0L, 0).subscribeOn(Schedulers.io()));
            if (logs != null && !logs.isEmpty()) {
                assertEquals(1, logs.size());
                return logs.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no print log on the server");
    }

    /** Two items paid in cash. */
    private static Order order(String clientId) {
        Order order = new Order();
        order.clientId = clientId;
        order.enabled = true;
        order.moneyPayable = new BigDecimal(150);
        order.moneyRounding = BigDecimal.ZERO;
        OrderContent content = new OrderContent();
        content.order = order;
        content.items = Arrays.asList(item(clientId + "-1", "Latte", 2, 50), item(clientId + "-2", "Cake", 1, 50));
        OrderPayment payment = new OrderPayment(1, false);
        payment.clientId = clientId + "-pay";
        payment.enabled = true;
        payment.type = OrderPaymentType.PAY_CASH.id;
        payment.moneyToPay = new BigDecimal(150);
        payment.moneyCollected = new BigDecimal(200);
        content.payments = new ArrayList<>(Collections.singletonList(payment));
        order.content = content;
        return order;
    }

    private static OrderItem item(String clientId, String name, int quantity, int price) {
        OrderItem item = new OrderItem();
        item.clientId = clientId;
        item.enabled = true;
        item.itemId = "item-" + name;
        item.itemName = name;
        item.quantity = quantity;
        item.moneyNominal = new BigDecimal(price);
        return item;
    }
}
