/*
 * Creates an order from the staging cart along one of two paths, picked by withCartUpdate when the
 * observable is built. With cart update on, the parent's flow runs and each result is also passed
 * to networkTask.executeWith. Otherwise a delegate creates the order without saving, the parent's
 * doDBOperation runs, and then networkTask uploads it. A failed upload strips the tax invoice from
 * the order and runs orderAsyncTask, but the result is still emitted. createOrder or
 * createOrderWithSplitAmounts must be called first, because they configure both the parent and the
 * delegate.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import rx.Observable;

/**
 * Creates an order from the staging cart. With cart update on, the order goes through the parent flow and is
 * then handed to the background upload task; otherwise the order is created without saving and uploaded to the
 * server right away, removing its tax invoice if the upload fails.
 */
public final class CreateOrderWithCartTask extends OrderAndCartDbTask {

    /**
     * Defaults to true, so unless setWithCartUpdate(false) is called, createObservable takes the
     * parent-flow branch.
     */
    private boolean withCartUpdate = true;
    /**
     * Tax invoice from the last createOrder or createOrderWithSplitAmounts call. Only the
     * non-cart-update branch reads it, to remove the invoice after a failed upload.
     */
    private TaxInvoice taxInvoice;
    /**
     * In the cart-update branch it is started with each parent result. In the other branch it is
     * given params, and its observable is chained.
     */
    private final SaveOrderAndDisableCartTask networkTask;
    /**
     * Runs only after a failed upload in the non-cart-update branch, using the order whose invoice
     * was removed.
     */
    private final CreateOrUpdateOrderTask orderAsyncTask;
    private final CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase;

