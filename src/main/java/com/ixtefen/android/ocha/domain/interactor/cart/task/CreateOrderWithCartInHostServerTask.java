/*
 * Builds an order from the staging cart, registers it on the host server together with the cart,
 * and returns the order with its cart id. createOrder or createSplitOrder must run first: each
 * stores the cart and configures the without-save delegate, and createObservable reads both. In
 * the observable, the delegate's order goes to orderDataStore.createOrderFromCart. A valid reply's
 * cart is stored in the slave repository. Then an ingredient sync starts in the background, the
 * staging cart is reset, and clearTask runs. If cartDataStore is not a SlaveCartRepository, the
 * observable only emits an error.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentDetail;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Creates an order together with the staging cart through the host server and keeps the cart it returns.
 * Only supported in host-slave mode.
 */
public final class CreateOrderWithCartInHostServerTask extends BaseTask<NewOrderWithCartId> {

    /**
     * Cart for the current run. It is read through getStagingCart, which throws while this is
     * still null, so createOrder or createSplitOrder must be called before createObservable.
     */
    public StagingCart stagingCart;
    /**
     * Builds the order object without persisting it. It is configured by createOrder or
     * createSplitOrder and is the first step of the observable chain.
     */
    private final CreateOrderWithoutSaveTask createOrderWithOutSaveUsecase;
    private final OrderDataStore orderDataStore;
    /**
     * Only a SlaveCartRepository instance enables the order flow; any other implementation makes
     * createObservable emit an error.
     */
    private final CartInteractor cartDataStore;
    /**
     * Used only to start a background sync of ingredients with stock after the host has accepted
     * the order.
     */
    private final IngredientDataStore ingredientDataStore;
    private final EventBus bus;
    /**
     * Runs after the staging cart has been reset. Its failure is recovered by posting a
     * cart-changed event, so it never fails the order result.
     */
    private final ClearCartTask clearTask;

