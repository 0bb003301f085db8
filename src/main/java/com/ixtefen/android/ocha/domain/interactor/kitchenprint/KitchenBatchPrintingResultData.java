/*
 * Records the outcome of one batch print to kitchen printers. It holds the printer event, the job
 * and printers that failed, three functions that turn a job and a printer into print streams (one
 * stream, a list for labels, a list per item) and a tracking page. isPrinterOk reads the event to
 * tell success from failure; the rest is value data compared field by field.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func2;

public final class KitchenBatchPrintingResultData {
    /**
     * Turns a job and a printer into a list of streams, one per item; may be null.
     */
    private final Func2<PrinterJob, Printer, List<InputStream>> failedByItemTransform;
    private final ArrayList<Printer> failedPrinters;
    /**
     * The only field checked for null in the constructor; hashCode relies on that.
     */
    private final TrackingPage failedTrackingPage;
    /**
     * Turns a job and a printer into a single stream; unlike the two list transforms, it has no
     * default in the mask constructor.
     */
    private final Func2<PrinterJob, Printer, InputStream> failedTransform;
    private final PrinterEvent printerEvent;
    private final PrinterJob failedJob;
    private final Func2<PrinterJob, Printer, List<InputStream>> failedLabelTransform;

    public KitchenBatchPrintingResultData(PrinterEvent printerEvent, PrinterJob printerJob, ArrayList<Printer> failedPrinters,
            Func2<PrinterJob, Printer, InputStream> failedTransform,
            Func2<PrinterJob, Printer, List<InputStream>> failedLabelTransform,
            Func2<PrinterJob, Printer, List<InputStream>> failedByItemTransform, TrackingPage trackingPage) {
        // Only the tracking page is required; every other argument may be null.
        Intrinsics.checkNotNullParameter(trackingPage, "failedTrackingPage");
        this.printerEvent = printerEvent;
        this.failedJob = printerJob;
        this.failedPrinters = failedPrinters;
        this.failedTransform = failedTransform;
        this.failedLabelTransform = failedLabelTransform;
        this.failedByItemTransform = failedByItemTransform;
        this.failedTrackingPage = trackingPage;
    }

    // Parameters whose bit is set in the mask take their default values
    public KitchenBatchPrintingResultData(PrinterEvent printerEvent, PrinterJob printerJob, ArrayList failedPrinters, Func2 failedTransform, Func2 failedLabelTransform, Func2 failedByItemTransform, TrackingPage trackingPage, int mask, DefaultConstructorMarker marker) {
        // Bit 16 sets the label transform to null, bit 32 sets the per-item transform to null, and
        // bit 64 replaces the tracking page with a new TrackingPage; lower bits change nothing.
        // For example, mask 96 keeps the label transform but nulls the per-item one and replaces
        // the page. Without bit 64, a null tracking page still fails the check in the main
        // constructor.
        this(printerEvent, printerJob, failedPrinters, failedTransform, (mask & 16) != 0 ? null : failedLabelTransform, (mask & 32) != 0 ? null : failedByItemTransform, (mask & 64) != 0 ? new TrackingPage("", null, null, 6, null) : trackingPage);
    }

    public final PrinterEvent getPrinterEvent() {
        return this.printerEvent;
    }

    public final PrinterJob getFailedJob() {
        return this.failedJob;
    }

    public final ArrayList<Printer> getFailedPrinters() {
        return this.failedPrinters;
    }

    public final Func2<PrinterJob, Printer, InputStream> getFailedTransform() {
        return this.failedTransform;
    }

    public final Func2<PrinterJob, Printer, List<InputStream>> getFailedLabelTransform() {
        return this.failedLabelTransform;
    }

    public final Func2<PrinterJob, Printer, List<InputStream>> getFailedByItemTransform() {
        return this.failedByItemTransform;
    }

    public final TrackingPage getFailedTrackingPage() {
        return this.failedTrackingPage;
    }

    /**
     * A null event reads as not ok, and any state other than PRINT_FAILED reads as ok.
     */
    public final boolean isPrinterOk() {
        PrinterEvent printerEvent = this.printerEvent;
        return printerEvent != null && printerEvent.getState() != PrinterEvent.PrinterState.PRINT_FAILED;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KitchenBatchPrintingResultData)) {
            return false;
        }
        KitchenBatchPrintingResultData kitchenBatchPrintingResultData = (KitchenBatchPrintingResultData) obj;
        // Compares all seven fields with Intrinsics.areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.printerEvent, kitchenBatchPrintingResultData.printerEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedJob, kitchenBatchPrintingResultData.failedJob)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedPrinters, kitchenBatchPrintingResultData.failedPrinters)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedTransform, kitchenBatchPrintingResultData.failedTransform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedLabelTransform, kitchenBatchPrintingResultData.failedLabelTransform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedByItemTransform, kitchenBatchPrintingResultData.failedByItemTransform)) {
            return false;
        }
        return Intrinsics.areEqual(this.failedTrackingPage, kitchenBatchPrintingResultData.failedTrackingPage);
    }

    @Override
    public int hashCode() {
        PrinterEvent printerEvent = this.printerEvent;
        int i = 0;
        // Each nullable field hashes as 0 when null before the multiply by 31, keeping the hash
        // consistent with equals.
        int hashCode = (printerEvent == null ? 0 : printerEvent.hashCode()) * 31;
        PrinterJob printerJob = this.failedJob;
        int hashCode2 = (hashCode + (printerJob == null ? 0 : printerJob.hashCode())) * 31;
        ArrayList<Printer> failedPrinters = this.failedPrinters;
        int hashCode3 = (hashCode2 + (failedPrinters == null ? 0 : failedPrinters.hashCode())) * 31;
        Func2<PrinterJob, Printer, InputStream> transform = this.failedTransform;
        int hashCode4 = (hashCode3 + (transform == null ? 0 : transform.hashCode())) * 31;
        Func2<PrinterJob, Printer, List<InputStream>> labelTransform = this.failedLabelTransform;
        int hashCode5 = (hashCode4 + (labelTransform == null ? 0 : labelTransform.hashCode())) * 31;
        Func2<PrinterJob, Printer, List<InputStream>> byItemTransform = this.failedByItemTransform;
        if (byItemTransform != null) {
            i = byItemTransform.hashCode();
        }
        // The tracking page is hashed directly because the constructor guarantees it is not null.
        return ((hashCode5 + i) * 31) + this.failedTrackingPage.hashCode();
    }

    @Override
    public String toString() {
        // Includes each transform object's own text along with the failed job and printers.
        return "KitchenBatchPrintingResultData(printerEvent=" + this.printerEvent + ", failedJob=" + this.failedJob + ", failedPrinters=" + this.failedPrinters + ", failedTransform=" + this.failedTransform + ", failedLabelTransform=" + this.failedLabelTransform + ", failedByItemTransform=" + this.failedByItemTransform + ", failedTrackingPage=" + this.failedTrackingPage + ')';
    }
}
