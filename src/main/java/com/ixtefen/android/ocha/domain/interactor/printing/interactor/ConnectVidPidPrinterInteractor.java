/*
 * Connects a USB printer identified by a connection id and by vendor and product ids. Setters
 * stage the three values. createObservable snapshots vid and pid, then wraps the address in a
 * one-item stream that connectPrinter turns into PrintingService.connectUsb. When no address was
 * set, the stream emits a single null event instead.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.interactor;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

public final class ConnectVidPidPrinterInteractor extends BaseTask<PrinterEvent> {
    private final PrintingService printingService;
    private String address;
    private int vid;
    private int pid;

    @Override
    public Observable<PrinterEvent> createObservable() {
        // Copied into locals so the lambda uses the values present when the observable is built,
        // not values from later setter calls.
        int currentVid = this.vid;
        int currentPid = this.pid;
        ConnectVidPidPrinterInteractor self = this;
        // The address is also read now, because just captures its current value.
        Observable<PrinterEvent> observable = Observable.just(this.address)
                .concatMap((Func1<String, Observable<PrinterEvent>>) con ->
                        connectPrinter(self, currentVid, currentPid, con));
        Intrinsics.checkExpressionValueIsNotNull(observable, "just(address).concatMap \u2026r(it, vid, pid)\n        }");
        return observable;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setVid(int vid) {
        this.vid = vid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }


    private static Observable<PrinterEvent> connectPrinter(ConnectVidPidPrinterInteractor interactor, int vid, int pid, String con) {
        // The interactor is passed as a parameter because the method is static; a null one fails
        // here with an exception.
        Intrinsics.checkParameterIsNotNull(interactor,"this$0");

        // A null address short-circuits to a single null event instead of calling the service
        // without an id.
        return con == null ?
                Observable.just((PrinterEvent) null)
                : interactor.printingService.connectUsb(con, vid, pid);
    }

    public ConnectVidPidPrinterInteractor(PrintingService printingService,
                                          JobExecutor batchExecutor,
                                          SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // Null dependencies fail here, after the super call has already received the executor and
        // scheduler.
        Intrinsics.checkParameterIsNotNull(printingService,"printingService");
        Intrinsics.checkParameterIsNotNull(batchExecutor,"batchExecutor");
        Intrinsics.checkParameterIsNotNull(postExecutionThread,"postExecutionThread");
        this.printingService = printingService;
    }


}
