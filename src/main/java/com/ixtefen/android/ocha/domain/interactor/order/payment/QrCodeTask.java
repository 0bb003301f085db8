/*
 * Builds a QR code from a string, a size and a logo through the payment data store, and delivers
 * the ChargeError-typed result.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import rx.Observable;

public final class QrCodeTask extends BaseTask<ChargeError> {
    private final PaymentDataStore paymentDataStore;
    private String code;
    private int size;
    private ChargeError logo;

    public QrCodeTask(PaymentDataStore paymentDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        // Only code gets a default; size stays 0 and logo stays null unless their setters are
        // called before subscribing.
        this.code = "";
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setLogo(ChargeError logo) {
        this.logo = logo;
    }

    @Override
    protected Observable<ChargeError> createObservable() {
        return buildObservable();
    }

    public final Observable<ChargeError> buildObservable() {
        QrCodeTask task = this;
        // fromCallable defers generation until subscription, and a WriterException or
        // UnsupportedEncodingException thrown by createQrCode reaches the subscriber as onError
        // instead of escaping to the caller.
        return Observable.fromCallable((Callable<ChargeError>) () -> createQrCode(task));
    }

    private static final ChargeError createQrCode(QrCodeTask task) throws WriterException, UnsupportedEncodingException {
        return task.paymentDataStore.generateQrCode(task.code, task.size, task.logo);
    }
}
