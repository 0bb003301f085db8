/*
 * Turns the staging cart into a pair of carts: a new Cart with the staged items, customer count
 * and note applied, and, when a staging table is set, a copy of the staging cart with that table's
 * entry removed. Without a staging table, the second element is null and the new cart gets the
 * staging table, if any, as its only table info. The work runs in fromCallable, so it happens on
 * subscription, and an exception reaches the subscriber as an error.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class CreateStagingCartTask extends BaseTask<FirstSecondPair<Cart, Cart>> {

    private final StagingCart stagingCart;

    protected CreateStagingCartTask(JobExecutor batchExecutor,
                                    SchedulerProvider postExecutionThread, StagingCart stagingCart) {
        super(batchExecutor, postExecutionThread);
        this.stagingCart = stagingCart;
    }

    @Override
    protected Observable<FirstSecondPair<Cart, Cart>> createObservable() {
        return Observable.fromCallable(new Callable<FirstSecondPair<Cart, Cart>>() {
            @Override
            public FirstSecondPair<Cart, Cart> call() throws Exception {
                return buildCarts();
            }

            public FirstSecondPair<Cart, Cart> buildCarts() throws Exception {
                //create new cart
                Cart cart = new Cart(stagingCart);
                if (stagingCart.stagingItems != null && !stagingCart.stagingItems.isEmpty()) {
                    cart.cartItems.addAll(stagingCart.stagingItems); // attach new cart items
                }

                if (!StringUtils.isEmpty(stagingCart.newCustomerCount)) {
                    // A non-numeric count such as "four" makes parseInt throw, which fails the
                    // observable; "4" gives a customer count of 4.
                    cart.customerCount = Integer.parseInt(stagingCart.newCustomerCount);
                }

                // note
                cart.note = (stagingCart.newNote != null) ? stagingCart.newNote : stagingCart.note;

                Cart oldCart = null;
                if (stagingCart.hasStagingTable()) {
                    // make a copy
                    oldCart = new Cart(stagingCart);

                    if (stagingCart.stagingTable != null && oldCart.tableInfos != null) {
                        for (TableAreaOrderRecord tr : oldCart.tableInfos) {
                            if (tr.clientId == null) {
                                continue;
                            }

                            // Removes only the first matching entry. The break is needed because
                            // removing during a for-each loop would otherwise fail on the next
                            // iteration.
                            if (tr.clientId.equals(stagingCart.stagingTable.clientId)) {
                                // remove the table info
                                oldCart.tableInfos.remove(tr);
                                break;
                            }
                        }
                    }
                } else {
                    if (stagingCart.stagingTable != null) {
                        // Any existing table list on the new cart is replaced by a list holding
                        // just the staging table.
                        cart.tableInfos = new ArrayList<>();
                        cart.tableInfos.add(stagingCart.stagingTable);
                    }
                }

                return new FirstSecondPair<>(cart, oldCart);
            }
        });
    }
}
