/*
 * Handles kitchen printing on a slave POS: instead of printing locally, it builds a PrinterJob and
 * sends it to the host through SlaveRepository.validateSettings. When no cart is set, the new
 * cart, and for an already saved staging cart the old cart, are derived from StagingCart. Shop
 * settings and printer bindings from LoadCartItemKitchenPrintersTask are zipped, and the job is
 * filled with connected printers, setting flags and the diff between old and new cart. Note-only
 * jobs get queue entries, and the host's yes/no answer becomes the result. Null flows down the
 * chain to mean "nothing to print".
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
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
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Print to kitchen tasks for POS Slave
 */
public final class SlaveKitchenPrintTask extends BasePrintTask {

    /**
     * The host's Boolean reply from validateSettings decides whether the print counts as
     * succeeded.
     */
    private final SlaveRepository tcpClientProxy;

    private final StagingCart stagingCart;

    private final OrderDataStore orderDataStore;
    private final ShopSettingDataStore settingDataStore;
    private final LoadCartItemKitchenPrintersTask printerBindingsTask;
    private Cart cart;
    private Cart oldCart;
    /**
     * Defaults to 1, so a note-only job adds one queue entry unless a caller sets another count.
     */
    private int queueStart = 1;
    private boolean noteOnly;
    private String note;
    private boolean byItemEnabled = true;

    private TrackingPage trackingEvent;

    public SlaveKitchenPrintTask(final PrintingService printingService,
            final SlaveRepository tcpClientProxyService,
            final StagingCart stagingCart,
            final OrderDataStore orderDataStore,
            final ShopSettingDataStore settingDataStore, final LoadCartItemKitchenPrintersTask printerBindings,
            final JobExecutor threadExecutor, final SchedulerProvider postExecutionThread) {

        super(printingService, threadExecutor, postExecutionThread);

        this.tcpClientProxy = tcpClientProxyService;
        this.stagingCart = stagingCart;
        this.orderDataStore = orderDataStore;
        this.settingDataStore = settingDataStore;
        this.printerBindingsTask = printerBindings;
    }

    @Override
    public void setSingleStreamListener(Func2<PrinterJob, Printer, InputStream> listener) {

    }

