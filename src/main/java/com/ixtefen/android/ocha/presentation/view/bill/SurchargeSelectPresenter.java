/*
 * Loads the extra-fee amounts for the surcharge screen and applies fee changes through two
 * injected tasks. loadSurcharges subscribes to the fee task and passes each emitted list to the
 * view's setData. updateCart sets a CartExtraFee on the toggle task and runs it. unsubscribeAll
 * cancels both tasks after the base cleanup, so both must be injected before the presenter is torn
 * down.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class SurchargeSelectPresenter extends BasePresenter<SurchargeSelectView> {

    CartFeesTask loadSurchargesTask;

    ToggleStagingExtraFeeTask updateSurchargeTask;

    public SurchargeSelectPresenter(SurchargeSelectView view) {
        super(view);
    }

    /**
     * A null or empty clientId returns before subscribing, so the view never receives setData.
     */
    public void loadSurcharges(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        // The client id is not passed to the task. Errors are logged, and a failed load leaves the
        // screen unchanged.
        loadSurchargesTask.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object source) {
                // The emitted value is cast unchecked to a list of ExtraFeeAmount; a value of
                // another type fails with a ClassCastException.
                onSurchargesLoaded((List<ExtraFeeAmount>) source);
            }

            public void onSurchargesLoaded(List<ExtraFeeAmount> extraFeeAmounts) {
                view.setData(extraFeeAmounts);
            }
        });
    }

    /**
     * The fee is set on the shared task right before execute, so one task instance serves every
     * row.
     */
    public void updateCart(CartExtraFee extraFee) {
        updateSurchargeTask.setExtraFee(extraFee);
        updateSurchargeTask.execute();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        loadSurchargesTask.cancel();
        updateSurchargeTask.cancel();
    }
}
