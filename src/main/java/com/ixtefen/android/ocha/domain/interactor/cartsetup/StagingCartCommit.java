/*
 * Closes a cart session by resetting the shared staging cart and announcing the result on the
 * event bus. The work sits inside fromCallable, so nothing happens until the task subscribes. Each
 * run resets the cart, posts a cart change with a new StagingCart built from it, posts the
 * discount ids still active, posts a string-set event with null, and then emits the cart.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.DiscountUsageIdsEvent;
import com.ixtefen.android.ocha.domain.communication.event.StringSetEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public final class StagingCartCommit extends BaseTask<StagingCart> {
    private final EventBus eventBus;
    private final StagingCart stagingCart;

    public StagingCartCommit(EventBus mEventBus,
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
    }

    @Override
    public Observable<StagingCart> createObservable() {
        Observable<StagingCart> a = Observable.fromCallable((Callable<? extends StagingCart>) () -> {
            // The reset comes first so that every event posted below describes the reset cart.
            stagingCart.reset();
            eventBus.post(new CartChangedEvent(new StagingCart(stagingCart)));
            // Computed after the reset, so these are the discounts still active on the reset cart.
            Set<String> installDiscountIds = CartDiscountUtils.getActiveDiscountIds(stagingCart);
            eventBus.post(new DiscountUsageIdsEvent(installDiscountIds));
            // Posts null rather than an empty set, and listeners receive that null as is.
            eventBus.post(new StringSetEvent(null));
            return stagingCart;
        });
        Intrinsics.checkNotNullExpressionValue(a, "fromCallable {\n         …   mStagingCart\n        }");
        return a;
    }
}