    public CreateOrderWithCartTask(CreateOrderTask mCreateOrderUsecase,
                                   CartListTask updateCartTask,
                                   EventBus bus,
                                   ClearCartTask clearTask,
                                   SaveOrderAndDisableCartTask mCreateOrderWithCartUpdateNetworkTask,
                                   CreateOrUpdateOrderTask orderAsyncTask,
                                   CreateOrderWithoutSaveTask createOrderWithoutSaveTask,
                                   JobExecutor batchExecutor,
                                   SchedulerProvider postExecutionThread) {
        super(mCreateOrderUsecase, updateCartTask, bus, clearTask, batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(mCreateOrderUsecase, "mCreateOrderUsecase");
        Intrinsics.checkNotNullParameter(updateCartTask, "updateCartTask");
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(clearTask, "clearTask");
        Intrinsics.checkNotNullParameter(mCreateOrderWithCartUpdateNetworkTask, "mCreateOrderWithCartUpdateNetworkTask");
        Intrinsics.checkNotNullParameter(orderAsyncTask, "orderAsyncTask");
        Intrinsics.checkNotNullParameter(createOrderWithoutSaveTask, "createOrderWithOutSaveUsecase");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.networkTask = mCreateOrderWithCartUpdateNetworkTask;
        this.orderAsyncTask = orderAsyncTask;
        this.createOrderWithOutSaveUsecase = createOrderWithoutSaveTask;
    }

    public void setWithCartUpdate(boolean isAtomic) {
        withCartUpdate = isAtomic;
    }

    /**
     * Configures both branches at once: the parent for the cart-update branch and the without-save
     * delegate for the other. Either value of withCartUpdate can therefore run afterward.
     */
    @Override
    public void createOrder(
            BigDecimal tip,
            BigDecimal discount,
            OrderPaymentType paymentType,
            TaxInvoice taxInvoice,
            String note,
            OrderMemberData orderMemberData,
            StagingCart cart) {

        Intrinsics.checkNotNullParameter(cart, "stagingCart");
        super.createOrder(tip, discount, paymentType, taxInvoice, note, orderMemberData, cart);
        // The delegate is reset before its setters, as in the split-amount variant.
        createOrderWithOutSaveUsecase.reset();
        createOrderWithOutSaveUsecase.setCart(cart);
        createOrderWithOutSaveUsecase.setNote(note);
        createOrderWithOutSaveUsecase.setTip(tip);
        createOrderWithOutSaveUsecase.setDiscount(discount);
        createOrderWithOutSaveUsecase.setPaymentType(paymentType);
        createOrderWithOutSaveUsecase.setCustomer(taxInvoice);
        createOrderWithOutSaveUsecase.setMemberPoint(orderMemberData);

        this.taxInvoice = taxInvoice;
    }

    /**
     * Same as createOrder, with the split list also passed to the parent and to the delegate
     * through setPromotions.
     */
    @Override
    public void createOrderWithSplitAmounts(List<PaymentDetail> splitAmountDataList,
                                            BigDecimal tip,
                                            BigDecimal discount,
                                            OrderPaymentType paymentType,
                                            TaxInvoice taxInvoice,
                                            String note,
                                            OrderMemberData orderMemberData,
                                            StagingCart cart) {

        Intrinsics.checkNotNullParameter(splitAmountDataList, "splitAmountDataList");
        Intrinsics.checkNotNullParameter(cart, "stagingCart");
        super.createOrderWithSplitAmounts(splitAmountDataList, tip, discount, paymentType, taxInvoice, note, orderMemberData, cart);
        createOrderWithOutSaveUsecase.reset();
        createOrderWithOutSaveUsecase.setPromotions(splitAmountDataList);
        createOrderWithOutSaveUsecase.setCart(cart);
        createOrderWithOutSaveUsecase.setNote(note);
        createOrderWithOutSaveUsecase.setTip(tip);
        createOrderWithOutSaveUsecase.setDiscount(discount);
        createOrderWithOutSaveUsecase.setPaymentType(paymentType);
        createOrderWithOutSaveUsecase.setCustomer(taxInvoice);
        createOrderWithOutSaveUsecase.setMemberPoint(orderMemberData);
        this.taxInvoice = taxInvoice;

    }

    @Override
    protected Observable<NewOrderWithCartId> createObservable() {
        AppLog.logInfo("CreateOrderWithCartTask mStagingCart id " + getStagingCart().clientId);
        if (withCartUpdate) {
            // The parent's result is passed through unchanged; map is used only to hand each
            // result to networkTask.executeWith as a side step.
            Observable<NewOrderWithCartId> localUpdateOrderWithCartThroughServer = super.createObservable()
                    .map(result -> {
                        networkTask.executeWith(result);
                        return result;
                    });
            Intrinsics.checkNotNullExpressionValue(localUpdateOrderWithCartThroughServer, "super.buildUseCaseObserv\u2026         it\n            }");

            return localUpdateOrderWithCartThroughServer;
        }

        // Holder lets the first step record the created order for the later steps and the log
        // lines.
        final Ref.ObjectRef<Order> order = new Ref.ObjectRef<>();
        // Read once when the observable is built, so every step reports the cart id the staging
        // cart had at that moment.
        final String cartId = getStagingCart().clientId;
        // Local copy taken when the observable is built, so a later createOrder call cannot change
        // which invoice the failure step removes.
        final TaxInvoice taxInvoice = this.taxInvoice;
        AppLog.logDebug("[charge flow] create order without save for cart id " + cartId + ".");

        Observable<NewOrderWithCartId> localUpdateOrderThroughServer = createOrderWithOutSaveUsecase.createObservable()
                .flatMap(created -> {
                    order.element = created;
                    // The unsaved order goes through the parent's doDBOperation with false before
                    // any upload, and its output is only used to trigger the next step.
                    return doDBOperation(created, false);
                })
                .flatMap(saved -> {
                    AppLog.logDebug("[charge flow] upload order server - order id "
                            + (order.element == null ? null : order.element.clientId) + '.');
                    Intrinsics.checkNotNullExpressionValue(cartId, "cartId");
                    // Third slot is null because no server result exists yet.
                    networkTask.storeParams(new NewOrderWithCartId(order.element, cartId, null));
                    return networkTask.createObservable();
                })
                .flatMap(newOrder -> {
                    // A null result, or one with null content, counts as a failed upload. The
                    // order is still emitted rather than turned into an error.
                    if (newOrder == null || newOrder.content == null) {
                        AppLog.logDebug("[charge flow] upload order to server failed - order id "
                                + (order.element == null ? null : order.element.clientId) + ". remove tax invoice in db ");

                        // Removal is skipped when no tax invoice was given.
                        if (taxInvoice != null) {
                            String taxInvoiceCid = taxInvoice.clientId;
                            Intrinsics.checkNotNullExpressionValue(taxInvoiceCid, "it.clientId");
                            OrderGenerator.removeTaxInvoice(taxInvoiceCid, order.element);
                        }

                        // After the invoice is removed, the order is run through orderAsyncTask.
                        // Its emitted value is discarded, and the result still carries the failed
                        // upload response.
                        orderAsyncTask.setOrder(order.element);
                        return orderAsyncTask.createObservable().map(reloaded -> {
                            Intrinsics.checkNotNullExpressionValue(cartId, "cartId");
                            return new NewOrderWithCartId((Order) order.element, cartId, newOrder);
                        });
                    }
                    AppLog.logDebug("[charge flow] upload order to server success - order id "
                            + (order.element == null ? null : order.element.clientId)
                            + ". cart id: " + cartId);

                    Intrinsics.checkNotNullExpressionValue(cartId, "cartId");
                    // Success path: the server's result is emitted together with the created order
                    // and the cart id read at build time.
                    return Observable.just(new NewOrderWithCartId((Order) order.element, cartId, newOrder));
                });
        Intrinsics.checkNotNullExpressionValue(localUpdateOrderThroughServer, "createOrderWithOutSaveUs\u2026r))\n                    }");

        return localUpdateOrderThroughServer;
    }

}
