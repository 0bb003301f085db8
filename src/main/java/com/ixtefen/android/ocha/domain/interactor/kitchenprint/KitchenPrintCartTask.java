/*
 * Builds a single Rx pipeline that prints one cart to the shop's connected printers and emits one
 * batch result. The setters store transform functions, the carts and queue options.
 * createObservable copies them into locals and derives the current and old carts from the injected
 * staging cart when no cart was set. It then pairs one settings snapshot with one printer-binding
 * snapshot to form a PrinterJob and optionally adds queue entries. Next it starts one print task
 * per printer on the IO scheduler and zips their events into a KitchenBatchPrintingResultData that
 * goes to the stats reporter. setSingleStreamListener must be called before createObservable, and
 * buildObservable clears per-run state.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterModelUtils;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.PrinterStatsReporter;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * core step to complete normal printing or kitchen printing
 */
public class KitchenPrintCartTask extends BasePrintTask {

    /**
     * Staging cart given at construction; the current and old carts are derived from it only when
     * setCart has not supplied a cart.
     */
    private final StagingCart sourceCart;
    Application application;
    /**
     * Loader of item-to-printer bindings and the printer list; createObservable clears it, hands
     * it the carts and reads only its first emission.
     */
    private final LoadCartItemKitchenPrintersTask cartState;
    /**
     * Set through setNoteOnly; when true the job receives queue entries in itemIds, either copies
     * of queueNumberPrefix or numbers derived from the order count.
     */
    private boolean printQueueNumber = false;
    private String queueNumberPrefix = "";
    /**
     * Number of queue entries added to the job, set through setQueueStart; a value above one also
     * lowers the computed first number.
     */
    private int copyCount = 1;

    private final OrderDataStore queueNumberRepo;
    private final ShopSettingDataStore printerRepo;

    /**
     * The cart to print and the saved cart it is diffed against; a null savedCart makes every item
     * count as new.
     */
    private Cart currentCart;
    private Cart savedCart;

    private PrinterStatsReporter printTracker;
    private StatsTracking trackerSource;
    /**
     * Static, so a driver version set on any task is seen by every instance and by the
     * known-series check.
     */
    private static int printerDriver = 1;
    private boolean kitchenByItemEnabled = true;

    /**
     * The application is not a constructor argument; it is assigned to the field after
     * construction.
     */
    protected KitchenPrintCartTask(PrintingService _printer, StagingCart cart,
                                   OrderDataStore queueNumberRepo,
                                   ShopSettingDataStore printerRepo,
                                   LoadCartItemKitchenPrintersTask printerState,
                                   JobExecutor _executor,
                                   SchedulerProvider _thread,
                                   StatsTracking tracker) {
        super(_printer, _executor, _thread);
        this.sourceCart = cart;
        this.queueNumberRepo = queueNumberRepo;
        this.printerRepo = printerRepo;
        this.cartState = printerState;
        this.trackerSource = tracker;
    }

    // setting operation

    private Func2<PrinterJob, Printer, InputStream> singleTransformFunc;
    /**
     * Required: this function builds the single stream used for every printer that takes neither
     * the label nor the batch branch.
     */
    @Override
    public void setSingleStreamListener(Func2<PrinterJob, Printer, InputStream> listener) {
        this.singleTransformFunc = listener;
    }

    private Func2<PrinterJob, Printer, List<InputStream>> kitchenTransformFunc;
    @Override
    public void setListListener(Func2<PrinterJob, Printer, List<InputStream>> listListener) {
        this.kitchenTransformFunc = listListener;
    }

    private Func2<PrinterJob, Printer, List<InputStream>> multiTransformFunc;
    @Override
    public void setBatchListener(Func2<PrinterJob, Printer, List<InputStream>> batchListener) {
        this.multiTransformFunc = batchListener;
    }

    @Override
    public void setCart(Cart cart) {
        this.currentCart = cart;
    }

    @Override
    public void setOldCart(Cart oldCart) {
        this.savedCart = oldCart;
    }

    /**
     * Turns queue-entry printing on or off.
     */
    @Override
    public void setNoteOnly(boolean enabled) {
        this.printQueueNumber = enabled;
    }

    @Override
    public void setNote(String note) {
        // When non-empty, this text is added verbatim as each queue entry instead of a computed
        // number.
        this.queueNumberPrefix = note;
    }

    /**
     * Sets how many queue entries are added, not a starting number.
     */
    @Override
    public void setQueueStart(int queueStart) {
        this.copyCount = queueStart;
    }

