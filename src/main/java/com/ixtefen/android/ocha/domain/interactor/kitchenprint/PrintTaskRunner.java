package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModelUtils;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * Prints one queued kitchen task on the host: each printer of the job (or, on a retry, each
 * printer that failed before) gets its ticket, labels or per-item slips, as KitchenPrintCartTask
 * prints them. Emits null when every printer printed, else the task with its failed printers
 * recorded (one more retry counted), for the queue to try again.
 */
public final class PrintTaskRunner {

    private final Context context;
    /** Driver series of this device's built-in printer; not a known series means none. */
    private final int printerType;
    /** Set on devices whose built-in printer is forced to 80 mm paper. */
    private final boolean wideBuiltIn;
    private final PrintingService printingService;
    private final Func2<PrinterJob, Printer, InputStream> transformFunc;
    private final Func2<PrinterJob, Printer, List<InputStream>> labelTransformFunc;
    private final Func2<PrinterJob, Printer, List<InputStream>> printByItemTransformFunc;

    public PrintTaskRunner(Context context, int printerType, boolean wideBuiltIn,
            PrintingService printingService,
            Func2<PrinterJob, Printer, InputStream> transformFunc,
            Func2<PrinterJob, Printer, List<InputStream>> labelTransformFunc,
            Func2<PrinterJob, Printer, List<InputStream>> printByItemTransformFunc) {
        this.context = context;
        this.printerType = printerType;
        this.wideBuiltIn = wideBuiltIn;
        this.printingService = printingService;
        this.transformFunc = transformFunc;
        this.labelTransformFunc = labelTransformFunc;
        this.printByItemTransformFunc = printByItemTransformFunc;
    }

    public Observable<HostPrintingTask> doPrinting(final HostPrintingTask task) {
        final PrinterJob job = task.getJob();
        final List<Printer> printers = task.getFailedPrinters() != null && !task.getFailedPrinters().isEmpty()
                ? task.getFailedPrinters() : job.items;
        if (printers == null || printers.isEmpty()) {
            AppLog.logVerbose("[Printer Log]: [HostKitchenPrint] no printer for job %s", job.uniqueId);
            return Observable.just((HostPrintingTask) null);
        }
        List<Observable<PrinterEvent>> prints = new ArrayList<>();
        for (final Printer printer : printers) {
            prints.add(Observable.just(printer).observeOn(Schedulers.io())
                    .concatMap(p -> printOn(job, p)
                            .onErrorReturn(e -> new PrinterEvent(p.clientId, PrinterEvent.PrinterState.PRINT_FAILED))
                            .take(1)));
        }
        return Observable.zip(prints, (FuncN<HostPrintingTask>) events -> {
            ArrayList<Printer> failed = new ArrayList<>();
            for (int i = 0; i < events.length; i++) {
                PrinterEvent event = (PrinterEvent) events[i];
                // a printer with nothing to print gives a null event, which is no failure
                if (event != null && event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    failed.add(printers.get(i));
                }
            }
            if (failed.isEmpty()) {
                return null;
            }
            task.setFailedPrinters(failed);
            return task;
        });
    }

    private Observable<PrinterEvent> printOn(PrinterJob job, Printer printer) {
        if (printer.isSpecialBrand()) {
            // a built-in printer of another device cannot print here
            if (!PrinterModelUtils.INSTANCE.isKnownSeries(printerType)) {
                return Observable.just((PrinterEvent) null);
            }
            printer.printerDriver = printerType;
            if (wideBuiltIn) {
                printer.mode = 2;
            }
        }
        PrinterJob target = job.filterFor(printer);
        if (target == null) {
            return Observable.just((PrinterEvent) null);
        }
        if (printer.isDeliveryPurpose()) {
            return printAll(printer, labelTransformFunc.call(target, printer));
        }
        if ((target.isMerged || target.cartChanges != null && target.cartChanges.hasNewItems())
                && printer.isKitchenType()) {
            return printAll(printer, printByItemTransformFunc.call(target, printer));
        }
        return printingService.printDocument(context, printer, transformFunc.call(target, printer));
    }

    /**
     * Prints the streams one after another; the last event counts, any failure fails the lot.
     */
    private Observable<PrinterEvent> printAll(final Printer printer, List<InputStream> streams) {
        if (streams == null || streams.isEmpty()) {
            return Observable.just(new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_SUCCEED));
        }
        return Observable.from(streams)
                .concatMap(stream -> printingService.printDocument(context, printer, stream))
                .takeUntil(event -> event == null || event.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED)
                .last();
    }
}
