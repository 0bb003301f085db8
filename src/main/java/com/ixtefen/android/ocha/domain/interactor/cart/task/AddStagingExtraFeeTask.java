/*
 * Adds an extra fee to a staging cart's staging extra-fee list. The fee is set first through
 * setExtraFee. subscribe then receives the cart and drops any disabled staging entries that share
 * the fee's id. It appends a new CartExtraFee only when getActiveExtraFees reports no entry with
 * that id, re-sorts the list and marks the cart dirty whenever the list changes. createObservable
 * cuts the inherited stream to its first emission.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class AddStagingExtraFeeTask extends BaseCartTask {

    /**
     * Fee to add; while it is null, subscribe returns without touching the cart.
     */
    private ExtraFee extraFee;

    public AddStagingExtraFeeTask(
            EventBus bus,
            StagingCart cart,
            CalculateCartFeeTask calculateCartFeeTask,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(bus, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    public void setExtraFee(final ExtraFee extraFee) {
        this.extraFee = extraFee;
    }

    @Override
    protected void subscribe(StagingCart vCart) {

        if (vCart == null || extraFee == null) {
            return;
        }

        final CartExtraFee newExtraFee = new CartExtraFee(extraFee);
        // A null list is replaced with an empty one so the removal loop and the append below can
        // run.
        if (vCart.stagingExtraFees == null) {
            vCart.stagingExtraFees = new ArrayList<>();
        }

        // remove old staging extra fee
        Iterator<CartExtraFee> itr = vCart.stagingExtraFees.iterator();
        while (itr.hasNext()) {
            CartExtraFee cartExtraFee = itr.next();
            // Only disabled entries with the same id are removed; an enabled entry with that id is
            // left in place.
            if (cartExtraFee.extraFeeId.equals(newExtraFee.extraFeeId) && !cartExtraFee.enabled) {
                itr.remove();
                vCart.dirty = true;
            }
        }

        boolean contains = false;
        // The append is skipped when getActiveExtraFees already reports this id.
        for (CartExtraFee cartExtraFee : vCart.getActiveExtraFees()) {
            if (cartExtraFee.extraFeeId.equals(newExtraFee.extraFeeId)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            vCart.stagingExtraFees.add(newExtraFee);
            // The list is ordered by CartExtraFee's natural ordering and re-sorted after each
            // append.
            Collections.sort(vCart.stagingExtraFees);
            vCart.dirty = true;
        }
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        // take(1) completes the stream after the first cart the inherited stream emits.
        return super.createObservable().take(1);
    }
}