    public void setPrinterDriver(int driverVersion) {
            KitchenPrintCartTask.printerDriver = driverVersion;
    }

    /**
     * Asks PrinterModelUtils whether the shared driver value belongs to a known series;
     * special-brand printers are skipped when this is false.
     */
    public boolean isSunmiPrinterAvailable(){
        return PrinterModelUtils.INSTANCE.isKnownSeries(printerDriver);
    }

    /**
     * Resets per-run state: both carts, copy count back to 1, queue printing off, the
     * single-stream function and the loader; the list and batch functions and the prefix keep
     * their values.
     */
    @Override
    public void buildObservable() {
        currentCart = null;
        savedCart = null;
        copyCount = 1;
        printQueueNumber = false;
        singleTransformFunc = null;

        cartState.clear();
    }

    @Override
    public Observable<KitchenBatchPrintingResultData> createObservable() {
        AppLog.logInfo("%s: [Normal] Print to kitchen start...", "[Printer Log]");

        // Without the single-stream function the fallback branch cannot run, so the pipeline emits
        // one null result and prints nothing.
        if (singleTransformFunc == null) {
            AppLog.logVerbose("%s: [Normal] has not set TransformFunc", "[Printer Log]");
            return Observable.just((KitchenBatchPrintingResultData) null);
        }

        // Only when no cart was set: the current cart is the staging cart plus its staged items,
        // with the new customer count and the new note, falling back to the old note.
        if (currentCart == null && sourceCart != null) {
            currentCart = new Cart(sourceCart);
            if (sourceCart.stagingItems != null && !sourceCart.stagingItems.isEmpty()) {
                currentCart.cartItems.addAll(sourceCart.stagingItems);
            }
            if (!StringUtils.isEmpty(sourceCart.newCustomerCount)) {
                // Non-empty text is parsed as a decimal integer; a non-numeric value throws
                // NumberFormatException here, before any observable is returned.
                currentCart.customerCount = Integer.parseInt(sourceCart.newCustomerCount);
            }
            currentCart.note = sourceCart.newNote != null ? sourceCart.newNote : sourceCart.note;

            // A persisted cart gets an old-cart copy so only the difference against it is printed.
            if (sourceCart.isPersisted()) {
                savedCart = new Cart(sourceCart);

                if (sourceCart.stagingTable != null && savedCart.tableInfos != null) {
                    // Removes only the first record whose clientId matches the staging table; the
                    // break right after remove stops the for-each before its iterator is used
                    // again, which would throw ConcurrentModificationException.
                    for (TableAreaOrderRecord info : savedCart.tableInfos) {

                        if (info.clientId != null
                                && info.clientId.equals(sourceCart.stagingTable.clientId)) {
                            savedCart.tableInfos.remove(info);

                            break;
                        }
                    }
                }
            } else {
                // A new cart has no old version, so every item counts as new and the staging table
                // becomes its only table record.
                savedCart = null;

                if (sourceCart.stagingTable != null) {
                    currentCart.tableInfos = new ArrayList<>();
                    currentCart.tableInfos.add(sourceCart.stagingTable);
                }
            }
        }

        // A new reporter each run; the tracking page label tells an update of a saved cart apart
        // from a new-cart print.
        printTracker = new PrinterStatsReporter(trackerSource);
        if (savedCart != null) {
            printTracker.setDefaultTrackingPage(new TrackingPage("ocha_pos_cart", null,"print_kitchen_updated"));
        } else {
            printTracker.setDefaultTrackingPage(new TrackingPage("ocha_pos_cart", null,"print_kitchen_note"));
        }

        // Copies fields into locals so the deferred callbacks use this run's values even if
        // setters or buildObservable change the fields before subscription.
        final Cart cart = currentCart;
        final Cart oldCart = savedCart;
        final Func2<PrinterJob, Printer, InputStream> singleFunc = singleTransformFunc;
        final Func2<PrinterJob, Printer, List<InputStream>> multiFunc = multiTransformFunc;
        final Func2<PrinterJob, Printer, List<InputStream>> kitchenFunc = kitchenTransformFunc;
        final int copies = copyCount;
        final boolean printQueue = printQueueNumber;
        final String prefix = queueNumberPrefix;

        cartState.clear();
        cartState.setCart(cart);
        // The loader receives the old cart's items, or null for a new cart, alongside the current
        // cart.
        cartState.setCartItems(oldCart == null ? null : oldCart.cartItems);

        final Observable<ItemBindingAndPrinters> printersRef = cartState.createObservable().take(1);

        // Pairs one settings snapshot with one binding snapshot; the function returns a PrinterJob
        // or null, and null means nothing to print in later stages.
        final Observable<PrinterJob> printerJobRef = Observable.zip(printerRepo.getSettingStream().take(1), printersRef,
                new Func2<ShopSettings, ItemBindingAndPrinters, PrinterJob>() {
                    @Override
                    public PrinterJob call(final ShopSettings settings, final ItemBindingAndPrinters printerInfo) {
                        final Map<String, ArrayList<String>> printings = printerInfo == null ? null :
                                printerInfo.getPrinterBinding();
                        final List<Printer> rawPrinters = printerInfo == null ? null :
                                printerInfo.getAllPrinters();

                        if (rawPrinters == null || rawPrinters.isEmpty()) {
                            AppLog.logVerbose("%s: [Normal] Printer list in local DB(table DBPRINTER) is null or empty!", "[Printer Log]");
                            return null;
                        }
                        final List<Printer> connectedPrinters = new ArrayList<>();
                        // Only connected printers qualify; with bindings, a printer is kept only
                        // if its clientId is a binding key, e.g. A connected and bound, B
                        // disconnected, C connected and unbound gives [A].
                        for (final Printer printer : rawPrinters) {
                            if (printer.devicePrinter != null
                                    && printer.devicePrinter.status == PrinterStatus.PRINTER_STATUS_CONNECTED.id) {

                                if (printings != null && !printings.isEmpty()) {
                                    if (printings.containsKey(printer.clientId)) {
                                        connectedPrinters.add(printer);
                                    }
                                } else {
                                    // without printer bindings only the first connected printer is considered
                                    if (!printer.isDeliveryPurpose()) {
                                        connectedPrinters.add(printer);
                                    }
                                    // The loop stops at the first connected printer even when it
                                    // is a delivery printer, which leaves the list empty in that
                                    // case.
                                    break;
                                }
                            }
                        }
                        // The tracker learns the selected printers before printing, so the error
                        // handler at the end can report a failure against them.
                        printTracker.setUpcomingPrinters(connectedPrinters);

                        final PrinterJob job = new PrinterJob();
                        // An empty binding map is stored as null, so filterFor receives no client
                        // filter.
                        job.clientFilter = printings == null || printings.isEmpty() ? null : printings;
                        job.items = connectedPrinters;

                        if (settings != null) {
                            // isRefund is true only when the stored value is exactly "1"; it also
                            // decides below whether the diff has changes and whether a new cart
                            // has valid items.
                            job.isRefund = "1".equals(
                                    settings.getSettingValue(ShopSettingField.SETTING_PRINT_DELETED_CART_ITEM));
                            job.isDelivery = settings.isSettingEnabled(
                                    ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT);

                            // Merging needs both the field flag and a setting value of "1"; with
                            // null settings all three flags keep their PrinterJob defaults.
                            job.isMerged = kitchenByItemEnabled && "1".equals(
                                    settings.getSettingValue(
                                            ShopSettingField.SETTING_KITCHEN_PRINTER_BY_ITEM_ENABLED));
                        }

                        job.cart = cart;
                        job.cartChanges = CartChangeCalculator.computeChange(
                                oldCart, cart);

                        // For a saved cart, no diff means nothing to print; a diff with no new
                        // items turns merging off, so kitchen printers fall to the single-stream
                        // branch.
                        if (oldCart != null) {
                            if (!job.cartChanges.hasChanges(job.isRefund)) {
                                AppLog.logInfo("%s: [Normal] Print saved cart but there is no diff between old cart and staging cart", "[Printer Log]");
                                return null;
                            }

                            if (!job.cartChanges.hasNewItems()) {
                                job.isMerged = false;
                            }
                        } else if (!cart.hasValidItem(job.isRefund)) {
                            AppLog.logInfo("%s: [Normal] Can't print new cart, there is nothing to be printed", "[Printer Log]");
                            return null;
                        }
                        return job;
                    }
                });

        return printerJobRef

                .flatMap(new Func1<PrinterJob, Observable<PrinterJob>>() {
                    @Override
                    public Observable<PrinterJob> call(final PrinterJob job) {
                        // A null job or an empty printer list passes on as null; the log line
                        // fires only for the empty-list case.
                        if (job == null || job.items == null || job.items.isEmpty()) {
                            if (job != null) {
                                AppLog.logVerbose("%s: [Normal] Printers in local DB are all disconnected!", "[Printer Log]");
                            }
                            return Observable.just((PrinterJob) null);
                        }

                        // Queue entries: a non-empty prefix is added copies times verbatim;
                        // otherwise numbers are computed from the order count.
                        if (printQueue) {
                            if (!StringUtils.isEmpty(prefix)) {
                                for (int i = 0; i < copies; ++i) {
                                    job.itemIds.add(prefix);
                                }
                                return Observable.just(job);
                            }

                            return queueNumberRepo.countOrders()
                                    .map(new Func1<Integer, PrinterJob>() {
                                        @Override
                                        public PrinterJob call(Integer totalOrderCount) {
                                            // With copies above one the run starts copies below
                                            // the count: count 10 and copies 3 give 7, 8, 9;
                                            // copies 1 gives only 10; copies 0 adds nothing.
                                            int numericQueue = totalOrderCount;
                                            if (copies > 1) {
                                                numericQueue -= copies;
                                            }

                                            for (int i = 0; i < copies; ++i) {
                                                job.itemIds.add(OrderGenerator.formatOrderNumber(
                                                        numericQueue + i));
                                            }
                                            return job;
                                        }
                                    });
                        }
                        return Observable.just(job);
                    }
                })

                .flatMap(new Func1<PrinterJob, Observable<KitchenBatchPrintingResultData>>() {
                    @Override
                    public Observable<KitchenBatchPrintingResultData> call(final PrinterJob job) {
                        // Repeats the guard because the previous stage can emit null.
                        if (job == null || job.items == null || job.items.isEmpty()) {
                            return Observable.just((KitchenBatchPrintingResultData) null);
                        }

                        final List<Observable<PrinterEvent>> printTasks = new ArrayList<>();
                        // One task per selected printer; each starts on the IO scheduler, so the
                        // printers can be handled concurrently.
                        for (final Printer printer : job.items) {
                            final Observable<PrinterEvent> printTask = Observable.just("kick-off")
                                    .observeOn(Schedulers.io())
                                    .concatMap(new Func1<String, Observable<PrinterEvent>>() {
                                        @Override
                                        public Observable<PrinterEvent> call(String who) {
                                            // A special-brand printer is skipped with a null event
                                            // when the known-series check fails; otherwise it
                                            // takes the shared driver value, which changes the
                                            // Printer object held in the job.
                                            if (printer.isSpecialBrand() && !isSunmiPrinterAvailable()) {
                                                AppLog.logVerbose("%s: [Normal] This printer is from sunmi device,and current device is not sunmi device... Can't print , just Ignore it", "[Printer Log]");
                                                return Observable.just((PrinterEvent) null);
                                            }

                                            if (printer.isSpecialBrand() && isSunmiPrinterAvailable()) {
                                                if (printer.printerDriver != printerDriver) {
                                                    printer.printerDriver = printerDriver;
                                                }

                                            }

                                            // filterFor narrows the job to this printer; null
                                            // yields a null event, which the final zip counts as
                                            // neither success nor failure.
                                            final PrinterJob target = job.filterFor(printer);
                                            if (target == null) {
                                                AppLog.logInfo("%s: [Normal] PrintKitchenCartTask: printer @%s No Need to printing for this job !", "[Printer Log]", printer.name);
                                                return Observable.just((PrinterEvent) null);
                                            }

                                            final String info = target.describe();

                                            final Observable<PrinterEvent> innerTask;
                                            // Branch order: a delivery printer with a list
                                            // function gets label streams; a kitchen printer gets
                                            // the batch function's streams when merged or when
                                            // there are new items; every other case uses the
                                            // single-stream function and printDocument.
                                            if (printer.isDeliveryPurpose() && kitchenFunc != null) {
                                                final List<InputStream> streams = kitchenFunc.call(target, printer);
                                                innerTask = printLabels(application, printer, streams);
                                            } else if ((target.isMerged || target.cartChanges.hasNewItems())
                                                    && printer.isKitchenType() && multiFunc != null) {
                                                final List<InputStream> streams = multiFunc.call(target, printer);
                                                innerTask = printLabels(application, printer, streams);
                                            } else {
                                                final InputStream stream = singleFunc.call(target, printer);
                                                innerTask = printingService.printDocument(application, printer, stream);
                                            }

                                            return innerTask

                                                    .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
                                                        @Override
                                                        public PrinterEvent call(Throwable throwable) {
                                                            return new PrinterEvent(printer.clientId,
                                                                    PrinterEvent.PrinterState.PRINT_FAILED);
                                                        }
                                                    })
                                                    .map(new Func1<PrinterEvent, PrinterEvent>() {
                                                        @Override
                                                        public PrinterEvent call(final PrinterEvent printEvent) {
                                                            AppLog.logInfo("%s: [Normal] PrintKitchenCartTask: printerEvent @%s status->%s info: %s",
                                                                    "[Printer Log]", printer.name, printEvent == null ? -1 : printEvent.getState(), info);

                                                            // Events are stamped with this printer's clientId so
                                                            // failures can be matched back to job.items; a null
                                                            // event from the print call counts as a failure.
                                                            if (printEvent != null) {
                                                                printEvent.setClientId(printer.clientId);
                                                                return printEvent;
                                                            }
                                                            return new PrinterEvent(printer.clientId,
                                                                    PrinterEvent.PrinterState.PRINT_FAILED);
                                                        }
                                                    });
                                        }
                                    });

                            printTasks.add(printTask);
                        }
                        // Zip waits for one event from every printer task and combines them;
                        // take(1) keeps only the first combined result.
                        return Observable.zip((Iterable<? extends Observable<? extends Object>>) printTasks,
                                (FuncN<KitchenBatchPrintingResultData>) new FuncN<KitchenBatchPrintingResultData>() {
                                    @Override
                                    public KitchenBatchPrintingResultData call(Object... args) {
                                        final List<String> faileds = new ArrayList<>();
                                        PrinterEvent success = null;
                                        PrinterEvent failed = null;

                                        // Null events from skipped printers are ignored; the last
                                        // success and last failure seen are kept.
                                        for (final Object obj : args) {
                                            final PrinterEvent event = (PrinterEvent) obj;

                                            if (event != null && event.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                                                AppLog.logDebug("%s: [Normal] PrintKitchenCartTask: Printer success print out it's kitchen job... %s", "[Printer Log]", event.getClientId());
                                                success = event;
                                            } else if (event != null) {
                                                faileds.add(event.getClientId());
                                                failed = event;
                                            }
                                        }

                                        // no printer reported a failure
                                        if (faileds.isEmpty()) {
                                            // With no failures, including when every printer was
                                            // skipped, the result carries the last real success or
                                            // else a success event built for the first printer in
                                            // the job.
                                            success = success == null ? new PrinterEvent(
                                                    job.items.get(0).clientId,
                                                    PrinterEvent.PrinterState.PRINT_SUCCEED) : success;

                                            return new KitchenBatchPrintingResultData(success, null, null,
                                                    null, null, null, new TrackingPage());
                                        }

                                        // Collects, in job order, only the printers whose clientId
                                        // reported a failure; the result also carries the job and
                                        // all three transform functions.
                                        final ArrayList<Printer> selectedPrinters = new ArrayList<>();
                                        for (final Printer printer : job.items) {
                                            if (faileds.contains(printer.clientId)) {
                                                selectedPrinters.add(printer);
                                            }
                                        }
                                        failed = failed == null ? new PrinterEvent(
                                                job.items.get(0).clientId,
                                                PrinterEvent.PrinterState.PRINT_FAILED) : failed;

                                        return new KitchenBatchPrintingResultData(
                                                failed, job, selectedPrinters,
                                                singleFunc, kitchenFunc, multiFunc,
                                                printTracker.getDefaultTrackingPage());
                                    }
                                }

                        ).take(1);
                    }
                })

                .doOnNext(new Action1<KitchenBatchPrintingResultData>() {
                    @Override
                    public void call(KitchenBatchPrintingResultData result) {
                        // Every emitted result, null included, goes to the reporter.
                        printTracker.reportPrintResults(result);
                    }

                })
                .onErrorReturn(new Func1<Throwable, KitchenBatchPrintingResultData>() {
                    @Override
                    public KitchenBatchPrintingResultData call(Throwable exception) {
                        // Any error in the chain is reported as a failure of the upcoming printers
                        // and turned into one null result, so subscribers never receive onError
                        // from this pipeline.
                        printTracker.reportUpcomingFailure();

                        AppLog.logVerbose("%s: [Normal] PrintKitchenCartTask onErrorReturn %s", "[Printer Log]", exception.getMessage());
                        exception.printStackTrace();
                        return null;
                    }
                })
                ;
    }

}
