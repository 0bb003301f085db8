/*
 * Base for order tasks that close out a cart after an order. doDBOperation saves a disabled
 * version of the staging cart, resets the staging cart, runs ClearCartTask and emits a
 * NewOrderWithCartId carrying the order and the cart id from before clearing. A subclass must call
 * setStagingCart before doDBOperation, because the id is read from it at once. If clearing fails,
 * the error is turned into a CartChangedEvent and a fallback cart, so a result is still emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public abstract class UpdateOrderBackgroundTask extends BaseTask<NewOrderWithCartId> {
    private final CartListTask updateCartTask;
    private final EventBus bus;
    private final ClearCartTask clearTask;
    protected StagingCart stagingCart;

    public UpdateOrderBackgroundTask(CartListTask updateCartTask, EventBus bus, ClearCartTask clearTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.updateCartTask = updateCartTask;
        this.bus = bus;
        this.clearTask = clearTask;
    }

    protected final StagingCart getStagingCart() {
        return stagingCart;
    }

    protected final void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    protected final Observable<NewOrderWithCartId> doDBOperation(Order order, boolean doNotSaveTable) {
        // Read before the reset in onCartUpdated, which would otherwise change the id.
        final String cartId = getStagingCart().clientId; // This represents the cart before it is cleared
        // Set on the shared cart before the new StagingCart is built from it, so the saved version
        // is marked disabled.
        getStagingCart().enabled = false; // Disable the current staging cart.
        // The list holds a separate StagingCart object, so the later reset acts on the shared
        // instance and not on this one. doNotSaveTable is passed through unchanged.
        updateCartTask.setCartsAndFresh(kotlin.collections.CollectionsKt.listOf(new StagingCart(getStagingCart())), doNotSaveTable); // Update the cart and mark it is not enabled.

        final UpdateOrderBackgroundTask task = this;

        UpdateOrderBackgroundTask task2 = task;

        // Only the first save result is used, and the list itself is not read.
        return updateCartTask.createObservable().take(1)
                .concatMap((Func1) (Func1<List, Observable>) list -> onCartUpdated(task2, order, cartId, list));
    }

    private static Observable<NewOrderWithCartId> onCartUpdated(UpdateOrderBackgroundTask task, Order order, String str, List list) {
        AppLog.logDebug("[charge flow] UpdateOrderBackgroundTask return from update cart.");
        // The staging cart is reset before ClearCartTask loads into it.
        task.getStagingCart().reset();
        return task.clearTask.createObservable().onErrorReturn(e -> onCartUpdateError(task, e))
                .map((stagingCart) -> createOrderResult(order, str, (StagingCart) stagingCart));
    }

    /**
     * Posts a copy of the current staging cart so listeners see its state, and returns that cart
     * so the stream continues.
     */
    private static StagingCart onCartUpdateError(UpdateOrderBackgroundTask task, Throwable th) {
        task.bus.post(new CartChangedEvent(new StagingCart(task.getStagingCart())));
        return task.getStagingCart(); // Use the current staging cart as a fallback.
    }

    /**
     * The result carries the order and the cart id captured before clearing; the other constructor
     * arguments are fixed values.
     */
    private static NewOrderWithCartId createOrderResult(Order order, String cartId, StagingCart stagingCart) {
        return new NewOrderWithCartId(order, cartId, null, 4, null);
    }
}
