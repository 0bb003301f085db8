/*
 * Repository contract for taxes keyed by String ids through SyncRepository, where each query
 * returns an RxJava Observable. The tax interactors use it for adding and updating taxes, default
 * and list lookups, and fee-tax settings with or without change notification.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.store;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

import rx.Observable;

public interface TaxDataStore extends SyncRepository<Tax, String> {
    Observable<Tax> getTax();
    Observable<Tax> addTax(Tax tax);
    Observable<Tax> getDefaultTax();
    Observable<Tax> updateTax(Tax tax);

    Observable<List<Tax>> getTaxList();

    Observable<List<Tax>> getActiveTaxList();

    Observable<FeeTaxSettings> loadTaxInfo();

    Observable<FeeTaxSettings> loadTaxInfoAndNotify();

    Observable<List<Tax>> getTaxListAll();
}
