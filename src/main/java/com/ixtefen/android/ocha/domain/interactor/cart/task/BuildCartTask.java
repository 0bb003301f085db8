/*
 * Turns the shared staging cart into a Cart, saves it through the cart list task once fees are
 * recalculated, and emits a CartPair holding the saved carts, the new cart and the earlier cart
 * state. Callers call reset, set order fields with the chained setters, and then call
 * createObservable. createObservable picks one of three paths. With no cart id it builds a new
 * cart. With a cart id and staging items already loaded it keeps a copy of the pre-change state.
 * Otherwise it first reloads the saved cart and grid into the staging cart and recomputes fees.
 * Every path ends in submitCart, which resets the staging cart, runs the fee task, saves the cart
 * and posts a copy of the staging cart on the event bus after success or failure. The staging cart
 * is shared mutable state, so the order of applyStagingTable, subscribe and reset matters.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BuildCartTask extends CommunicationTask<CartPair> {
    private final StagingCart stagingCart;
    private final CartListTask updateCartTask;
    private final CartInteractor cartRepository;
    private final CalculateCartFeeTask feeTask;
    private final GridState gridModel;
    /**
     * Optional override; when null, subscribe uses the staging cart's stagingMember for a new
     * cart.
     */
    private CartMemberData membership;
    private int deliveryProviderId;
    private DineType dineType;
    private int tableNumber;
    private int customerCount;
    private String note;
    private String name;
    private int orderCategory;
    /**
     * Null or empty means a new cart. The value picks the path in createObservable and in
     * subscribe.
     */
    private String cartId;
    /**
     * Applied to the staging cart only when non-null, so null keeps whatever table the staging
     * cart already holds.
     */
    private TableAreaOrderRecord stagingTable;

    public BuildCartTask(EventBus bus, JobExecutor batchExecutor, SchedulerProvider
            postExecutionThread,
                         StagingCart stagingCart, CartListTask updateCartTask, CartInteractor
                                 cartRepository,
                         CalculateCartFeeTask feeTask, GridState gridModel) {
        super(bus, batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.updateCartTask = updateCartTask;
        this.cartRepository = cartRepository;
        this.feeTask = feeTask;
        this.gridModel = gridModel;
    }

    public BuildCartTask setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
        return this;
    }

    public BuildCartTask setDineType(DineType dineType) {
        this.dineType = dineType;
        return this;
    }

    public BuildCartTask setDeliveryProviderId(int deliveryProviderId) {
        this.deliveryProviderId = deliveryProviderId;
        return this;
    }

    public BuildCartTask setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
        return this;
    }

    public BuildCartTask setNote(String note) {
        this.note = note;
        return this;
    }

    public BuildCartTask setStagingTable(TableAreaOrderRecord stagingTable) {
        this.stagingTable = stagingTable;
        return this;
    }

    public BuildCartTask setName(String name) {
        this.name = name;
        return this;
    }

    public BuildCartTask setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
        return this;
    }

    public BuildCartTask setMembership(CartMemberData membership) {
        this.membership = membership;
        return this;
    }

    public BuildCartTask setCartId(String cartId) {
        this.cartId = cartId;
        return this;
    }

    /**
     * Restores the default values so fields from an earlier run do not carry into the next cart.
     * Dine type and delivery provider go back to their NA values.
     */
    public void reset() {
        tableNumber = 0;
        dineType = DineType.DINE_NA;
        deliveryProviderId = DeliveryProvider.DELIVERY_PROVIDER_NA.id;
        customerCount = 0;
        note = null;
        name = null;
        orderCategory = 0;
        cartId = null;
        stagingTable = null;
        membership = null;
    }

    @Override
    protected Observable<CartPair> createObservable() {
        if (stagingTable != null) {
            stagingCart.stagingTable = stagingTable;
        }

        // New cart: there is no earlier state, so the pair's old cart is null.
        if (StringUtils.isNullOrEmpty(cartId)) {
            stagingCart.applyStagingTable();
            return submitCart(subscribe(stagingCart), null);

        } else if (stagingCart.cartItems != null && !stagingCart.cartItems.isEmpty()) {
            // Copied before applyStagingTable so the old cart shows the state without the pending
            // table change.
            Cart oldCart = new Cart(stagingCart);
            stagingCart.applyStagingTable();
            Cart cart = subscribe(stagingCart);
            // A pending newNote wins over the saved note. newCustomerCount is parsed only when
            // non-empty; a non-numeric value throws NumberFormatException.
            cart.note = stagingCart.newNote != null ? stagingCart.newNote : stagingCart.note;
            if (!StringUtils.isNullOrEmpty(stagingCart.newCustomerCount)) {
                cart.customerCount = Integer.parseInt(stagingCart.newCustomerCount);
            }
            return submitCart(cart, oldCart);

        } else {
            //reload the cart and grid to its current state in db, then update it.
            return cartRepository.loadByKey(cartId)
                    .flatMap(new Func1<Cart, Observable<? extends CartPair>>() {
                        @Override
                        public Observable<? extends CartPair> call(Cart cart) {
                            // A cart id with no matching saved cart makes the stream emit a single
                            // null CartPair, which subscribers must handle.
                            if (cart != null) {
                                //save old cart
                                Cart oldCart = new Cart(cart);
                                //copy cart values to staging cart
                                stagingCart.copyFromCartAndGrid(cart, gridModel);
                                // Applied after the copy so a pending staging table overrides the
                                // table loaded from storage.
                                stagingCart.applyStagingTable();
                                //recalculate fees of the newly loaded cart
                                feeTask.setStagingCart(stagingCart);
                                // take(1) uses only the first fee result, so the cart is built and
                                // submitted once per load.
                                return feeTask.createObservable()
                                        .take(1)
                                        .flatMap(new Func1<StagingCart, Observable<? extends CartPair>>() {
                                            @Override
                                            public Observable<? extends CartPair> call(StagingCart stagingCart) {
                                                //subscribe new cart with changes
                                                Cart newCart = subscribe(BuildCartTask.this.stagingCart);
                                                return submitCart(newCart, oldCart);
                                            }
                                        });
                            }
                            return Observable.just((CartPair) null);
                        }
                    });
        }
    }

    private Observable<CartPair> submitCart(final Cart newCart, final Cart oldCart) {
        // newCart already holds every built value, so the staging cart can be reset here before
        // the fee task runs on it.
        stagingCart.reset();
        newCart.setStatus(1);

        // Only this one cart is handed to the cart list task for saving.
        updateCartTask.setCarts(Collections.singletonList(newCart));
        feeTask.setStagingCart(stagingCart);
        return feeTask.createObservable()
                .take(1)
                .flatMap(new Func1<StagingCart, Observable<? extends CartPair>>() {
                    @Override
                    public Observable<? extends CartPair> call(final StagingCart stagingCart) {
                        // Each list the save emits becomes a pair with the same new and old carts.
                        // The old cart is null on the new-cart path.
                        return updateCartTask.createObservable()
                                .map(new Func1<List<Cart>, CartPair>() {
                                    @Override
                                    public CartPair call(List<Cart> carts) {
                                        return new CartPair(carts, newCart, oldCart);
                                    }
                                });
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        this.onSubmitError(throwable);
                    }

                    public void onSubmitError(Throwable throwable) {
                        getCommunication().post(new CartChangedEvent
                                (new StagingCart(BuildCartTask.this.stagingCart)));
                    }
                })
                .doOnNext(new Action1<CartPair>() {
                    @Override
                    public void call(CartPair cartPair) {
                        this.onSubmitSuccess(cartPair);
                    }

                    public void onSubmitSuccess(CartPair cartPair) {
                        //post a copy of the staging cart back to the event bus
                        getCommunication().post(new CartChangedEvent(new
                                StagingCart(BuildCartTask.this.stagingCart)));
                    }
                });
    }

    /**
     * Subscribe a staging cart into a cart.
     */
    private Cart subscribe(StagingCart stagingCart) {
        // The base cart comes from the staging cart's saved fields; staged additions are merged in
        // below.
        Cart cart = new Cart(stagingCart);

        // Staged items go after the existing items, so they get the later sequence numbers.
        if (stagingCart.stagingItems != null && !stagingCart.stagingItems.isEmpty()) {
            cart.cartItems.addAll(stagingCart.stagingItems);
        }

        // Maps each extra fee id to the amount the fee task calculated. If an id repeats, the last
        // amount wins.
        Map<Object, BigDecimal> extraFeePriceMap = new HashMap<>();
        if (stagingCart.extraFeeAppliedList != null && !stagingCart.extraFeeAppliedList.isEmpty()) {
            for (ExtraFeeAmount feeAmount : stagingCart.extraFeeAppliedList) {
                extraFeePriceMap.put(feeAmount.getExtraFee().extraFeeId, feeAmount.getAmount());
            }
        }

        // A staged fee replaces the cart fee with the same extraFeeId but keeps the old clientId,
        // so the stored row keeps its identity. For example, cart fee 7 with clientId "a" plus
        // staged fee 7 leaves one fee 7 with clientId "a". Staged fees with new ids are simply
        // added.
        if (stagingCart.stagingExtraFees != null && !stagingCart.stagingExtraFees.isEmpty()) {
            Map<Object, CartExtraFee> cartExtraFeeMap = new HashMap<>();
            for (CartExtraFee cartExtraFee : cart.cartModifiers) {
                cartExtraFeeMap.put(cartExtraFee.extraFeeId, cartExtraFee);
            }
            for (CartExtraFee cartExtraFee : stagingCart.stagingExtraFees) {
                if (cartExtraFeeMap.get(cartExtraFee.extraFeeId) != null) {
                    String cartCid = cartExtraFeeMap.get(cartExtraFee.extraFeeId).clientId;
                    cart.cartModifiers.remove(cartExtraFeeMap.get(cartExtraFee.extraFeeId));
                    cartExtraFee.clientId = cartCid;
                }
                cart.cartModifiers.add(cartExtraFee);
            }
        }

        // Fees with a calculated amount take that amount; fees missing from the applied list keep
        // their current value.
        for (CartExtraFee cartExtraFee : cart.cartModifiers) {
            if (extraFeePriceMap.get(cartExtraFee.extraFeeId) != null) {
                cartExtraFee.value = extraFeePriceMap.get(cartExtraFee.extraFeeId);
            }
        }

        // Items are numbered from 1 in list order; two existing items plus one staged item give
        // sequences 1, 2 and 3. Items, discounts and fees are all linked to the cart's clientId,
        // but only when cartItems is non-null.
        if (cart.cartItems != null) {
            int sequence = 1;
            for (CartItem cartItem : cart.cartItems) {
                cartItem.cartKey = cart.clientId;
                cartItem.sequence = sequence++;
            }

            for (CartDiscount cartDiscount : cart.cartCharges) {
                cartDiscount.cartDiscountId = cart.clientId;
            }

            for (CartExtraFee cartFee : cart.cartModifiers) {
                cartFee.cartCid = cart.clientId;
            }
        }

        cart.totalPrice = stagingCart.totalDisplay;

        // A new cart takes its order fields from the task's setters and is stamped with the
        // current time.
        if (StringUtils.isNullOrEmpty(cartId)) {
            if (dineType != null) {
                cart.dineType = dineType.id;
            }
            cart.provider = deliveryProviderId;
            cart.clientTime = TimeUtils.now();
            cart.tableNumber = tableNumber;
            cart.customerCount = customerCount;
            cart.name = name;
            cart.note = note;
            cart.membership = membership == null ? stagingCart.stagingMember : membership;
            cart.setQueueNumber(orderCategory);
        } else {
            // copy new note to cart note if exist
            cart.note = stagingCart.newNote != null ? stagingCart.newNote : stagingCart.note;
            if (!StringUtils.isNullOrEmpty(stagingCart.newCustomerCount)) {
                cart.customerCount = Integer.parseInt(stagingCart.newCustomerCount);
            }
            if (stagingCart.stagingMember != null) {
                cart.membership = stagingCart.stagingMember;
            }
        }

        return cart;
    }
}
