/*
 * Loads one cart item through CartDetailTask and pairs it with its discount list from
 * DiscountSelectionInteractor, emitting CartItemAndDiscountData. Set itemId and categoryId before
 * execution. createObservable passes them to the item task, and each item that task emits
 * configures and queries the discount interactor in turn.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountSelectionInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class LoadCartDetailTask extends  BaseTask<CartItemAndDiscountData> {

    private final CartDetailTask loadCartItemTask;
    private final DiscountSelectionInteractor loadCartDiscountTask;

    /**
     * Handed to loadCartItemTask.setClientId only when not empty.
     */
    private String itemId;
    /**
     * Handed to loadCartItemTask.setCartClientId as it is, even when null.
     */
    private String categoryId;

    public LoadCartDetailTask(CartDetailTask loadCartItemTask,
                              DiscountSelectionInteractor loadCartDiscountTask,
                              JobExecutor batchExecutor,
                              SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(loadCartItemTask, "loadCartItemTask");
        Intrinsics.checkNotNullParameter(loadCartDiscountTask, "loadCartDiscountTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.loadCartItemTask = loadCartItemTask;
        this.loadCartDiscountTask = loadCartDiscountTask;
    }


    public final void setItemId(String through) {
        this.itemId = through;
    }

    public final void setCategoryId(String through) {
        this.categoryId = through;
    }

    @Override
    protected Observable<CartItemAndDiscountData> createObservable() {
        if (!StringUtils.isEmpty(itemId)) {
            // An empty or null itemId leaves the item task's earlier client id in place.
            this.loadCartItemTask.setClientId(itemId);
        }
        this.loadCartItemTask.setCartClientId(categoryId);
        LoadCartDetailTask task = this;
        // concatMap finishes one item's discount lookup before starting the next, so results keep
        // the order of the items.
        Observable<CartItemAndDiscountData> observable = this.loadCartItemTask.createObservable().concatMap(cartItem -> loadDiscountsFor(task, (CartItem) cartItem));
        Intrinsics.checkNotNullExpressionValue(observable, "loadCartItemTask.buildUs…cartItem, it) }\n        }");
        return observable;
    }



    private static final Observable<CartItemAndDiscountData> loadDiscountsFor(LoadCartDetailTask task, CartItem cartItem) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        CartItemAndDiscountData data;
        // A null item gives a result with both fields null and skips the discount lookup.
        if (cartItem == null) {
            data = new CartItemAndDiscountData(null, null);
            return Observable.just(data);
        } else {
            // Both setters change the shared discount interactor before its observable is built,
            // so the lookup uses this item and the item's own categoryId.
            task.loadCartDiscountTask.setCart(cartItem);
            task.loadCartDiscountTask.setCategoryId(cartItem.categoryId);
            // onErrorReturn turns a failed lookup into one null list, so the item is still emitted
            // and the outer stream does not end with an error.
            return task.loadCartDiscountTask.createObservable().onErrorReturn(e -> toNullList(e)).map(list -> combineCartItem(cartItem, (List) list));
        }
    }

    private static final CartItemAndDiscountData combineCartItem(CartItem cartItem, List list) {
        return new CartItemAndDiscountData(cartItem, list);
    }

    // A failed discount lookup yields no discount list instead of an error
    private static final List toNullList(Throwable e) {
        return null;
    }
    
}
