/*
 * Recomputes the extra fees for the staging cart whenever either the fee/tax settings or the
 * staging cart emits. The settings come from a TaxAndSettingInteractor as a pair with shop
 * settings, and the cart comes from an ObserveStagingCartTask. On each emission the cart is
 * rebuilt through CartFeeCalculator and the resulting fee amounts are sorted ascending by their
 * extra fee.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.fee.CartFeeCalculator;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFeeAmount;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

/**
 * Cart fees calculator
 */
public class CartFeesTask extends CommunicationTask<List<ExtraFeeAmount>> {

    /**
     * Supplies the fee/tax settings paired with shop settings; only the first half of the pair
     * reaches the calculator.
     */
    private TaxAndSettingInteractor feeStore;
    /**
     * Its observable emits the current staging cart; each emission triggers a new fee list.
     */
    private ObserveStagingCartTask stagingCartSource;

    public CartFeesTask(EventBus cacheStore,
                        JobExecutor batchExecutor,
                        SchedulerProvider postExecutionThread,
                        TaxAndSettingInteractor feeStore,
                        ObserveStagingCartTask stagingCartSource) {
        super(cacheStore, batchExecutor, postExecutionThread);
        this.feeStore = feeStore;
        this.stagingCartSource = stagingCartSource;
    }

    @Override
    protected Observable<List<ExtraFeeAmount>> createObservable() {
        // combineLatest emits nothing until both sources have emitted at least once. After that,
        // every new value from either source recomputes the list using the latest value of the
        // other.
        return Observable.combineLatest(
                feeStore.buildObservable(),
                stagingCartSource.createObservable(),
                new Func2<FirstSecondPair<FeeTaxSettings, ShopSettings>, StagingCart, List<ExtraFeeAmount>>() {
                    @Override
                    public List<ExtraFeeAmount> call(FirstSecondPair<FeeTaxSettings, ShopSettings> fees, StagingCart stagingCart) {
                        return buildFees(fees, stagingCart);
                    }

                    public List<ExtraFeeAmount> buildFees(FirstSecondPair<FeeTaxSettings, ShopSettings> fees, StagingCart stagingCart) {
                        // compute the new fee
                        List<ExtraFeeAmount> extraFees = CartFeeCalculator.calculateExtraFeeAmounts(
                                CartFeeCalculator.buildCart(stagingCart).cartItems, stagingCart, fees.first);

                        // sort
                        Collections.sort(extraFees, new Comparator<ExtraFeeAmount>() {
                            @Override
                            public int compare(ExtraFeeAmount lfee, ExtraFeeAmount rfee) {
                                return compareByFee(lfee, rfee);
                            }

                            public int compareByFee(ExtraFeeAmount lfee, ExtraFeeAmount rfee) {
                                return lfee.getExtraFee().compareTo(rfee.getExtraFee());
                            }
                        });
                        return extraFees;
                    }
                });
    }
}
