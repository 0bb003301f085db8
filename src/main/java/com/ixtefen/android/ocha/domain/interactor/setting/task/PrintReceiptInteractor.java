/*
 * Builds and prints a sales report for a time range and records whether the print succeeded.
 * createObservable waits for the first saved printer, the first print job fetched for the login
 * issue time and range, and the first shop settings. collectPrintData stamps the range, shop
 * identifiers and collected totals onto the report; printReport turns the report into a stream
 * with the caller's transformer and sends it to the printer; each outcome is then tracked.
 * stateLabel is shared state: it is reset on each run, set to the printer's connection type once a
 * printer and a report are found, and sent with every tracking event.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.ocha.domain.BigDecimalExtKt;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesBreakdown;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.PrinterHelper;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.io.InputStream;
import java.math.BigDecimal;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func2;

/**
 * Print task for a sales report over the range rangeStart..rangeEnd. Before createObservable runs,
 * transformer and application must both be set, or their getters reach throwUninitializedPropertyAccessException instead of returning a
 * value.
 */
public final class PrintReceiptInteractor extends BaseTask<PrinterEvent> {
    /**
     * Source of the sales report, fetched by issue time and range in printWithTransformer.
     */
    private final PrinterDataStore printerDataStore;
    private final ShopSettingDataStore settingDataStore;
    /**
     * A different PrinterDataStore type from the one above; it supplies the saved printer
     * connections through loadPrinters.
     */
    private final com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore printSettingDataStore;
    private final PrintingService printingService;
    private final StatsTracking statsTracking;
    /**
     * Both ends of the range default to the construction time, and both are read again in
     * collectPrintData to stamp the report; their order is not checked here.
     */
    private long rangeStart;
    private long rangeEnd;
    /**
     * Public so it can be assigned directly. It turns a report and the printer's thermal-mode flag
     * into the stream that is printed.
     */
    public Func2<SalesReport, Boolean, InputStream> transformer;
    /**
     * Supplies the page type, section and target type for every tracking event; setStatsParams
     * replaces it.
     */
    private TrackingPage statsParams;
    /**
     * Label sent with each tracking event; createObservable resets it and collectPrintData sets
     * it.
     */
    private String stateLabel;
    /**
     * Public because PrintReceiptInteractorMembersInjector assigns it after construction; it is
     * the Context passed to printDocument.
     */
    public Application application;

    public PrintReceiptInteractor(
            PrinterDataStore printerDataStore,
            ShopSettingDataStore settingDataStore,
            com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore printSettingDataStore,
            PrintingService printingService,
            StatsTracking statsTracking,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // Each dependency is checked for null up front, so a missing one fails here with its
        // parameter name rather than later inside the print chain.
        Intrinsics.checkNotNullParameter(printerDataStore, "printerDataStore");
        Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
        Intrinsics.checkNotNullParameter(printSettingDataStore, "printSettingDataStore");
        Intrinsics.checkNotNullParameter(printingService, "printingService");
        Intrinsics.checkNotNullParameter(statsTracking, "statsTracking");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.printerDataStore = printerDataStore;
        this.settingDataStore = settingDataStore;
        this.printSettingDataStore = printSettingDataStore;
        this.printingService = printingService;
        this.statsTracking = statsTracking;
        this.rangeStart = TimeUtils.now();
        this.rangeEnd = TimeUtils.now();
        this.statsParams = new TrackingPage("", null, null, 6, null);
        this.stateLabel = "unknown";
    }

    public final long getRangeStart() {
        return this.rangeStart;
    }

    public final void setRangeStart(long rangeStart) {
        this.rangeStart = rangeStart;
    }

    public final void setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public final long getRangeEnd() {
        return this.rangeEnd;
    }

    public final void setTransformer(Func2<SalesReport, Boolean, InputStream> transformer) {
        // The check rejects null at once, so the transformer can be replaced but never cleared.
        Intrinsics.checkNotNullParameter(transformer, "<set-?>");
        this.transformer = transformer;
    }

