/*
 * Saves an order, then reloads ingredient stock before handing on the saved order.
 * createObservable first runs saveOrder, then, for each saved order, subscribes to
 * loadIngredientsWithStock. It maps each ingredient list back to that saved order, so the task's
 * result is always the saved order. The event bus goes only to the CommunicationTask base.
 */
package com.ixtefen.android.ocha.domain.interactor.order.payment;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class OrderWithIngredientsTask extends CommunicationTask<Order> {
    private final OrderDataStore orderStore;
    private final IngredientDataStore ingredientStore;
    private Order order;

    protected OrderWithIngredientsTask(OrderDataStore orderStore,
                                       IngredientDataStore ingredientStore,
                                       EventBus eventBus, JobExecutor batchExecutor,
                                       SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.orderStore = orderStore;
        this.ingredientStore = ingredientStore;
    }

    /**
     * Must be set before subscribing, because the field is read when createObservable runs.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    protected Observable<Order> createObservable() {
        return orderStore.saveOrder(order)
                .flatMap(new Func1<Order, Observable<Order>>() {
                    @Override
                    public Observable<Order> call(Order savedOrder) {
                        // Chaining the ingredient load after the save means it starts only once
                        // saveOrder has emitted, and an error from either step ends the stream
                        // with that error.
                        return ingredientStore.loadIngredientsWithStock()
                                .map(new Func1<List<IngredientItem>, Order>() {
                                    @Override
                                    public Order call(List<IngredientItem> ingredientItems) {
                                        // The saved order, not the list, moves on; if
                                        // loadIngredientsWithStock emits twice, the same saved
                                        // order is emitted twice.
                                        return savedOrder;
                                    }
                                });
                    }
                });
    }
}