    public CreateOrderWithCartInHostServerTask(CreateOrderWithoutSaveTask createOrderWithoutSaveTask,
                                               OrderDataStore orderInteractor,
                                               CartInteractor cartDataStore,
                                               IngredientDataStore ingredientDataStore,
                                               EventBus bus, ClearCartTask clearCartTask,
                                               JobExecutor batchExecutor,
                                               SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // The superclass constructor runs first, then every collaborator is null-checked before
        // any field is assigned, so a missing dependency fails at construction rather than
        // mid-flow.
        Intrinsics.checkNotNullParameter(createOrderWithoutSaveTask, "createOrderWithOutSaveUsecase");
        Intrinsics.checkNotNullParameter(orderInteractor, "orderDataStore");
        Intrinsics.checkNotNullParameter(cartDataStore, "cartDataStore");
        Intrinsics.checkNotNullParameter(ingredientDataStore, "ingredientDataStore");
        Intrinsics.checkNotNullParameter(bus, "bus");
        Intrinsics.checkNotNullParameter(clearCartTask, "clearTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");

        this.createOrderWithOutSaveUsecase = createOrderWithoutSaveTask;
        this.orderDataStore = orderInteractor;
        this.cartDataStore = cartDataStore;
        this.ingredientDataStore = ingredientDataStore;
        this.bus = bus;
        this.clearTask = clearCartTask;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when no cart has been
     * set, so the trailing return null is never reached.
     */
    public StagingCart getStagingCart() {
        StagingCart stagingCart = this.stagingCart;
        if (stagingCart != null) {
            return stagingCart;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mStagingCart");
            return null;
        }
    }

    public void setStagingCart(StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(stagingCart, "<set-?>");
        this.stagingCart = stagingCart;
    }

    /**
     * Stores the cart and prepares the delegate. The delegate is reset first and then given the
     * cart, tip, discount, payment type, tax invoice (as customer), note and member data.
     */
    public void createOrder(final BigDecimal tip,
                            BigDecimal discount,
                            OrderPaymentType paymentType,
                            TaxInvoice taxInvoice,
                            String note,
                            OrderMemberData orderMemberData,
                            StagingCart stagingCart) {
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        setStagingCart(stagingCart);
        createOrderWithOutSaveUsecase.reset();
        // Passes the instance just stored, so the delegate and this task refer to the same cart
        // object.
        createOrderWithOutSaveUsecase.setCart(getStagingCart());
        createOrderWithOutSaveUsecase.setTip(tip);
        createOrderWithOutSaveUsecase.setDiscount(discount);
        createOrderWithOutSaveUsecase.setPaymentType(paymentType);
        createOrderWithOutSaveUsecase.setCustomer(taxInvoice);
        createOrderWithOutSaveUsecase.setNote(note);
        createOrderWithOutSaveUsecase.setMemberPoint(orderMemberData);
    }

    /**
     * Same preparation as createOrder, plus the split payment list, which is handed to the
     * delegate through setPromotions right after the reset.
     */
    public void createSplitOrder(List<PaymentDetail> splitAmountDataList,
                                 BigDecimal tip,
                                 BigDecimal discount,
                                 OrderPaymentType paymentType,
                                 TaxInvoice taxInvoice,
                                 String note,
                                 OrderMemberData orderMemberData,
                                 StagingCart stagingCart) {

        Intrinsics.checkNotNullParameter(splitAmountDataList, "splitAmountDataList");
        Intrinsics.checkNotNullParameter(stagingCart, "stagingCart");
        setStagingCart(stagingCart);
        createOrderWithOutSaveUsecase.reset();
        createOrderWithOutSaveUsecase.setPromotions(splitAmountDataList);
        createOrderWithOutSaveUsecase.setCart(getStagingCart());
        createOrderWithOutSaveUsecase.setTip(tip);
        createOrderWithOutSaveUsecase.setDiscount(discount);
        createOrderWithOutSaveUsecase.setPaymentType(paymentType);
        createOrderWithOutSaveUsecase.setCustomer(taxInvoice);
        createOrderWithOutSaveUsecase.setNote(note);
        createOrderWithOutSaveUsecase.setMemberPoint(orderMemberData);
    }

    @Override
    protected Observable<NewOrderWithCartId> createObservable() {
        // Holders let the lambdas below overwrite the order and cart id once the created order
        // arrives, and let later steps read the updated values.
        final Ref.ObjectRef<Order> order = new Ref.ObjectRef<>();
        final Ref.ObjectRef<String> cartId = new Ref.ObjectRef<>();
        // Starts from the staging cart's client id, so the log lines have an id before any order
        // exists.
        cartId.element = getStagingCart().clientId;
        Intrinsics.checkNotNullExpressionValue(cartId.element, "mStagingCart.clientId");

        AppLog.logInfo("CreateOrderWithCartInHostServerTask mStagingCart id " + getStagingCart().clientId);

        // Host-slave check: the whole atomic flow is built only for a slave cart repository,
        // because the host's returned cart is stored through its findCartsByKey.
        if (cartDataStore instanceof SlaveCartRepository) {
            AppLog.logDebug("[ATOMIC charge flow] create order with cart update without save for cart id " + cartId.element + ".");

            Observable<NewOrderWithCartId> createOrderWithSyncCart = createOrderWithOutSaveUsecase.createObservable()
                    .concatMap(createdOrder -> {
                        order.element = createdOrder;
                        // Prefers the cart id carried by the created order. With cartCid "c2" and
                        // a staging clientId of "c1", the result reports "c2"; with a null order
                        // or cartCid it falls back to "c1".
                        cartId.element = order.element != null && order.element.cartCid != null ? order.element.cartCid
                                : getStagingCart().clientId;
                        Intrinsics.checkNotNullExpressionValue(cartId.element, "mStagingCart.clientId");
                        AppLog.logDebug("[ATOMIC charge flow] create order with cart update - order id "
                                + (order.element == null ? null : order.element.clientId) + "."
                                + "  cart id: "
                                + (order.element == null ? null : order.element.cartCid));


                        // Create order with cart on server.
                        return orderDataStore.createOrderFromCart(createdOrder, getStagingCart().cartAdditions, !getStagingCart().isPristine(), false)
                                .concatMap(e -> {
                                    // Store the resultant cart from server first.
                                    if (e != null && e.isSuccess() && e.getCart() != null && e.getCart().cart != null && e.getOrder() != null
                                            && e.getOrder().order != null) {
                                        // Reached only when the reply reports success and has a
                                        // cart, an inner cart, an order and an inner order. The
                                        // returned cart is handed to the slave repository under
                                        // its own client id before the created order is emitted.
                                        final CartPayload resCart = e.getCart();
                                        Intrinsics.checkNotNull(resCart);
                                        final String resCartId = resCart.cart.clientId;
                                        Intrinsics.checkNotNullExpressionValue(resCartId, "resCart!!.cart.clientId");
                                        ((SlaveCartRepository) cartDataStore).findCartsByKey(resCartId, resCart);
                                        return Observable.just(createdOrder);
                                    }
                                    // Any other reply, including a null one, becomes a
                                    // NetworkException with code -1. The chain then stops before
                                    // the staging cart is reset or cleared, so the cart is left as
                                    // it was.
                                    return Observable.error(new NetworkException(-1));
                                });
                    })
                    .concatMap(o -> {
                        // The ingredient sync started below is subscribed separately on the io
                        // scheduler, so its result or failure never reaches this chain.
                        AppLog.logDebug("[ATOMIC charge flow] Clear staging cart  after return from update order- "
                                + (order.element == null ? null : order.element.clientId) + "   and cart- " + cartId.element
                                + " atomic host API request. ");

                        // Sync ingredient data
                        ingredientDataStore.loadIngredientsWithStock().subscribeOn(Schedulers.io())
                                .doOnNext(list -> AppLog.logDebug("[charge flow] UpdateOrderBackgroundTask return from sync ingredient."))
                                .subscribe((Observer) BaseTask.LOGGING_OBSERVER);

                        // Always clear the staging cart after order is created.
                        getStagingCart().reset();
                        // A clear-cart failure is recovered: an event carrying a copy of the
                        // already reset cart is posted, the reset cart is emitted instead, and the
                        // order result is still delivered.
                        return clearTask.createObservable()
                                .onErrorReturn(e -> {
                                    bus.post(new CartChangedEvent(new StagingCart(getStagingCart())));
                                    return getStagingCart();
                                })
                                .map(cart -> {
                                    AppLog.logDebug("[Atomic charge flow] upload order to server success - order id "
                                            + (order.element == null ? null : order.element.clientId) + ". cart id: " + cartId.element);
                                    // The created order fills both the order slot and the third
                                    // slot, paired with the cart id chosen above.
                                    return new NewOrderWithCartId(order.element, cartId.element, order.element);
                                });
                    });
            Intrinsics.checkNotNullExpressionValue(createOrderWithSyncCart, "createOrderWithOutSaveUs\u2026)\n            }\n        }");
            return createOrderWithSyncCart;
        }
        AppLog.logDebug("[ATOMIC charge flow] can't do cart update as no SLAVE Cart DataStoreImpl- order id "
                + (order.element == null ? null : order.element.clientId));

        // Without a slave cart repository, no host call is made and subscribers receive this
        // RuntimeException.
        Observable<NewOrderWithCartId> localUpdateOrderWithCartThroughServer = Observable.error(new RuntimeException("Only support in Host-Slave Mode! "));
        Intrinsics.checkNotNullExpressionValue(localUpdateOrderWithCartThroughServer, "error<NewOrderWithCartId\u2026t in Host-Slave Mode! \"))");
        return localUpdateOrderWithCartThroughServer;
    }

}
