package com.ixtefen.receiptprintservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.printer.LanPrinter;

/**
 * The print service bound as Android binds it, driven through its client PrintingServiceManager,
 * printing to the LAN printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceV2Test {

    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] CUT = {0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00};
    private static final byte[] STATUS = {0x10, 0x04, 0x01};

    private final Map<String, Object> results = new ConcurrentHashMap<>();
    private ServiceController<PrintServiceV2> service;
    private PrintingServiceManager manager;
    private LanPrinter printer;

    @Before
    public void bindService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PrintServiceV2.class), service.get().onBind(null));
        manager = PrintingServiceManager.getInstance(app);
        manager.setListener(new PrintingServiceManager.Listener() {
            @Override public void onConnectFailed(String id) { results.put(id, "connect failed"); }
            @Override public void onDeviceBusy(String id) { results.put(id, "busy"); }
            @Override public void onConnected(String id) { results.put(id, "connected"); }
            @Override public void onDisconnected(String id) { results.put(id, "disconnected"); }
            @Override public void onPrintSuccess(String id) { results.put(id, "printed"); }
            @Override public void onPrintFailed(String id, PrintRequestError error) { results.put(id, error); }
        });
        printer = LanPrinter.start(0);
    }

    @After
    public void close() throws Exception {
        // the printers are let go as the app lets them go, which also unbinds the service
        for (String printerId : results.keySet()) {
            manager.disconnect(printerId, true);
        }
        manager.clearListener();
        printer.close();
        PrintServiceRelease.release(RuntimeEnvironment.getApplication(), service,
                PrintingServiceManager.lanKey("127.0.0.1", printer.port()));
    }

    @Test
    public void receiptImageReachesTheLanPrinterWrappedInInitCutAndStatus() throws Exception {
        String printerId = PrintingServiceManager.lanKey("127.0.0.1", printer.port());
        String requestId = PrintingServiceManager.printRequestKey(printerId);
        BarcodeJob job = new BarcodeJob(printerId, "127.0.0.1", printer.port(), true, false);

        manager.printStream(requestId, receiptImage(384, 100), job);

        assertEquals("printed", await(requestId));
        byte[] bytes = printer.received();
        // 384 dots wide is 48 bytes a row: GS v 0 header, then 100 rows
        int raster = 8 + 48 * 100;
        assertEquals(INIT.length + raster + CUT.length + STATUS.length, bytes.length);
        assertArrayEquals(INIT, Arrays.copyOfRange(bytes, 0, 2));
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 48, 0, 100, 0}, Arrays.copyOfRange(bytes, 2, 10));
        // the black bar drawn across the top rows comes out as set bits
        assertEquals((byte) 0xFF, bytes[10]);
        assertArrayEquals(CUT, Arrays.copyOfRange(bytes, 2 + raster, 2 + raster + CUT.length));
        assertArrayEquals(STATUS, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
    }

    @Test
    public void printerThatCannotBeReachedFailsTheRequestAsNotConnected() throws Exception {
        int closedPort = printer.port();
        printer.close();
        String printerId = PrintingServiceManager.lanKey("127.0.0.1", closedPort);
        String requestId = PrintingServiceManager.printRequestKey(printerId);

        manager.printStream(requestId, receiptImage(384, 20),
                new BarcodeJob(printerId, "127.0.0.1", closedPort, true, false));

        assertEquals(PrintRequestError.CANNOT_CONNECT_TO_PRINTER, await(requestId));
    }

    @Test
    public void drawerKickAsksTheLanPrinterToOpenTheDrawerAndReportItsStatus() throws Exception {
        String printerId = PrintingServiceManager.lanKey("127.0.0.1", printer.port());
        String requestId = PrintingServiceManager.printRequestKey(printerId);

        manager.printJob(requestId, new BarcodeJob(printerId, "127.0.0.1", printer.port()));

        assertEquals("printed", await(requestId));
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, (byte) 0xFF, (byte) 0xFF, 0x10, 0x04, 0x01},
                printer.received());
    }

    /** A white receipt with a black bar over its first 10 rows, as PNG. */
    private static InputStream receiptImage(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        android.graphics.Paint black = new android.graphics.Paint();
        black.setColor(Color.BLACK);
        canvas.drawRect(0, 0, width, 10, black);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    /** Runs the main looper, where the service binding is delivered, until the request's result comes. */
    private Object await(String requestId) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!results.containsKey(requestId) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no result for " + requestId, results.containsKey(requestId));
        return results.get(requestId);
    }
}
