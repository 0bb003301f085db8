/*
 * Stores the cashier printer choice and publishes changes to it. The choice is kept inside a
 * CashierPrinterConfig, turned into Gson JSON bytes in the Cache, under a key that includes the
 * login session's issuedAt value, so each session reads and writes its own entry. Saving and
 * clearing write first and then post a PrintingEvent on the EventBus. loadDefaultPrinter joins the
 * stored value with a live stream of those events, so subscribers see the current printer and then
 * every later change.
 */
package com.ixtefen.android.ocha.framework.service.printing;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrintingEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.CashierPrinterConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class PrintSettingRepository implements PrinterDataStore {
    /**
     * Holds the JSON bytes; shared by reads and writes through getKey().
     */
    private final Cache cache;
    private  final Gson gson;
    private final EventBus eventBus;


    public PrintSettingRepository(Cache cache,Gson gson,EventBus eventBus) {
        this.cache = cache;
        this.gson = gson;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<PrinterConnection> savePrinter(final PrinterConnection printer) {
        // The write and the event run only on subscription; if writePrintSetting throws, no event
        // is posted and the stream ends with that error.
        return Observable.fromCallable(new Callable<PrinterConnection>() {
            @Override
            public PrinterConnection call() throws Exception {
                CashierPrinterConfig printerConfig = new CashierPrinterConfig();
                printerConfig.cashierPrinter = printer;
                writePrintSetting(printerConfig);
                //post event to event bus
                eventBus.post(new PrintingEvent(printer));
                return printer;
            }
        });
    }

    @Override
    public Observable<PrinterConnection> loadPrinters() {
        // The placeholder item delays the cache read until subscription. A missing or unreadable
        // entry emits a single null instead of an error.
        return Observable.just("fire")
                .map(new Func1<String,PrinterConnection>() {
                    @Override
                    public PrinterConnection call(String fire) {
                        CashierPrinterConfig printerConfig = readPrintSetting();
                        return printerConfig == null? null : printerConfig.cashierPrinter;
                    }
                });
    }

    @Override
    public Observable<PrinterConnection> loadDefaultPrinter() {
        // First emits the stored printer, which may be null, then, once that completes, every
        // printer carried by a later PrintingEvent, including the null that clearPrinter posts.
        return loadPrinters().concatWith(
                Observable.create(new Action1<Emitter<PrinterConnection>>() {
                    @Override
                    public void call(Emitter<PrinterConnection> printerEmitter) {
                        subscribeToEvents(printerEmitter);
                    }

                    public void subscribeToEvents(final Emitter<PrinterConnection> emitter) {
                        // Each subscriber registers its own EventBus subscription, which forwards
                        // bus completion and errors to the emitter.
                        final Subscription subscription = eventBus.subscribe(PrintingEvent.class,
                                new Subscriber() {
                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e1) {
                                        emitter.onError(e1);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        onPrintingEvent((PrintingEvent) o);

                                    }

                                    public void onPrintingEvent(PrintingEvent printingEvent) {
                                        AppLogger.INSTANCE.log("[Printer Log]","EventBus receive CashierPrinterEvent");
                                        emitter.onNext(printingEvent.data);
                                    }

                                });
                        // When the downstream unsubscribes, the bus subscription is removed, so
                        // emitters are not left registered.
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                eventBus.unsubscribe(PrintingEvent.class,subscription);
                            }
                        });

                    }
                },Emitter.BackpressureMode.LATEST)
        );
    }

    @Override
    public Observable<Boolean> clearPrinter() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // If nothing is stored, nothing is written, but the null event is still posted and
                // true is returned.
                CashierPrinterConfig printerConfig = readPrintSetting();
                if (printerConfig != null) {
                    printerConfig.cashierPrinter = null;
                    writePrintSetting(printerConfig);
                }

                eventBus.post(new PrintingEvent(null));
                return true;
            }
        });
    }

    private CashierPrinterConfig readPrintSetting() {
        try {
            // Bytes are decoded with the platform default charset, matching getBytes() in
            // writePrintSetting.
            byte[] printSetting = cache.get(getKey());
            if (printSetting != null) {
                return gson.fromJson(new String(printSetting),
                        CashierPrinterConfig.class);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return null;
    }

    private void writePrintSetting(CashierPrinterConfig config) {
        // A null config is ignored without touching the cache.
        if (config == null) {
            return;
        }

        try {
            cache.put(getKey(), gson.toJson(config).getBytes());
        } catch (Exception e) {
            AppLog.logException(e);
            // Rethrowing makes savePrinter and clearPrinter end with an error rather than report
            // success.
            throw new RuntimeException(e);
        }
    }

    private String getKey() {
        // The key changes with the session's issuedAt value, so a new session does not see an
        // earlier session's printer.
        return "PRINT_SETTING" + LoginSession.getIssuedAt();
    }
}
