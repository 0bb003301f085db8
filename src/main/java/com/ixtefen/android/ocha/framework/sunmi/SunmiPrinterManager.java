package com.ixtefen.android.ocha.framework.sunmi;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.ixtefen.android.ocha.domain.util.AppLog;

/**
 * Stand-in for the built-in printer of Sunmi devices, whose vendor print service this build does
 * not have. It reports the printer as missing: the status is NO_PRINTER, and every print or test
 * print answers its listener with a failure, so the print jobs end as PRINT_FAILED.
 */
public final class SunmiPrinterManager {

    /**
     * The built-in printer's status codes: 1 to 3 mean ready; NO_PRINTER means there is none.
     */
    public static final int NO_PRINTER = 505;

    private static final SunmiPrinterManager INSTANCE = new SunmiPrinterManager();

    public interface SunmiPrintListener {
        /**
         * success, then the service's result code and message.
         */
        void onPrintResult(boolean success, int code, String message) throws RemoteException;
    }

    private SunmiPrinterManager() {
    }

    public static SunmiPrinterManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppLog.logInfo("[Sunmi] no built-in printer service on this device");
    }

    public void connect() {
    }

    public int getStatus() {
        return NO_PRINTER;
    }

    public void printBitmap(Bitmap bitmap, SunmiPrintListener listener, int printerDriver) throws RemoteException {
        fail(listener);
    }

    public void printTest(SunmiPrintListener listener) throws RemoteException {
        fail(listener);
    }

    public void finishPrint() {
    }

    private void fail(SunmiPrintListener listener) throws RemoteException {
        if (listener != null) {
            listener.onPrintResult(false, NO_PRINTER, "no printer");
        }
    }
}
