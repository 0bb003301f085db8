package com.ixtefen.android.ocha.domain.interactor.shop.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Saves the shop's VAT registration (tax id, register number, company name and address, branch)
 * into its profile and emits whether the server stored it. Call setTaxInfo before the task runs.
 */
public final class UpdateVatInfoTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private TaxInfo taxInfo;

    public UpdateVatInfoTask(ShopSettingDataStore settingDataStore, JobExecutor jobExecutor,
                             SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.settingDataStore = settingDataStore;
    }

    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return settingDataStore.saveTaxInfo(taxInfo);
    }
}