    public final Func2<SalesReport, Boolean, InputStream> getTransformer() {
        Func2<SalesReport, Boolean, InputStream> value = this.transformer;
        if (value != null) {
            return value;
        }
        // This call always throws, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("transformer");
        return null;
    }

    public final void setStatsParams(TrackingPage statsParams) {
        Intrinsics.checkNotNullParameter(statsParams, "<set-?>");
        this.statsParams = statsParams;
    }

    public final Application getApplication() {
        Application application = this.application;
        if (application != null) {
            return application;
        }
        Intrinsics.throwUninitializedPropertyAccessException("application");
        return null;
    }

    @Override
    public Observable<PrinterEvent> createObservable() {
        // Resetting here means a run that finds no printer or report is tracked as unknown, not
        // with the previous run's connection type.
        this.stateLabel = "unknown";
        // getTransformer runs now, while the Observable is being built, so a missing transformer
        // makes this call itself fail rather than the subscription. concatMap then holds the real
        // work back until subscription.
        Observable observable = Observable.just(getTransformer()).concatMap(transformer -> printWithTransformer(this, transformer));
        // The string is only the message used if the expression were null.
        Intrinsics.checkNotNullExpressionValue(observable, "just(transformer).concat\u2026oncatMap result\n        }");
        return observable;
    }

    // Waits for the printer, the report and the shop settings, prints the report and tracks the outcome.
    private static Observable printWithTransformer(PrintReceiptInteractor interactor, Func2 transformer) {
        // Read once per subscription and passed, together with the range, to fetchPrintJob.
        long issuedAt = LoginSession.getIssuedAt();
        // Only the first emission of each source is used, so the combineLatest below fires exactly once.
        Observable reportObservable = interactor.printerDataStore.fetchPrintJob(issuedAt, interactor.rangeStart, interactor.rangeEnd).take(1);
        // The combineLatest combines printer, report and settings; a null result from collectPrintData flows
        // on as null rather than stopping the chain.
        return Observable.combineLatest(interactor.printSettingDataStore.loadPrinters().take(1), reportObservable, interactor.settingDataStore.getSettingStream().take(1),
                (printer, report, settings) -> collectPrintData(interactor, (PrinterConnection) printer, (SalesReport) report, (ShopSettings) settings))
                .concatMap(printerAndReport -> printReport(interactor, transformer, (Pair) printerAndReport))
                .doOnNext(event -> trackPrintResult(interactor, (PrinterEvent) event))
                .doOnError(throwable -> trackPrintError(interactor, (Throwable) throwable));
    }

