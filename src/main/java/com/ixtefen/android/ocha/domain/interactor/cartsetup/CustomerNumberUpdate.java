/*
 * Applies a customer count and a note to the shared staging cart as a background task. Callers set
 * both values first and then run the task. When the observable is built it captures the count and
 * the note, and emits the count once. If the count is positive, it writes both into the cart,
 * posts a change event carrying a new StagingCart built from the cart, and emits the shared cart
 * itself.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public final class CustomerNumberUpdate extends BaseTask<StagingCart> {
    private final EventBus eventBus;
    private final StagingCart stagingCart;
    /**
     * Number of customers to apply. It defaults to zero, so a run without setCustomerNo emits null
     * and leaves the cart unchanged.
     */
    private int customerNo;
    private String fnote;

    public CustomerNumberUpdate(EventBus mEventBus,
                                StagingCart mStagingCart,
                                JobExecutor batchExecutor,
                                SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(mEventBus, "mEventBus");
        Intrinsics.checkNotNullParameter(mStagingCart, "mStagingCart");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.eventBus = mEventBus;
        this.stagingCart = mStagingCart;
        // Starts empty, so a run without setFnote writes an empty string as the note rather than
        // null.
        this.fnote = "";
    }

    public final void setCustomerNo(int no) {
        customerNo = no;
    }

    public final void setFnote(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        fnote = text;
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // The note is read into a local when the observable is built, so a setFnote call after
        // that point has no effect on this run.
        final String fnote = this.fnote;
        return Observable.just(customerNo).map((no) -> {
            Intrinsics.checkNotNullExpressionValue(no, "no");
            // A non-positive customer count leaves the cart untouched
            if (no <= 0) {
                return null;
            }
            stagingCart.setNewNote(fnote);
            stagingCart.setNewCustomerCount(no);
            // Listeners get their own StagingCart object, built from the shared one after both
            // updates, while the task emits the shared cart.
            eventBus.post(new CartChangedEvent(new StagingCart(stagingCart)));
            return stagingCart;
        });
    }
}
