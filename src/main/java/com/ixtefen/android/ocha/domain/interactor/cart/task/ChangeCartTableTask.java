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
import java.util.List;

import rx.Observable;

/**
 * Moves the staging cart to another table, returning the moved cart together with a copy of the
 * original.
 */
public final class ChangeCartTableTask extends BaseTask<CartPair> {
    private int newTableNo;
    private final StagingCart stagingCart;

    public ChangeCartTableTask(StagingCart stagingCart2, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.stagingCart = stagingCart2;
        // -1 marks that no table was chosen; calling without setNewTableNo fails in
        // moveCartToTable.
        this.newTableNo = -1;
    }

    public final void setNewTableNo(int newTableNo) {
        this.newTableNo = newTableNo;
    }

    @Override
    protected Observable<CartPair> createObservable() {
        Observable<CartPair> observable = Observable.just(Integer.valueOf(this.newTableNo)).map(no -> moveCartToTable(this, no));
        return observable;
    }

    private static final CartPair moveCartToTable(ChangeCartTableTask changeCartTableTask, Integer num) {
        // Table numbers must be positive, so 0 and the unset -1 both throw.
        if (num.intValue() <= 0) {
            throw new RuntimeException("Can't move to table 0");
        }
        // The original is copied first so the pair keeps the state from before the move.
        Cart originCart = new Cart((Cart) changeCartTableTask.stagingCart);
        Cart buildMovedCart = changeCartTableTask.buildMovedCart(changeCartTableTask.stagingCart);
        buildMovedCart.tableNumber = num.intValue();
        List<Cart> singletonList = Collections.singletonList(buildMovedCart);
        return new CartPair(singletonList, buildMovedCart, originCart);
    }

    private final Cart buildMovedCart(StagingCart stagingCart2) {
        Cart cart = new Cart((Cart) stagingCart2);
        if (!(stagingCart2.stagingItems == null || stagingCart2.stagingItems.isEmpty())) {
            List<CartItem> list = cart.cartItems;
            List<CartItem> list2 = stagingCart2.stagingItems;
            list.addAll(list2);
        }
        if (cart.cartItems != null) {
            String str = cart.clientId;
            // Sequences are renumbered from 1 in list order, e.g. three items get 1, 2, 3, with
            // staged items after the existing ones.
            int i = 1;
            for (CartItem cartItem : cart.cartItems) {
                cartItem.cartKey = str;
                int i2 = i + 1;
                cartItem.sequence = i;
                i = i2;
            }
            // Charges are only re-keyed when cartItems is non-null.
            for (CartDiscount cartDiscount : cart.cartCharges) {
                cartDiscount.cartDiscountId = str;
            }
        }
        cart.totalPrice = stagingCart2.totalDisplay;
        // A null newNote keeps the current note; an empty string still replaces it.
        cart.note = stagingCart2.newNote != null ? stagingCart2.newNote : stagingCart2.note;
        if (!StringUtils.isEmpty(stagingCart2.newCustomerCount)) {
            // newCustomerCount must be numeric text, otherwise parseInt throws
            // NumberFormatException.
            cart.customerCount = Integer.parseInt(stagingCart2.newCustomerCount);
        }
        return cart;
    }
}
