/*
 * Pairs the shop's TaxInfo with a flag telling whether the tax list holds an active VAT entry. The
 * useVat setter, read when createObservable runs, chooses between the active tax list and the full
 * list. Both streams feed combineLatest, which re-evaluates the flag whenever either the taxes or
 * the settings emit.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoadVatStatusTask extends CommunicationTask<FirstSecondPair<TaxInfo, Boolean>> {

    private ShopSettingDataStore settingDataStore;
    private TaxDataStore taxDataStore;
    /**
     * Starts false, so the full tax list is used unless setUseVat(true) is called first.
     */
    private boolean useVat;

    public LoadVatStatusTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, EventBus eventBus,
                             ShopSettingDataStore mShopSettingDataStore, TaxDataStore mTaxDataStore) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.settingDataStore = mShopSettingDataStore;
        this.taxDataStore = mTaxDataStore;
    }

    public void setUseVat(boolean use){
        this.useVat = use;
    }

    @Override
    protected Observable<FirstSecondPair<TaxInfo, Boolean>> createObservable() {
        final Observable<List<Tax>> taxVo = useVat ? taxDataStore.getActiveTaxList() : taxDataStore.getTaxList();
        final Observable<TaxInfo> shopInfo = settingDataStore.getSettingStream().map(new Func1<ShopSettings, TaxInfo>() {
            @Override
            public TaxInfo call(ShopSettings settings) {
                // A null TaxInfo is still passed into the pair, so the first element can be null.
                if (settings == null || settings.shopProfile == null) return null;
                ShopProfile profile = settings.shopProfile;
                return new TaxInfo(profile);
            }
        });
        // pairs the shop tax info with whether any active VAT tax exists
        return Observable.combineLatest(taxVo, shopInfo, new Func2<List<Tax>, TaxInfo, FirstSecondPair<TaxInfo, Boolean>>() {
            @Override
            public FirstSecondPair<TaxInfo, Boolean> call(List<Tax> taxes, TaxInfo shopTaxInfo) {
                boolean isVatActive = false;
                // A null or empty list leaves the flag false. Example: the list [inactive VAT,
                // active non-VAT] also gives false, because both conditions must hold on the same
                // tax.
                if (taxes != null && !taxes.isEmpty()) {
                    for (Tax tax : taxes) {
                        if (tax.isActive && tax.taxType == TaxType.VAT.id) {
                            isVatActive = true;
                            // Stops at the first match, since one active VAT tax is enough to set
                            // the flag.
                            break;
                        }
                    }
                }
                return new FirstSecondPair<>(shopTaxInfo, isVatActive);
            }
        });
    }
}
