/*
 * Moves a staging cart to another table and emits a CartPair. The pair holds the moved cart twice,
 * once as a one-element list and once on its own, and a cart built from the staging cart
 * beforehand. setNewTableNo must be called before subscribing, because the default of -1 makes the
 * move fail.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.Collections;

import rx.Observable;

public final class ChangeCartTableTask extends BaseTask<CartPair> {
    /**
     * Stays -1 until set; any value of 0 or less makes moveCartToTable throw.
     */
    private int newTableNo;
    private final StagingCart stagingCart;

    public ChangeCartTableTask(StagingCart stagingCart, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.stagingCart = stagingCart;
        this.newTableNo = -1;
    }

    public final void setNewTableNo(int newTableNo) {
        this.newTableNo = newTableNo;
    }

    @Override
    protected Observable<CartPair> createObservable() {
        // Because the move runs inside map, the exception for a bad table number reaches the
        // subscriber as onError rather than being thrown from createObservable.
        return Observable.just(Integer.valueOf(this.newTableNo)).map(no -> moveCartToTable(this, no));
    }

    private static final CartPair moveCartToTable(ChangeCartTableTask task, Integer tableNo) {
        if (tableNo.intValue() <= 0) {
            throw new RuntimeException("Can't move to table 0");
        }
        // Built before buildMovedCart runs, so it is returned as the origin half of the pair.
        Cart originCart = new Cart((Cart) task.stagingCart);
        Cart movedCart = task.buildMovedCart(task.stagingCart);
        movedCart.tableNumber = tableNo.intValue();
        return new CartPair(Collections.singletonList(movedCart), movedCart, originCart);
    }

    /**
     * Appends the staged items to the cart's own items, then renumbers every item from 1 and tags
     * each with the cart's clientId. Two stored items plus one staged item end up with sequences
     * 1, 2 and 3.
     */
    private final Cart buildMovedCart(StagingCart source) {
        Cart cart = new Cart((Cart) source);
        if (!(source.stagingItems == null || source.stagingItems.isEmpty())) {
            cart.cartItems.addAll(source.stagingItems);
        }
        if (cart.cartItems != null) {
            String cartClientId = cart.clientId;
            int sequence = 1;
            for (CartItem cartItem : cart.cartItems) {
                cartItem.cartKey = cartClientId;
                cartItem.sequence = sequence++;
            }
            for (CartDiscount cartDiscount : cart.cartCharges) {
                cartDiscount.cartDiscountId = cartClientId;
            }
        }
        // Pending edits on the staging cart win: newNote replaces note whenever it is not null.
        // newCustomerCount is parsed only when non-empty, so an empty value keeps the old count
        // and a non-numeric one throws NumberFormatException.
        cart.totalPrice = source.totalDisplay;
        cart.note = source.newNote != null ? source.newNote : source.note;
        if (!StringUtils.isEmpty(source.newCustomerCount)) {
            cart.customerCount = Integer.parseInt(source.newCustomerCount);
        }
        return cart;
    }
}
