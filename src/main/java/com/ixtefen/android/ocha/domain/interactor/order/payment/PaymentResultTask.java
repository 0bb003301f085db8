/*
 * Streams the amount and reference number of each successful payment notification from the event
 * bus. On subscription it registers a subscriber for EPaymentEvent on the task's communication
 * channel, and it unregisters that subscriber when the stream is cancelled. When a succeeded
 * notification's client id equals the data store's current payment client id, it also runs the
 * new-staging-cart commit before emitting the pair.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EPaymentEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class PaymentResultTask extends CommunicationTask<Pair<? extends BigDecimal, ? extends String>> {
    private final PaymentDataStore paymentDataStore;
    private final StagingCartCommit newStagingCartTask;

    public PaymentResultTask(PaymentDataStore paymentDataStore, StagingCartCommit newStagingCartTask, EventBus eventBus, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.paymentDataStore = paymentDataStore;
        this.newStagingCartTask = newStagingCartTask;
    }

    /**
     * These static accessors let the anonymous subscriber reach the task's dependencies through
     * the captured task.
     */
    public static final PaymentDataStore getPaymentDataStore(PaymentResultTask task) {
        return task.paymentDataStore;
    }

    public static final StagingCartCommit getNewStagingCartTask(PaymentResultTask task) {
        return task.newStagingCartTask;
    }

    @Override
    protected Observable<Pair<? extends BigDecimal, ? extends String>> createObservable() {
        PaymentResultTask task = this;
        // LATEST backpressure keeps only the newest pair when the downstream lags, so earlier
        // pairs it has not consumed are dropped.
        return Observable.create(emitter -> subscribeToPaymentEvents(task, emitter), Emitter.BackpressureMode.LATEST);
    }

    private static final void subscribeToPaymentEvents(PaymentResultTask task, Emitter emitter) {
        Subscription subscription = task.getCommunication().subscribe(EPaymentEvent.class, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handlePaymentEvent((EPaymentEvent) o);
            }

            public void handlePaymentEvent(EPaymentEvent paymentEvent) {
                // All three must hold: a payment method is present, the event is a notification,
                // and its status is succeeded; any other event is ignored.
                if (paymentEvent.paymentMethod != null && paymentEvent.purpose == EPaymentEvent.PurposeType.NOTIFICATION
                        && paymentEvent.paymentMethod.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id) {
                    String pendingClientId = PaymentResultTask.getPaymentDataStore(task).getPaymentCid();
                    // the paid payment is the one being charged: start over with a new staging cart
                    if (Intrinsics.areEqual(paymentEvent.paymentMethod.clientId, pendingClientId)) {
                        PaymentResultTask.getNewStagingCartTask(task).execute();
                    }
                    // The pair is emitted for every succeeded notification, whether or not it
                    // matched the pending payment.
                    emitter.onNext(new Pair<>(paymentEvent.paymentMethod.moneyToPay, paymentEvent.paymentMethod.referenceNumber));
                }
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}
        });
        // Cancellation removes the bus subscription so the subscriber does not outlive the stream.
        emitter.setCancellation(() -> unsubscribe(task, subscription));
    }

    private static final void unsubscribe(PaymentResultTask task, Subscription subscription) {
        task.getCommunication().unsubscribe(EPaymentEvent.class, subscription);
    }
}
