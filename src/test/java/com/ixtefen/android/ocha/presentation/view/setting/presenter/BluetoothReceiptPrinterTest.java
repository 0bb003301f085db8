package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSaveUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterSettingView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.PrintServiceRelease;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;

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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Receipt printing over Bluetooth: the receipt printer picked from the paired devices on the receipt
 * printer screen (PrinterSettingPresenter) is connected through the print service and kept as the
 * cashier printer, and a receipt then comes out on it. The printer is Robolectric's Bluetooth
 * socket; the bytes are read from its other end.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiptPrinterTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    private Application app;
    private ServiceController<PrintServiceV2> service;
    private BluetoothSocket socket;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private PrintSettingRepository cashierPrinter;
    private PrinterSettingPresenter presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the paired printer's socket: what the app writes comes out of its sink
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));

        JobExecutor worker = Executors.newCachedThreadPool()::execute;
        SchedulerProvider delivery = Schedulers::immediate;
        cashierPrinter = new PrintSettingRepository(new FileCache(app), new Gson(), new EventBus());
        // no cashier printer set up yet on this device
        cashierPrinter.clearPrinter().subscribeOn(Schedulers.io()).toBlocking().first();
        presenter = new PrinterSettingPresenter(screen);
        presenter.bluetoothPrinterInteractor = new ConnectBondedPrinterInteractor(worker, delivery, new PrintingServiceImpl(app));
        presenter.savePrinterInteractor = new PrinterSaveUseCase(worker, delivery, cashierPrinter);
    }

    @After
    public void tearDown() throws Exception {
        PrintServiceRelease.release(app, service, PrintingServiceManager.bluetoothKey(ADDRESS));
    }

    @Test
    public void aPairedPrinterIsKeptAsTheCashierPrinterAndPrintsTheReceipt() throws Exception {
        drain();
        presenter.connectBluetoothPrinter(device(), 58, false);

        screen.await("closed");
        assertEquals(Arrays.asList("connected", "closed"), screen.events);
        PrinterConnection kept = cashierPrinter.loadPrinters().subscribeOn(Schedulers.io()).toBlocking().first();
        assertTrue(kept.bluetooth);
        assertEquals(ADDRESS, kept.host);
        assertEquals(58, kept.mode);

        PrinterEvent printed = await(new PrintingServiceImpl(app).printDocument(app, kept, receipt("Coffee x2", "Tea x1")));

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, printed.getState());
        byte[] bytes = bytes(12);
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOfRange(bytes, 0, 2));
        // 58 mm paper prints 384 dots, 48 bytes a row
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 48, 0}, Arrays.copyOfRange(bytes, 2, 8));
    }

    @Test
    public void aPrinterThatDoesNotAnswerIsReportedAndNotKept() throws Exception {
        // Robolectric's socket refuses a connect with this exception only once it is closed
        socket.close();
        shadowOf(socket).setConnectException(new IOException("printer is off"));

        presenter.connectBluetoothPrinter(device(), 58, false);

        screen.await("error " + ADDRESS);
        assertNull(cashierPrinter.loadPrinters().subscribeOn(Schedulers.io()).toBlocking().first());
    }

    private static DeviceItem device() {
        DeviceItem item = new DeviceItem();
        item.setName("BT Printer");
        item.setAddress(ADDRESS);
        return item;
    }

    /** Reads the printer's end of the socket as the app writes (the pipe holds 1 KB at a time). */
    private void drain() {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                int read;
                while ((read = sink.read(buffer)) > 0) {
                    synchronized (received) {
                        received.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                // the app closed the socket
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    private byte[] bytes(int atLeast) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (received) {
                if (received.size() >= atLeast) {
                    return received.toByteArray();
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the printer received " + received.size() + " bytes");
    }

    /** The receipt's lines in the app's markup, rendered for 58 mm paper, as PNG. */
    private InputStream receipt(String... lines) throws Exception {
        PaperWidthComponent paper = new PaperWidthComponent();
        paper.setNarrow(true);
        for (String line : lines) {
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
    }

    /** Runs the main looper (where the service binding arrives) until the first event comes. */
    private static PrinterEvent await(Observable<PrinterEvent> events) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        events.subscribeOn(Schedulers.io()).first().subscribe(e -> result.set(e == null ? "null" : e), result::set);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!(result.get() instanceof PrinterEvent)) {
            throw new AssertionError("no printer event: " + result.get());
        }
        return (PrinterEvent) result.get();
    }

    /** The receipt printer screen: what the presenter told it, in order. */
    private static final class Screen implements PrinterSettingView {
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

        @Override public boolean isInProgress() { return busy; }
        @Override public void setInProgress(boolean progress) { busy = progress; }
        @Override public void onConnectSuccess() { events.add("success"); }
        @Override public void onConnectFailed() { events.add("failed"); }
        @Override public void onConnectError(String address) { events.add("error " + address); }
        @Override public void onDeviceConnected(DeviceItem selectedItem) { events.add("connected"); }
        @Override public void showPrinterInfo(PrinterConnection printerConfig) { }
        @Override public void close() { events.add("closed"); }
    }
}
