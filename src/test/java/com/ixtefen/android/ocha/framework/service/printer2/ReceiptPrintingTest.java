package com.ixtefen.android.ocha.framework.service.printer2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.commonui.widget.printing.Text;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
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
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;
import stub.printer.LanPrinter;

/**
 * A receipt built from the app's markup components, rendered to an image and printed on the
 * cashier printer set up over LAN, as the receipt tasks do through PrintingServiceImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintingTest {

    private Application app;
    private ServiceController<PrintServiceV2> service;
    private LanPrinter printer;
    private PrintingServiceImpl printing;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        printing = new PrintingServiceImpl(app);
        printer = LanPrinter.start(0);
    }

    @After
    public void tearDown() throws Exception {
        // the printer is let go as the app lets it go, which also unbinds the service
        printer.close();
        PrintServiceRelease.release(app, service, PrintingServiceManager.lanKey("127.0.0.1", printer.port()));
    }

    @Test
    public void receiptOnTheLanCashierPrinterComesOutAsOneRasterImageWithCutAndStatusRequest() throws Exception {
        // connect as the printer settings screen does, then keep the connection it reports
        PrinterEvent connected = await(printing.connectAddress(false, "127.0.0.1", printer.port()));
        assertEquals(PrinterEvent.PrinterState.CONNECTED, connected.getState());
        PrinterConnection cashier = new PrinterConnection();
        cashier.host = "127.0.0.1";
        cashier.port = printer.port();
        cashier.mode = 58;
        cashier.connectionId = connected.getConnectionId();

        PrinterEvent printed = await(printing.printDocument(app, cashier, receipt("Coffee x2", "Tea x1")));

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, printed.getState());
        byte[] bytes = printer.received();
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOfRange(bytes, 0, 2));
        // 58 mm paper prints 384 dots, 48 bytes a row
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 48, 0}, Arrays.copyOfRange(bytes, 2, 8));
        int rows = (bytes[8] & 0xFF) + (bytes[9] & 0xFF) * 256;
        assertTrue("receipt height " + rows, rows > 0);
        assertEquals(2 + 8 + 48 * rows + 6 + 3, bytes.length);
        assertArrayEquals(new byte[]{0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00, 0x10, 0x04, 0x01},
                Arrays.copyOfRange(bytes, bytes.length - 9, bytes.length));
    }

    @Test
    public void cashierPrinterThatIsOffFailsTheConnectAndThePrint() throws Exception {
        int port = printer.port();
        printer.close();

        assertEquals(PrinterEvent.PrinterState.CONNECT_FAILED,
                await(printing.connectAddress(false, "127.0.0.1", port)).getState());
        PrinterConnection cashier = new PrinterConnection();
        cashier.host = "127.0.0.1";
        cashier.port = port;
        cashier.connectionId = "LAN-PRINTER@127.0.0.1:" + port;
        assertEquals(PrinterEvent.PrinterState.PRINT_FAILED,
                await(printing.printDocument(app, cashier, receipt("Coffee x1"))).getState());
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
        events.subscribeOn(Schedulers.io()).first().subscribe(
                e -> result.set(e == null ? "null" : e), result::set);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no printer event", result.get());
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (PrinterEvent) result.get();
    }
}