    @Override
    public void setListListener(Func2<PrinterJob, Printer, List<InputStream>> listener) {
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void setOldCart(Cart oldCart) {
        this.oldCart = oldCart;
    }

    @Override
    public void setNoteOnly(boolean noteOnly) {
        this.noteOnly = noteOnly;
    }

    @Override
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public void setQueueStart(int queue) {
        this.queueStart = queue;
    }

    /**
     * Resets the per-print inputs and the binding task between runs; createObservable does the
     * actual building.
     */
    @Override
    public void buildObservable() {
        cart = null;
        oldCart = null;
        queueStart = 1;
        noteOnly = false;
        printerBindingsTask.clear();
    }

    @Override
    public Observable<KitchenBatchPrintingResultData> createObservable() {
        AppLog.logInfo("[Printer Log]: [Slave] Print to kitchen start...");
        // When no cart was set, both carts come from the staging cart; a cart passed in through
        // setCart is used together with whatever setOldCart gave.
        if (cart == null && stagingCart != null) {
            cart = new Cart(stagingCart);
            if (stagingCart.stagingItems != null && !stagingCart.stagingItems.isEmpty()) {
                cart.cartItems.addAll(stagingCart.stagingItems);
            }
            if (!StringUtils.isEmpty(stagingCart.newCustomerCount)) {
                // A non-numeric count makes parseInt throw NumberFormatException here, before any
                // Observable is returned.
                cart.customerCount = Integer.parseInt(stagingCart.newCustomerCount);
            }
            // A newly entered note replaces the saved one; without a new note, the saved note is
            // kept.
            cart.note = stagingCart.newNote != null ? stagingCart.newNote : stagingCart.note;

            // A persisted staging cart already exists as an order, so its copy becomes the old
            // cart and only the difference is printed later.
            if (stagingCart.isPersisted()) {
                oldCart = new Cart(stagingCart);
                // drop the staging table from the saved cart's tables
                if (stagingCart.stagingTable != null && oldCart.tableInfos != null) {
                    for (TableAreaOrderRecord tao : oldCart.tableInfos) {
                        if (tao.clientId != null && tao.clientId
                                .equals(stagingCart.stagingTable.clientId)) {
                            // The loop breaks right after the removal, so iteration never resumes
                            // on the modified list.
                            oldCart.tableInfos.remove(tao);
                            break;
                        }
                    }
                }
            } else {
                // An unsaved cart is printed whole, and its table list is replaced by just the
                // staging table.
                this.oldCart = null;

                if (stagingCart.stagingTable != null) {
                    cart.tableInfos = new ArrayList<>();
                    cart.tableInfos.add(stagingCart.stagingTable);
                }
            }
        }

        // tracking events
        trackingEvent = oldCart != null ?
                new TrackingPage("ocha_pos_cart", null,
                        "print_kitchen_updated")
                : new TrackingPage("ocha_pos_cart", null, "print_kitchen_note");

        // Snapshot the inputs into finals so the lambdas below see the values as of this call,
        // even if setters or buildObservable run again.
        final Cart newCart = cart;
        final Cart savedCart = oldCart;
        final int queue = queueStart;
        final boolean justNote = noteOnly;
        final String justNoteText = note;

        // binding the printers and items
        printerBindingsTask.clear();
        printerBindingsTask.setCart(newCart);
        printerBindingsTask.setCartItems(savedCart != null ? savedCart.cartItems : null);

        Observable<ItemBindingAndPrinters> bindingAndPrinterObservable = printerBindingsTask.createObservable()
                .take(1);

        // searching for the printers and combine into a print job
        return Observable.zip(settingDataStore.getSettingStream().take(1), // shop settings
                bindingAndPrinterObservable,
                (final ShopSettings printOptions,
                        final ItemBindingAndPrinters bindings) -> {            // computing the differences on the ticket
                    Map<String, ArrayList<String>> printerBindings =
                            bindings == null ? null : bindings.getPrinterBinding();
                    final List<Printer> printers =
                            bindings == null ? null : bindings.getAllPrinters();

                    if (printers == null || printers.isEmpty()) {
                        AppLog.logVerbose(
                                "[Printer Log]: [Slave] Printer list in local DB(table DBPRINTER) is null or empty!");
                        return null;
                    }

                    // valid connected printers
                    List<Printer> validPrinters = new ArrayList<>();
                    for (final Printer printer : printers) {
                        // Printers without a device, or whose device status is not connected, are
                        // skipped.
                        if (printer.devicePrinter == null
                                || printer.devicePrinter.status
                                != PrinterStatus.PRINTER_STATUS_CONNECTED.id) {
                            continue;
                        }

                        // filter printers
                        if (printerBindings == null || printerBindings.isEmpty()) {
                            if (!printer.isDeliveryPurpose()) {
                                validPrinters.add(printer);
                            }
                            break; // only the first connected printer is considered
                        } else if (printerBindings.containsKey(printer.clientId)) {
                            validPrinters.add(printer);
                        }
                    }

                    // printer job
                    final PrinterJob printerJob = new PrinterJob();
                    // A null filter marks a job without per-printer item bindings.
                    printerJob.clientFilter =
                            printerBindings == null || printerBindings.isEmpty() ?
                                    null : printerBindings;
                    printerJob.items = validPrinters;
                    // options from shop settings
                    if (printOptions != null) {
                        // Only the exact setting value "1" turns these flags on; any other value,
                        // including null, leaves them false.
                        printerJob.isRefund =
                                "1".equals(printOptions.getSettingValue(
                                        ShopSettingField.SETTING_PRINT_DELETED_CART_ITEM));
                        printerJob.isDelivery = printOptions.isSettingEnabled(
                                ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT);

                        // merge print by item
                        printerJob.isMerged = byItemEnabled && "1".equals(printOptions.getSettingValue(
                                ShopSettingField.SETTING_KITCHEN_PRINTER_BY_ITEM_ENABLED));
                    }

                    // calculating the change in cart
                    printerJob.cart = newCart;
                    // A null savedCart means the diff is computed for a brand new cart.
                    printerJob.cartChanges = CartChangeCalculator.computeChange(savedCart, newCart);

                    // printing out the difference for a previous cart
                    if (savedCart != null) {
                        // An update with no differences under the refund rule produces no job at
                        // all.
                        if (!printerJob.cartChanges.hasChanges(printerJob.isRefund)) {
                            AppLog.logInfo(
                                    "[Printer Log]: [Slave] Print saved cart but there is no diff between old cart and staging cart");
                            return null;
                        }

                        // no merged printing when the changes can't be merged
                        if (!printerJob.cartChanges.hasNewItems()) {
                            printerJob.isMerged = false;
                        }
                    } else { // printing out entire cart
                        if (!newCart.hasValidItem(printerJob.isRefund)) {
                            AppLog.logInfo(
                                    "[Printer Log]: [Slave] Can't print new cart, there is nothing to be printed");
                            return null;
                        }
                    }

                    return printerJob;

                }
        ).flatMap((final PrinterJob job) -> {  // queue numbers when printing a note only

            // A null job was already logged upstream, so this message is only logged for a job
            // that found no usable printers.
            if (job == null || job.items == null || job.items.isEmpty()) {
                if (job != null) {
                    AppLog.logVerbose(
                            "[Printer Log]: [Slave] Printers in local DB are all disconnected!");
                }
                return Observable.just((PrinterJob) null);
            }

            if (justNote) {
                if (!StringUtils.isEmpty(justNoteText)) {
                    // With note text "Extra spicy" and queue 2, the text is added to itemIds
                    // twice.
                    for (int ii = 0; ii < queue; ii++) {
                        job.itemIds.add(justNoteText);
                    }
                    return Observable.just(job);
                } else {
                    // Without note text, itemIds gets formatted order numbers counted back from
                    // the current order count.
                    return orderDataStore.countOrders()
                            .map(
                                    new Func1<Integer, PrinterJob>() {
                                        @Override
                                        public PrinterJob call(Integer orderCount) {
                                            int orderNumber = orderCount;
                                            // With queue 3 and orderCount 10, orderNumber starts
                                            // at 7 and 7, 8 and 9 are formatted; with queue 1,
                                            // only 10 is added.
                                            if (queue > 1) {
                                                orderNumber -= queue;
                                            }
                                            for (int ii = 0; ii < queue; ii++) {
                                                job.itemIds.add(
                                                        OrderGenerator.formatOrderNumber(
                                                                orderNumber++));
                                            }

                                            return job;
                                        }
                                    });
                }
            } else {
                return Observable.just(job);
            }

        }).flatMap((job) -> {
            // processing the job with the tcpClientProxy
            if (job == null || job.items == null || job.items.isEmpty()) {
                return Observable.just((KitchenBatchPrintingResultData) null);
            }

            return tcpClientProxy.validateSettings(job)
                    .map(accepted -> toPrintResult(job, accepted));
        });
    }

    /**
     * A true reply gives a PRINT_SUCCEED event with an empty client id and the job, all other
     * result fields null. A false reply throws, so the subscriber gets an error rather than a
     * failed result.
     */
    private static KitchenBatchPrintingResultData toPrintResult(PrinterJob job, Boolean accepted) {
        // This unboxes accepted, so a null reply throws NullPointerException.
        if (accepted) {
            PrinterEvent printerEvent = new PrinterEvent("", PrinterEvent.PrinterState.PRINT_SUCCEED);
            return new KitchenBatchPrintingResultData(printerEvent, job, null, null, null, null, null);
        } else {
            throw new RuntimeException("Failed to send host kitchen print request to host server....");
        }
    }

}