    // Fills the report with the shop details and totals; null when the printer or the report is missing.
    private static Pair<PrinterConnection, SalesReport> collectPrintData(PrintReceiptInteractor interactor, PrinterConnection printerConnection, SalesReport salesReport, ShopSettings shopSettings) {
        if (printerConnection != null && salesReport != null) {
            // Stored in stateLabel so that this run's tracking events name the printer's
            // connection type.
            String printerType = PrinterHelper.getConnectionType(printerConnection);
            Intrinsics.checkNotNullExpressionValue(printerType, "getPrinterType(ocp)");
            interactor.stateLabel = printerType;
            // The report's own times are overwritten with this interactor's range.
            salesReport.startTime = interactor.getRangeStart();
            salesReport.endTime = interactor.getRangeEnd();
            // Delivery counts as enabled when the settings do not restrict it; they may be null
            // here.
            salesReport.isDeliveryEnabled = !FoodyPermissions.isFoodyRestricted(shopSettings);
            boolean vatRegistered = false;
            if (shopSettings != null) {
                ShopProfile shopProfile = shopSettings.shopProfile;
                if (shopProfile != null) {
                    // areEqual tolerates null, so a missing vatRegistered flag counts as not
                    // registered.
                    vatRegistered = Intrinsics.areEqual(shopProfile.vatRegistered, Boolean.valueOf(true));
                }
            }
            String registerId = "";
            // vatRegistered can be true only if shopSettings and its profile were non-null above,
            // so this dereference cannot fail. For unregistered shops, taxId stays as fetched.
            if (vatRegistered) {
                ShopProfile shopProfile = shopSettings.shopProfile;
                String shopTaxKey;
                if (shopProfile == null || (shopTaxKey = shopProfile.shopTaxKey) == null) {
                    shopTaxKey = "";
                }
                salesReport.taxId = shopTaxKey;
            }
            if (shopSettings != null) {
                ShopProfile shopProfile = shopSettings.shopProfile;
                if (shopProfile != null) {
                    String profileRegisterId = shopProfile.registerId;
                    if (profileRegisterId != null) {
                        registerId = profileRegisterId;
                    }
                }
            }
            // registerNo is always set; it falls back to an empty string when the settings, the
            // profile or the register id is missing.
            salesReport.registerNo = registerId;
            // Requires salesReport.receipt to be non-null. Example: 12.50 per receipt with 4
            // receipts gives 50.00.
            salesReport.shopCollected = salesReport.receipt.amountCollectedPerReceipt.multiply(new BigDecimal(salesReport.receipt.receiptCount));
            // Delivery works the same way: 20.00 per order with 3 orders gives 60.00.
            salesReport.deliveryCollected = salesReport.receipt.amountCollectedPerDeliveryOrder.multiply(new BigDecimal(salesReport.receipt.deliveryOrderCount));
            SalesBreakdown salesBreakdown = salesReport.sales;
            BigDecimal amountFromShop = salesReport.shopCollected;
            Intrinsics.checkNotNullExpressionValue(amountFromShop, "p.totalAmountFromShop");
            BigDecimal amountFromDelivery = salesReport.deliveryCollected;
            Intrinsics.checkNotNullExpressionValue(amountFromDelivery, "p.totalAmountFromDelivery");
            // The sales total is replaced by the sum of the two products, which is 50.00 + 60.00 =
            // 110.00 in the example.
            salesBreakdown.total = BigDecimalExtKt.plus(amountFromShop, amountFromDelivery);
            return new Pair<>(printerConnection, salesReport);
        }
        return null;
    }

    private static Observable printReport(PrintReceiptInteractor interactor, Func2 transformer, Pair printerAndReport) {
        // A missing printer or report emits one null event instead of printing, and
        // trackPrintResult then records that event as failed.
        if (printerAndReport == null) {
            return Observable.just((Object) null);
        }
        PrintingService printerService2 = interactor.printingService;
        // Throws if the application was never injected, for example when the interactor was built
        // through newInstance alone.
        Context context = (Context) interactor.getApplication();
        Object printer = printerAndReport.getFirst();
        // The transformer receives the completed report and whether this printer is in thermal
        // mode, and printDocument sends the InputStream it returns.
        Object document = transformer.call(printerAndReport.getSecond(), Boolean.valueOf(((PrinterConnection) printerAndReport.getFirst()).isThermalMode()));
        return printerService2.printDocument(context, (PrinterConnection) printer, (InputStream) document);
    }

    private static void trackPrintResult(PrintReceiptInteractor interactor, PrinterEvent printerEvent) {
        // Each event from the print chain is tracked. Only PRINT_SUCCEED counts as successful;
        // null and every other state count as failed.
        if (printerEvent == null || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
            interactor.statsTracking.trackEventDetail(interactor.statsParams.getPageType(), interactor.statsParams.getPageSection(), interactor.statsParams.getTargetType(), "failed", interactor.stateLabel);
        } else {
            interactor.statsTracking.trackEventDetail(interactor.statsParams.getPageType(), interactor.statsParams.getPageSection(), interactor.statsParams.getTargetType(), "successful", interactor.stateLabel);
        }
    }

    private static void trackPrintError(PrintReceiptInteractor interactor, Throwable th) {
        // doOnError only records the failure with the current stateLabel; the error still reaches
        // the subscriber.
        interactor.statsTracking.trackEventDetail(interactor.statsParams.getPageType(), interactor.statsParams.getPageSection(), interactor.statsParams.getTargetType(), "failed", interactor.stateLabel);
    }
}
