/*
 * Reports per-printer print outcomes to a StatsTracking. Each event is tagged with the current
 * default TrackingPage's page type, section and target type, plus the printer's connection type.
 * Callers first store the printers expected to print with setUpcomingPrinters. reportPrintResults
 * then reports each failed printer as failed, removes it from that list, and reports every printer
 * left as successful. reportUpcomingFailure reports a single failure without any result data.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.report;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenBatchPrintingResultData;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PrinterStatsReporter {
    private StatsTracking statsTracking;
    private TrackingPage defaultTrackingPage;
    /**
     * Null until setUpcomingPrinters is called. reportPrintResults removes failed printers from
     * it, so the list shrinks across calls until it is set again.
     */
    private ArrayList<Printer> upcomingPrintingPrinters;

    public PrinterStatsReporter(final StatsTracking statsTracking, final TrackingPage defaultTrackingPage) {
        this.statsTracking = statsTracking;
        this.defaultTrackingPage = defaultTrackingPage;
    }

    public final StatsTracking getStatsTracking() {
        return statsTracking;
    }

    public final void setDefaultTrackingPage(final TrackingPage trackingPage) {
        defaultTrackingPage = trackingPage;
    }

    public final TrackingPage getDefaultTrackingPage() {
        return defaultTrackingPage;
    }

    public PrinterStatsReporter(StatsTracking statsTracking) {
        // Defaults to a page with an empty page type and a null section and target type.
        this(statsTracking, new TrackingPage("", null, null, 6, null));
    }

    public final ArrayList<Printer> getUpcomingPrintingPrinters() {
        return upcomingPrintingPrinters;
    }

    public final void setUpcomingPrinters(List<? extends Printer> upcomingPrinters) {
        // Copied into a new list, so removing failed printers does not change the caller's list. A
        // null argument throws NullPointerException from the ArrayList constructor.
        this.upcomingPrintingPrinters = new ArrayList<>(upcomingPrinters);
    }

    public final void reportPrintResults(KitchenBatchPrintingResultData kitchenBatchPrintingResultData) {
        // Nothing is reported when the result data or its printer event is null, even if failed
        // printers are listed.
        Object printerEvent = kitchenBatchPrintingResultData == null ? null : kitchenBatchPrintingResultData.getPrinterEvent();
        if (printerEvent != null) {
            List<Printer> failedPrinters = kitchenBatchPrintingResultData.getFailedPrinters();
            if (failedPrinters != null) {
                for (Printer printer : failedPrinters) {
                    StatsTracking statsTracking = getStatsTracking();
                    String pageType = getDefaultTrackingPage().getPageType();
                    String pageSection = getDefaultTrackingPage().getPageSection();
                    String targetType = getDefaultTrackingPage().getTargetType();
                    String data = PrinterHelper.getConnectionType(printer);
                    statsTracking.trackEventDetail(pageType, pageSection, targetType, "failed", data);
                    ArrayList<Printer> upcomingPrinters = getUpcomingPrintingPrinters();
                    if (upcomingPrinters != null) {
                        // remove drops the first element equal to the failed printer. A failed
                        // printer that is not in the list is still reported as failed. Example:
                        // with upcoming A, B and C and only B failed, B is reported failed, then A
                        // and C successful.
                        upcomingPrinters.remove(printer);
                    }
                }
            }
            // printers still left after removing the failed ones printed successfully
            List<Printer> remainingPrinters = getUpcomingPrintingPrinters();
            if (remainingPrinters != null) {
                Iterator iterator = remainingPrinters.iterator();
                while (iterator.hasNext()) {
                    Printer printer = (Printer) iterator.next();
                    StatsTracking statsTracking = getStatsTracking();
                    String pageType = getDefaultTrackingPage().getPageType();
                    String pageSection = getDefaultTrackingPage().getPageSection();
                    String targetType = getDefaultTrackingPage().getTargetType();
                    String data = PrinterHelper.getConnectionType(printer);
                    statsTracking.trackEventDetail(pageType, pageSection, targetType, "successful", data);
                }
            }
        }
    }

    /**
     * Reports one failure using the type of the first upcoming printer, or null when the list is
     * unset or empty.
     */
    public final void reportUpcomingFailure() {
        statsTracking.trackEventDetail(defaultTrackingPage.getPageType(),
                defaultTrackingPage.getPageSection(),
                defaultTrackingPage.getTargetType(),
                "failed",
                PrinterHelper.getConnectionType(upcomingPrintingPrinters==null||upcomingPrintingPrinters.isEmpty()?null:upcomingPrintingPrinters.get(0)));
    }
}
