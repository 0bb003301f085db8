/*
 * Emits one pair of flags for the staging cart. The first flag says whether it differs from the
 * saved cart with the same clientId; the second says whether it can be reverted. The saved cart is
 * loaded once and its signatures are compared with the staging cart's.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import rx.Observable;
import rx.functions.Func1;

/**
 * Checks whether the staging cart differs from the saved cart, and whether it is revertable.
 */
public class CartChangeCheckTask extends BaseTask<FirstSecondPair<Boolean, Boolean>> {
    private final StagingCart stagingCart;
    private final CartInteractor cartRepository;

    protected CartChangeCheckTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
                                  StagingCart stagingCart,
                                  CartInteractor cartRepository) {
        super(batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
        this.cartRepository = cartRepository;
    }

    @Override
    protected Observable<FirstSecondPair<Boolean, Boolean>> createObservable() {
        // take(1) compares against the first loaded cart only, so the task emits a single result.
        return cartRepository.loadByKey(stagingCart.clientId)
                .take(1)
                .map(new Func1<Cart, FirstSecondPair<Boolean, Boolean>>() {
                    @Override
                    public FirstSecondPair<Boolean, Boolean> call(Cart cart) {
                        // With no saved cart, any staged item, table or member counts as a change.
                        // Only staged items make the cart revertable.
                        if (cart == null) {
                            boolean isCartChanged = stagingCart.hasStagingItems()
                                    || stagingCart.hasStagingTable()
                                    || stagingCart.hasStagingMember();
                            return new FirstSecondPair<>(isCartChanged, stagingCart
                                    .hasStagingItems());
                        }

                        // Any non-zero compareTo result between the two signatures counts as a
                        // difference.
                        boolean isCartChanged = stagingCart.buildSignature().compareTo(cart
                                .buildSignature()) != 0;
                        boolean isCartRevertable = stagingCart.revertableSignature.compareTo
                                (cart.revertableSignature) != 0;
                        // The flags are logged as 1 or 0.
                        AppLog.logDebug("Cart is changed? [%d], revertable[%d]", isCartChanged ?
                                1 : 0, isCartRevertable ? 1 : 0);
                        return new FirstSecondPair<>(isCartChanged, isCartRevertable);
                    }
                });
    }
}
