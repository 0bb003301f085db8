/*
 * Fetches cash rounding suggestions for an amount and shows them as tips on its view, and pushes
 * bill data to a second screen. Both tasks are assigned from outside through
 * ChargeDetailPresenterInjector and must be set before any method here runs. unsubscribeAll
 * cancels both.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.math.BigDecimal;
import java.util.List;

public class ChargeDetailPresenter extends BasePresenter<ChargeTipsView> {

    public ChargeDetailPresenter(ChargeTipsView view) {
        super(view);
    }

    public void onAmountChanged(BigDecimal totalAmount) {
        // Only positive amounts override the task's total; a null, zero or negative amount keeps
        // whatever override was set before, and the task is still subscribed.
        if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) > 0) {
            cartTask.setOverrideTotal(totalAmount);
        }

        cartTask.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the view keeps the suggestions it already shows.
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to a list of amounts, so the task must emit
                // List<BigDecimal>.
                List<BigDecimal> moneySetting = (List<BigDecimal>) o;

                showSuggestions(moneySetting);
            }

            public void showSuggestions(List<BigDecimal> moneySetting) {
                view.showTipSuggestions(moneySetting);
            }
        });
    }

    public void updateBill(DualScreenBillData model) {
        // The charge info has to be set before execute, which sends it.
        dualScreenInteractor.setChargeInfo(model);
        dualScreenInteractor.execute();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        cartTask.cancel();
        dualScreenInteractor.cancel();
    }

    ChargeInfoUpdateTask dualScreenInteractor;

    CashRoundingSuggestionTask cartTask;

}
