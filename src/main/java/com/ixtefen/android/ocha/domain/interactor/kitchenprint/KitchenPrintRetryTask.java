/*
 * Retries kitchen print jobs that failed in an earlier batch. The earlier result arrives through
 * setBatchResult. createObservable emits a success result at once when the printers were fine or
 * nothing is left to retry. Otherwise it starts one print stream per failed printer on io workers
 * and merges their events into one result. That result lists only the printers that failed again
 * and keeps the same job, transforms and tracking page. A stats reporter built per retry is shared
 * by the printing path and the report callbacks, and the application must be injected before
 * anything prints.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.PrinterStatsReporter;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class KitchenPrintRetryTask extends BasePrintTask {

    /**
     * Set by KitchenPrintRetryTaskInjector after construction and read only through
     * getApplication, which throws while it is still null.
     */
    public Application application;

    /**
     * Outcome of the earlier attempt. Observable.just reads it when createObservable runs, so it
     * must be set before that call; null counts as nothing to retry.
     */
    private KitchenBatchPrintingResultData batchResult;
    /**
     * Replaced by a new reporter each time a retry reaches the printing step; reportResults and
     * reportFailure report nothing while it is null.
     */
    private PrinterStatsReporter statsRecorder;
    private final StatsTracking statsTracking;

    public KitchenPrintRetryTask(
            PrintingService printService,
            StatsTracking statsTracking,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super(printService, batchExecutor, postExecutionThread);
        this.statsTracking = statsTracking;
    }

    public final void setBatchResult(KitchenBatchPrintingResultData printKitchenResult) {
        this.batchResult = printKitchenResult;
    }

    public final Application getApplication() {
        Application application = this.application;
        if (application != null) {
            return application;
        }
        // the application is injected after construction; fail when it was never set
        Intrinsics.throwUninitializedPropertyAccessException("application");
        return null;
    }

    @Override
    protected Observable<KitchenBatchPrintingResultData> createObservable() {
        KitchenPrintRetryTask printRetryTask = this;
        // The whole retry runs inside this flatMap. Whichever branch below is chosen, the result
        // it returns is what the outer stream emits.
        Observable<KitchenBatchPrintingResultData> observable = Observable.just(batchResult).flatMap((Func1) ((Func1<KitchenBatchPrintingResultData, Observable>) kitchenJob -> {
            // A missing result, or one whose printer was already OK, ends the retry with a success
            // event whose client id is empty.
            if (kitchenJob == null || kitchenJob.isPrinterOk()) {
                PrinterEvent printerEvent = new PrinterEvent("", PrinterEvent.PrinterState.PRINT_SUCCEED);
                // 112 leaves the last three constructor arguments at their defaults
                return Observable.just(new KitchenBatchPrintingResultData(printerEvent, null, null, null, null, null, null, 112, null));
            }
            // A missing job, empty job items, no failed printers, or all three transforms absent
            // also ends as a success rather than an error, so the caller sees nothing left to
            // retry.
            if (kitchenJob.getFailedJob() == null || kitchenJob.getFailedJob().items == null || kitchenJob.getFailedJob().items.isEmpty() || kitchenJob.getFailedPrinters() == null || kitchenJob.getFailedPrinters().isEmpty() || (kitchenJob.getFailedTransform() == null && kitchenJob.getFailedLabelTransform() == null && kitchenJob.getFailedByItemTransform() == null)) {
                AppLog.logDebug("[Printer Log]: [KitchenFailedPrintingRetryTask] can't retry as the KitchenJob is empty or Failed Printer is empty...");
                PrinterEvent printerEvent = new PrinterEvent("", PrinterEvent.PrinterState.PRINT_SUCCEED);
                return Observable.just(new KitchenBatchPrintingResultData(printerEvent, null, null, null, null, null, null, 112, null));
            }
            List arrayList = new ArrayList();
            // The reporter gets the tracking page and the printers about to be tried before any
            // print starts, so later results are reported against them.
            printRetryTask.statsRecorder = new PrinterStatsReporter(printRetryTask.statsTracking);
            PrinterStatsReporter printerStatsReporter = printRetryTask.statsRecorder;
            if (printerStatsReporter != null) {
                printerStatsReporter.setDefaultTrackingPage(kitchenJob.getFailedTrackingPage());
            }
            PrinterStatsReporter printerStatsReporter2 = printRetryTask.statsRecorder;
            if (printerStatsReporter2 != null) {
                printerStatsReporter2.setUpcomingPrinters(kitchenJob.getFailedPrinters());
            }
            // Each failed printer gets its own stream. The kick-off value is moved onto an io
            // worker and then replaced by that printer's print events, so the printing runs off
            // the calling thread.
            for (Printer printer : kitchenJob.getFailedPrinters()) {
                arrayList.add(Observable.just("kick-off").observeOn(rx.schedulers.Schedulers.io()).concatMap((Func1) ((Func1<String, Observable>) kickOff -> printOnPrinter(kitchenJob, printer, printRetryTask))));
            }
            // combineLatest waits for every printer's event, and take(1) keeps only the first merged
            // result.
            return Observable.combineLatest(arrayList, args -> mergePrinterEvents(kitchenJob, args))
                    .take(1)
                    .doOnNext(result -> {
                        // On success the merged result is reported. If the stream errors,
                        // reportFailure runs instead and the error still reaches the subscriber,
                        // because doOnError does not consume it.
                        reportResults(printRetryTask, (KitchenBatchPrintingResultData) result);
                    })
                    .doOnError(throwable -> reportFailure(printRetryTask, (Throwable) throwable));
        }));
        return observable;
    }

    /**
     * Chooses how one printer's share of the job is printed. It ends in PrinterEvent values tagged
     * with the printer's client id, or in a single null when the printer has no part in the job.
     */
    private static Observable printOnPrinter(KitchenBatchPrintingResultData kitchenJob, Printer printer, KitchenPrintRetryTask printRetryTask) {
        PrinterJob printerJob = kitchenJob.getFailedJob().filterFor(printer);
        InputStream stream = null;
        // mergePrinterEvents ignores this null, so a printer with nothing to print counts as
        // neither success nor failure.
        if (printerJob == null) {
            AppLog.logDebug("[Printer Log]: PrintKitchenCartTask: printer @" + printer.name
                    + " No Need to printing for this job ! ");
            return Observable.just((Object) null);
        }
        Observable printing;
        // A delivery printer prints labels whenever a label transform exists, even if other
        // transforms are also set.
        if (printer.isDeliveryPurpose() && kitchenJob.getFailedLabelTransform() != null) {
            List<InputStream> label = (List) kitchenJob.getFailedLabelTransform().call(printerJob, printer);
            printing = printRetryTask.printLabels(printRetryTask.getApplication(), printer, label);
        } else if (!printerJob.isMerged && !printerJob.cartChanges.hasNewItems() || !printer.isKitchenType() || kitchenJob.getFailedByItemTransform() == null) {
            PrintingService printingService = printRetryTask.printingService;
            Context context = printRetryTask.getApplication();
            Func2<PrinterJob, Printer, InputStream> printFunc = kitchenJob.getFailedTransform();
            // With no single-stream transform, the stream declared above, still null, is passed as
            // the document.
            printing = printingService.printDocument(context, printer, printFunc != null ? printFunc.call(printerJob, printer) : stream);
        } else {
            List<InputStream> label = (List) kitchenJob.getFailedByItemTransform().call(printerJob, printer);
            printing = printRetryTask.printLabels(printRetryTask.getApplication(), printer, label);
        }
        // Turning an error into a failed event keeps one printer's error from ending the combined
        // stream for the rest. The map then stamps the printer's client id, replaces a null event
        // with a failed one, and logs -1 as that event's status.
        return printing
                .onErrorReturn((Func1<Throwable, PrinterEvent>) throwable -> new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED))
                .map((Func1<PrinterEvent, PrinterEvent>) event -> {
                    AppLog.logDebug("[Printer Log]: PrintKitchenCartTask: printerEvent @" + printer.name
                            + "  status->" + (event == null ? (Object) Integer.valueOf(-1) : (Object) event.getStatus()));
                    if (event != null) {
                        event.setClientId(printer.clientId);
                        return event;
                    }
                    return new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
                });
    }

    /**
     * Folds one event per printer into a single result. For example, with printers A, B and C
     * where A succeeds, B fails and C had no job, the id list is [B], the result carries B's
     * failed event, and the failed printers are the job items whose client id is B.
     */
    private static KitchenBatchPrintingResultData mergePrinterEvents(KitchenBatchPrintingResultData kitchenJob, Object[] args) {
        // client ids of the printers that did not succeed
        ArrayList failedPrinterIds = new ArrayList<>();
        PrinterEvent successEvent = null;
        PrinterEvent failedEvent = null;
        for (Object arg : args) {
            PrinterEvent event = (PrinterEvent) arg;
            if (event != null && event.getStatus() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                AppLog.logDebug("[Printer Log]: PrintKitchenCartTask: Printer success print out it's kitchen job... "
                        + event.getClientId());
                successEvent = event;
                continue;
            }
            if (event != null) {
                failedPrinterIds.add(event.getClientId());
                failedEvent = event;
            }
        }
        // With no failures, the last success event is returned. If every event was null, a success
        // event is made for the first failed printer instead.
        if (failedPrinterIds.isEmpty()) {
            PrinterEvent resultEvent = successEvent == null
                    ? new PrinterEvent(((Printer) kitchenJob.getFailedPrinters().get(0)).clientId, PrinterEvent.PrinterState.PRINT_SUCCEED)
                    : successEvent;
            return new KitchenBatchPrintingResultData(resultEvent, null, null, null, null, null, null, 112, null);
        }
        // Failed printers are rebuilt from the job items by client id, so they follow the order of
        // the job items and only ids found there are kept.
        ArrayList<Printer> failedPrinters = new ArrayList<>();
        for (Printer printer : kitchenJob.getFailedJob().items) {
            if (failedPrinterIds.contains(printer.clientId)) {
                failedPrinters.add(printer);
            }
        }
        PrinterEvent resultEvent = failedEvent == null
                ? new PrinterEvent(((Printer) kitchenJob.getFailedPrinters().get(0)).clientId, PrinterEvent.PrinterState.PRINT_FAILED)
                : failedEvent;
        // Keeping the job, transforms and tracking page lets this result pass the checks in
        // createObservable when it is handed back through setBatchResult.
        return new KitchenBatchPrintingResultData(resultEvent, kitchenJob.getFailedJob(), failedPrinters, kitchenJob.getFailedTransform(),
                kitchenJob.getFailedLabelTransform(), kitchenJob.getFailedByItemTransform(), kitchenJob.getFailedTrackingPage());
    }

    private static final void reportResults(KitchenPrintRetryTask kitchenPrintRetryTask, KitchenBatchPrintingResultData printKitchenResult) {
        PrinterStatsReporter printerStatsReporter = kitchenPrintRetryTask.statsRecorder;
        if (printerStatsReporter != null) {
            printerStatsReporter.reportPrintResults(printKitchenResult);
        }
    }

    /**
     * The doOnError caller discards the return value; only the reporter call matters.
     */
    private static final KitchenBatchPrintingResultData reportFailure(KitchenPrintRetryTask kitchenPrintRetryTask, Throwable th) {
        PrinterStatsReporter printerStatsReporter = kitchenPrintRetryTask.statsRecorder;
        if (printerStatsReporter != null) {
            printerStatsReporter.reportUpcomingFailure();
        }
        return null;
    }

    /**
     * These overrides do nothing, because the retry takes its job, printers and transforms only
     * from the batch result.
     */
    @Override
    public void buildObservable() {
    }

    @Override
    public void setCart(Cart cart) {
    }

    @Override
    public void setNote(String note) {
    }

    @Override
    public void setNoteOnly(boolean noteOnly) {
    }

    @Override
    public void setOldCart(Cart cart) {
    }

    @Override
    public void setQueueStart(int queueStart) {
    }

    @Override
    public void setListListener(Func2<PrinterJob, Printer, List<InputStream>> listener) {
    }

    @Override
    public void setSingleStreamListener(Func2<PrinterJob, Printer, InputStream> listener) {
    }
}
