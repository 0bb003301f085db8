/*
 * Saves an order, then disables its cart and reloads ingredients with stock, emitting an order
 * when both finish. executeWith, or storeParams followed by a build, fixes the order and cart id.
 * createObservable copies them into locals, so a later storeParams call does not change a stream
 * already built. A failed save becomes null and still flows on. A failure in the cart or
 * ingredient step falls back to the order returned by the save. Each emitted value is the order
 * from the save step, never the cart or ingredient results.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public class SaveOrderAndDisableCartTask extends BaseTask<Order> {

    private String cartId;

    private Order order;
    private final OrderDataStore orderDataStore;
    private final CartInteractor cartDataStore;
    private final IngredientDataStore ingredientDataStore;

    public SaveOrderAndDisableCartTask(OrderDataStore orderDataStore, CartInteractor cartInteractor, IngredientDataStore ingredientDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        Intrinsics.checkNotNullParameter(orderDataStore, "orderDataStore");
        Intrinsics.checkNotNullParameter(cartInteractor, "cartDataStore");
        Intrinsics.checkNotNullParameter(ingredientDataStore, "ingredientDataStore");
        Intrinsics.checkNotNullParameter(jobExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(schedulerProvider, "postExecutionThread");
        this.orderDataStore = orderDataStore;
        this.cartDataStore = cartInteractor;
        this.ingredientDataStore = ingredientDataStore;
    }

    /**
     * The parameters are stored before execute, because createObservable reads the fields at build
     * time.
     */
    public final void executeWith(NewOrderWithCartId newOrderWithCartId) {
        storeParams(newOrderWithCartId);
        execute();
    }

    public final void storeParams(NewOrderWithCartId newOrderWithCartId) {
        // A null argument clears both the order and the cart id.
        this.order = newOrderWithCartId == null ? null : newOrderWithCartId.getOrder();
        this.cartId = newOrderWithCartId != null ? newOrderWithCartId.getCartClientId() : null;
    }

    @Override
    public Observable<Order> createObservable() {
        // Snapshots the fields, so the lambdas below use the values present at build time.
        final String cartId = this.cartId;
        final Order order = this.order;
        AppLog.logDebug(Intrinsics.stringPlus("[charge flow] UpdateOrderBackgroundTask return from clear staging cartId... need upload cart: ", cartId));
        // A save error emits null instead of ending the stream, so the cart and ingredient step
        // still runs with a null order.
        Observable<Order> observable = this.orderDataStore.saveOrder(order).onErrorReturn(error -> returnNullOnError(error))
                .concatMap((Func1) (Func1<Order, Observable>) createdOrder -> updateCartAndIngredients(order, this, cartId, createdOrder));
        Intrinsics.checkNotNullExpressionValue(observable, "orderDataStore.createOrd…esult }.take(1)\n        }");
        return observable;
    }

    /**
     * order is the one sent for saving and is only logged. createdOrder, the save result, is what
     * every path below returns.
     */
    private static final Observable updateCartAndIngredients(Order order, SaveOrderAndDisableCartTask task, String cartId, Order createdOrder) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        StringBuilder sb = new StringBuilder();
        sb.append("[charge flow] UpdateOrderBackgroundTask return from update order-[");
        sb.append(order == null ? null : order.clientId);
        sb.append("] with server... ");
        AppLog.logDebug(sb.toString());
        // Runs the cart disabling and the ingredient reload together and waits for both. Any error falls
        // back to the created order, and take(1) ends after one result.
        return Observable.combineLatest(task.cartDataStore.loadByKey(cartId)
                        .concatMap((Func1) (Func1<Cart, Observable>) cart -> disableCart(cartId, task, cart)),
                task.ingredientDataStore.loadIngredientsWithStock().map(list -> onIngredientsSynced(createdOrder, list)),
                (Cart cart, Order result) -> onOrderAndIngredientsUpdated(createdOrder, cart, result))
                .onErrorReturn(error -> onUpdateError(createdOrder, (Throwable) error)).take(1);
    }

    // Disables a still enabled cart; a missing cart is passed on as null.
    private static final Observable disableCart(String cartId, SaveOrderAndDisableCartTask task, Cart cart) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // A missing cart still emits a value, null, so combineLatest can pair it with the
        // ingredient result.
        if (cart == null) {
            AppLog.logDebug(Intrinsics.stringPlus("UpdateOrderBackgroundTask cart is null for cartId ", cartId));
            return Observable.just((Object) null);
        }
        // Only an enabled cart is written back. An already disabled cart is passed on without
        // another store call.
        if (cart.enabled) {
            cart.enabled = false;
            return task.cartDataStore.updateCart(cart);
        }
        return Observable.just(cart);
    }

    /**
     * The ingredient list is ignored; mapping it to the order gives combineLatest an Order as its
     * second input.
     */
    private static final Order onIngredientsSynced(Order order, List list) {
        AppLog.logDebug("[charge flow] UpdateOrderBackgroundTask return from sync ingredient.");
        return order;
    }

    /**
     * The cart and the second order are ignored, so the combined value is always the saved order.
     */
    private static final Order onOrderAndIngredientsUpdated(Order order, Cart cart, Order order2) {
        AppLog.logDebug("[charge flow] UpdateOrderBackgroundTask return from update order and ingredient with server.");
        return order;
    }

    /**
     * The error is dropped and the saved order is returned in its place.
     */
    private static final Order onUpdateError(Order order, Throwable th) {
        return order;
    }

    /**
     * Turns a failed save into a null order for the next step.
     */
    private static final Order returnNullOnError(Throwable th) {
        return null;
    }
}
