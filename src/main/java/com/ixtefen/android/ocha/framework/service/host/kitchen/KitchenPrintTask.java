/*
 * Runs a worker loop that takes kitchen print jobs from the shared PrintQueue singleton and hands
 * each one to a PrintTaskRunner built from the constructor's settings and transform functions.
 * Each pass first filters the task. Tasks without a job or cart are skipped. Tasks lacking
 * Bluetooth scan permission, or with three or more retries, are removed and reported through
 * HostHelper. A printable task goes through an Rx chain in which a non-null task emitted back from
 * doPrinting counts as a failure and is re-enqueued, while a null emission counts as success. The
 * printing service must be injected before run(), and stop() ends the loop from another thread.
 */
package com.ixtefen.android.ocha.framework.service.host.kitchen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.HostPrintingTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintQueue;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintTaskRunner;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.utils.AppLogger;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class KitchenPrintTask implements Runnable {
    /**
     * Left unset by the constructor; it is filled in through KitchenPrintServiceInjector and read
     * only through getPrintingService().
     */
    public PrintingService printingService;

    /**
     * Starts true. stop() clears it from another thread, and the atomic flag makes that change
     * visible to the loop in run().
     */
    private final AtomicBoolean running;
    private final Context context;
    private final int printerType;
    private final boolean enabled;
    private final Func2<PrinterJob, Printer, InputStream> transformFunc;
    private final Func2<PrinterJob, Printer, List<InputStream>> labelTransformFunc;
    private final Func2<PrinterJob, Printer, List<InputStream>> printByItemTransformFunc;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when the service was never injected, so
     * run() fails before building its PrintTaskRunner.
     */
    public final PrintingService getPrintingService() {
        PrintingService service = this.printingService;
        if (service != null) {
            return service;
        }
        Intrinsics.throwUninitializedPropertyAccessException("printingService");
        return null;
    }

    /**
     * Rejects a null context or transform function; printerType and enabled are stored as given
     * and only passed on to PrintTaskRunner.
     */
    public KitchenPrintTask(Context context,
                            int printerType, boolean enabled,
                            Func2<PrinterJob, Printer, InputStream> transformFunc,
                            Func2<PrinterJob, Printer, List<InputStream>> labelTransformFunc,
                            Func2<PrinterJob, Printer, List<InputStream>> printByItemTransformFunc) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transformFunc, "mTransformFunc");
        Intrinsics.checkNotNullParameter(labelTransformFunc, "mLabelTransformFunc");
        Intrinsics.checkNotNullParameter(printByItemTransformFunc, "mPrintByItemTransformFunc");
        this.context = context;
        this.printerType = printerType;
        this.enabled = enabled;
        this.transformFunc = transformFunc;
        this.labelTransformFunc = labelTransformFunc;
        this.printByItemTransformFunc = printByItemTransformFunc;
        this.running = new AtomicBoolean(true);
    }

    /**
     * Does not interrupt the worker: the loop sees the cleared flag only at the top of its next
     * iteration.
     */
    public final void stop() {
        running.set(false);
    }

    // BLUETOOTH_SCAN only needs to be granted from Android 12 (API 31) on;
    // below that there is nothing to check.
    private boolean hasBluetoothScanPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void run() {
        final PrintQueue printQueue = PrintQueue.getInstance();
        // One runner is built per run() call and reused for every task the loop takes.
        final PrintTaskRunner printing = new PrintTaskRunner(context, printerType, enabled, getPrintingService(), transformFunc, labelTransformFunc, printByItemTransformFunc);

        while (running.get()) {
            HostPrintingTask task = printQueue.nextTask();
            // Null when there is no task or job; it is used only as a label in the log lines.
            String tag = task != null && task.getJob() != null ? task.getJob().uniqueId : null;
            AppLogger.INSTANCE.info("[Printer Log]", "[HostKitchenPrint] WorkerThread-  begin to proceed this print task: " + tag + " ");

            // Such tasks are skipped without being removed from the queue or reported.
            if (task == null || task.getJob() == null || task.getJob().cart == null) {
                continue;
            }

            if (!hasBluetoothScanPermission()) {
                AppLogger.INSTANCE.warn("[Printer Log]", "[HostKitchenPrint] WorkerThread - didn't grant BLUETOOTH_SCAN permission");
                // Removal happens before getState() is read, so the state passed to HostHelper is
                // taken after the task is gone.
                PrintQueue.getInstance().removeTask(task);
                HostHelper.notifyTaskFailed(task.getJob().uniqueId, PrintQueue.getInstance().getState());
                continue;
            }

            // A retry count of 3 or more ends retries: the task is removed and reported failed
            // instead of being printed again.
            if (task.getRetryCount() >= 3) {
                AppLogger.INSTANCE.info("[Printer Log]", "[HostKitchenPrint] WorkerThread-  Failed to proceed this failed over 3 times print task: " + tag + " !!! retry later by user manually ");
                PrintQueue.getInstance().removeTask(task);
                HostHelper.notifyTaskFailed(task.getJob().uniqueId, PrintQueue.getInstance().getState());
                continue;
            }

            // Retry-due tasks are skipped on this pass and, unlike the two cases above, are left
            // in the queue.
            if (task.isRetryDue()) {
                AppLogger.INSTANCE.info("[Printer Log]", "[HostKitchenPrint] WorkerThread-  Can't proceed this TIMEOUT 10 HOURS print task: " + task.getJob().uniqueId + "!!!  ");
                continue;
            }

            final String printKey = tag;
            // Schedulers.immediate() runs work on the current thread, so this chain is driven from
            // the worker thread itself rather than from a pool.
            Observable.just(task)
                    // Print on a separate scheduler
                    .observeOn(rx.schedulers.Schedulers.immediate())
                    .concatMap((Func1) ((Func1<HostPrintingTask, Observable>) t -> printing.doPrinting(t)))

                    // Log the result and put failed tasks back into the queue
                    .map((Func1<HostPrintingTask, Integer>) t -> {
                        // doPrinting signals the outcome by what it emits: a task with a job means
                        // the print failed, so it goes back into the queue, where its retry count
                        // is checked on a later pass; null means success.
                        if (t != null && t.getJob() != null) {
                            AppLogger.INSTANCE.info(
                                    "[Printer Log]",
                                    "[HostKitchenPrint] WorkerThread-  " +
                                            "Failed to proceed this print task: " + printKey + " !!! retry again "
                            );
                            PrintQueue.getInstance().enqueue(t);
                        } else {
                            AppLogger.INSTANCE.info(
                                    "[Printer Log]",
                                    "[HostKitchenPrint] WorkerThread-  " +
                                            "Successful to proceed this print task: " + printKey + " !!! "
                            );
                        }
                        // The value is the retry count for a failed task and null for success, and
                        // the subscriber only logs it; an error from the chain is also only
                        // logged, and the task is neither re-enqueued nor reported failed.
                        return t != null ? Integer.valueOf(t.getRetryCount()) : null;
                    }).subscribe(v -> AppLogger.INSTANCE.info("[Printer Log]", "[HostKitchenPrint] WorkerThread-  Finish proceed this print task: " + printKey + " !!!  " + v),
                            error -> AppLogger.INSTANCE.info("[Printer Log]", "[HostKitchenPrint] WorkerThread-  Exception proceed this print task: " + printKey + " !!!  " + error));
        }
    }
}
