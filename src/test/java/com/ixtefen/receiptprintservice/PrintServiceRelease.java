package com.ixtefen.receiptprintservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.ixtefen.receiptprintservice.connection.PrinterConnection;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;

import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

/**
 * End of a test that bound the print service: the printers are let go as the app lets them go,
 * and the service is destroyed only once the client has unbound it. A connected printer is let go
 * when the service reports it disconnected, on the service's and the client's own threads; a test
 * that ends before that leaves the binding to the destroyed service in place for the tests after
 * it (Robolectric drops what is still queued on those threads when a test ends).
 */
public final class PrintServiceRelease {

    private PrintServiceRelease() {
    }

    public static void release(Application app, ServiceController<PrintServiceV2> service, String... printerKeys)
            throws InterruptedException {
        for (String printerKey : printerKeys) {
            PrintingServiceManager.getInstance(app).disconnect(printerKey, true);
        }
        long end = System.currentTimeMillis() + 30000;
        while (bound(app) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        service.destroy();
        assertTrue("the print service is still bound", !bound(app));
    }

    private static boolean bound(Application app) {
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            if (connection.getClass().getEnclosingClass() == PrinterConnection.class) {
                return true;
            }
        }
        return false;
    }
}
