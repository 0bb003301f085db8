/*
 * Toggles an extra fee in the staging cart's staging list. If any entry shares the fee's id, all
 * such entries are removed. Otherwise a new disabled copy of the fee is appended. Either change
 * marks the cart dirty. setExtraFee must be called first, and the stream ends after the first
 * cart.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import java.util.ArrayList;
import java.util.Iterator;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public class ToggleStagingExtraFeeTask extends BaseCartTask {

    private CartExtraFee extraFeeToToggle;

    public ToggleStagingExtraFeeTask(
            EventBus bus,
            StagingCart cart,
            CalculateCartFeeTask calculateCartFeeTask,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(bus, cart, calculateCartFeeTask, batchExecutor, postExecutionThread);
    }

    public void setExtraFee(final CartExtraFee extraFeeToToggle) {
        this.extraFeeToToggle = extraFeeToToggle;
    }

    @Override
    protected void subscribe(StagingCart vCart) {

        if (vCart == null || extraFeeToToggle == null) {
            return;
        }

        // A null list is replaced so a fee can be toggled on a cart that has no staging fees yet.
        if (vCart.stagingExtraFees == null) {
            vCart.stagingExtraFees = new ArrayList<>();
        }

        // remove old staging extra fee
        boolean contains = false;
        Iterator<CartExtraFee> itr = vCart.stagingExtraFees.iterator();
        while (itr.hasNext()) {
            CartExtraFee cartExtraFee = itr.next();
            // There is no break, so every entry with the matching id is removed in one toggle,
            // duplicates included.
            if (cartExtraFee.extraFeeId.equals(extraFeeToToggle.extraFeeId)) {
                itr.remove();
                vCart.dirty = true;
                contains = true;
            }
        }

        // add new staging extra fee
        if (!contains) {
            CartExtraFee fee = new CartExtraFee(extraFeeToToggle);
            // The appended copy is disabled, and the list is not re-sorted here.
            // AddStagingExtraFeeTask removes disabled staging entries with the same id, so adding
            // that fee later drops this copy.
            fee.enabled = false;
            vCart.stagingExtraFees.add(fee);
            vCart.dirty = true;
        }
    }

    @Override
    protected Observable<StagingCart> createObservable() {
        return super.createObservable().take(1);
    }
}
