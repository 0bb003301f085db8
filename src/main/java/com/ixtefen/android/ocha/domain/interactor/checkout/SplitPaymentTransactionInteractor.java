/*
 * Creates a new payment ledger from the staging cart when subscribed. The ledger's receipt note is
 * the cart's clientId. Its items are the cart's merged staging items, the same merge used for the
 * cart subtotal in the price breakdown. The ledger is locked only when the cart has items and is
 * persisted. The staging cart must be set before subscription, or reading it throws.
 */
package com.ixtefen.android.ocha.domain.interactor.checkout;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class SplitPaymentTransactionInteractor
extends CommunicationTask<PaymentLedger> {
    /**
     * Public field; the setter rejects null and the getter throws while it is unset.
     */
    public StagingCart stagingCart;

    public final void setStagingCart(StagingCart paramStagingCart) {
        Intrinsics.checkNotNullParameter(paramStagingCart, "<set-?>");
        this.stagingCart = paramStagingCart;
    }

    public final StagingCart getStagingCart() {
        StagingCart stagingCart = this.stagingCart;
        if (stagingCart != null) {
            return stagingCart;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stagingCart");
        return null;
    }

    public SplitPaymentTransactionInteractor(EventBus eventBus, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(eventBus, jobExecutor, schedulerProvider);
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(jobExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(schedulerProvider, "postExecutionThread");
    }

    @Override
    protected Observable<PaymentLedger> createObservable() {
        // fromCallable defers the work until subscription, so the cart set at that time is used
        // and each subscription builds a separate ledger.
        Observable<PaymentLedger> observable = Observable.fromCallable(() -> SplitPaymentTransactionInteractor.createSplitPaymentTransaction(this));
        Intrinsics.checkNotNullExpressionValue(observable, "fromCallable {\n         …mentTransaction\n        }");
        return observable;
    }

    private static final PaymentLedger createSplitPaymentTransaction(SplitPaymentTransactionInteractor splitPaymentTransactionInteractor) {
        Intrinsics.checkNotNullParameter(splitPaymentTransactionInteractor, "this$0");
        PaymentLedger paymentLedger = new PaymentLedger(null, 1, null);

        String str = splitPaymentTransactionInteractor.getStagingCart().clientId;
        Intrinsics.checkNotNullExpressionValue(str, "stagingCart.clientId");
        paymentLedger.setReceiptNote(str);

        paymentLedger.setAllItems(OrderGenerator.mergeStagingItems(splitPaymentTransactionInteractor.getStagingCart()));

        boolean bool = false;
        // Null or empty cartItems leave the ledger unlocked even when the cart is persisted, and
        // an unpersisted cart is never locked.
        if (splitPaymentTransactionInteractor.getStagingCart().cartItems != null && splitPaymentTransactionInteractor.getStagingCart().cartItems.size() > 0 && splitPaymentTransactionInteractor.getStagingCart().isPersisted()) {
            bool = true;
        }
        paymentLedger.setLocked(bool);

        return paymentLedger;
    }
}
