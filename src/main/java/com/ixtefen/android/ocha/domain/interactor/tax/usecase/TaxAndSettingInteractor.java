/*
 * Combines fee-tax settings with shop settings into one pair, and sets the tax info's inclusive
 * flag from whether the shop profile is VAT registered. setNotifyEnabled chooses, before the
 * observable is built, between live sources that emit again on changes and a single first value
 * from each source. createObservable only delegates to buildObservable, which is public so callers
 * can get the same stream without running the task.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public final class TaxAndSettingInteractor
        extends BaseTask<FirstSecondPair<FeeTaxSettings, ShopSettings>> {
    private final TaxDataStore taxDataStore;
    private final ShopSettingDataStore settingDataStore;
    /**
     * False by default, so a run without setNotifyEnabled takes one value from each source.
     */
    private boolean notifyEnabled;

    public TaxAndSettingInteractor(JobExecutor batchExecutor,
                                   SchedulerProvider postExecutionThread,
                                   TaxDataStore mTaxDataStore,
                                   ShopSettingDataStore mSettingDataStore) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        Intrinsics.checkNotNullParameter(mTaxDataStore, "mTaxDataStore");
        Intrinsics.checkNotNullParameter(mSettingDataStore, "mSettingDataStore");
        this.taxDataStore = mTaxDataStore;
        this.settingDataStore = mSettingDataStore;
    }

    public final void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    protected Observable<FirstSecondPair<FeeTaxSettings, ShopSettings>> createObservable() {
        return buildObservable();
    }

    public final Observable<FirstSecondPair<FeeTaxSettings, ShopSettings>> buildObservable() {
        Observable<FeeTaxSettings> taxInfoObs;
        Observable<ShopSettings> settingObservable;
        // With notifications both sources keep emitting, otherwise only their first value is used
        if (notifyEnabled) {
            taxInfoObs = taxDataStore.loadTaxInfoAndNotify();
            Intrinsics.checkNotNullExpressionValue(taxInfoObs, "mTaxDataStore.loadTaxInfoAndNotify()");
            // the current settings, then every later change of them
            settingObservable = settingDataStore.getSettingStream();
            Intrinsics.checkNotNullExpressionValue(settingObservable, "mSettingDataStore.getSettingStream()");
        } else {
            // With take(1) on both sources, combineLatest emits once both have delivered a value
            // and then completes.
            taxInfoObs = taxDataStore.loadTaxInfo().take(1);
            Intrinsics.checkNotNullExpressionValue(taxInfoObs, "mTaxDataStore.loadTaxInfo().take(1)");
            settingObservable = settingDataStore.getSettingStream().take(1);
            Intrinsics.checkNotNullExpressionValue(settingObservable, "mSettingDataStore.getSettingStream().take(1)");
        }
        // combineLatest waits until each source has emitted at least once, then pairs the newest
        // value from each. In live mode a new shop setting pairs with the last tax info, and a new
        // tax info pairs with the last setting.
        Observable<FirstSecondPair<FeeTaxSettings, ShopSettings>> feeTaxWithShopSetting = Observable.combineLatest(taxInfoObs, settingObservable, (taxInfo, setting) -> {
            boolean vatClaimed;
            // A missing shop profile counts as not VAT registered. A profile whose vatRegistered
            // is null fails the check below with an exception.
            if (setting.shopProfile != null) {
                Boolean vatRegistered = setting.shopProfile.vatRegistered;
                Intrinsics.checkNotNullExpressionValue(vatRegistered, "setting.shopProfile.vatRegistered");
                vatClaimed = vatRegistered.booleanValue();
            } else {
                vatClaimed = false;
            }
            // Writes into the emitted tax info object itself, so its inclusive flag follows the
            // shop setting it is paired with.
            taxInfo.inclusive = vatClaimed;
            return new FirstSecondPair<>(taxInfo, setting);
        });
        Intrinsics.checkNotNullExpressionValue(feeTaxWithShopSetting, "combineLatest(taxInfoObs…Info, setting)\n        })");
        return feeTaxWithShopSetting;
    }
}
