package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Prices the staging cart it is given with the current tax settings and emits that same cart with
 * its totals set (see CartFeeCalculator.applyTotals). One task is shared by many cart tasks, so
 * the cart and the redemption must be set right before the observable is created.
 */
public class CalculateCartFeeTask extends BaseTask<StagingCart> {
    private final TaxAndSettingInteractor taxAndSettingInteractor;
    private StagingCart stagingCart;
    private BigDecimal fee = BigDecimal.ZERO;

    public CalculateCartFeeTask(TaxAndSettingInteractor taxAndSettingInteractor,
                                JobExecutor batchExecutor,
                                SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.taxAndSettingInteractor = taxAndSettingInteractor;
    }

    public void setStagingCart(StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    /**
     * Money redeemed with points, taken off the cart before service charge, taxes and fees.
     */
    public void setFee(BigDecimal fee) {
        this.fee = fee == null ? BigDecimal.ZERO : fee;
    }

    @Override
    public Observable<StagingCart> createObservable() {
        final StagingCart cart = stagingCart;
        final BigDecimal redemption = fee;
        taxAndSettingInteractor.setNotifyEnabled(false);
        return taxAndSettingInteractor.buildObservable()
                .take(1)
                .map(settings -> {
                    synchronized (cart) {
                        CartFeeCalculator.applyTotals(cart, settings.first, redemption);
                    }
                    return cart;
                });
    }
}
