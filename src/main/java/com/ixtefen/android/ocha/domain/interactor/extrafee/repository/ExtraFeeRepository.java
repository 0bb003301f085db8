/*
 * Extra-fee data access built on the generic sync repository keyed by String, adding queries for
 * fees, name search, active fees and fees for sync.
 */
package com.ixtefen.android.ocha.domain.interactor.extrafee.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;

import java.util.List;

import rx.Observable;

public interface ExtraFeeRepository extends SyncRepository<ExtraFee, String> {
  Observable<List<ExtraFee>> getExtraFees();
  Observable<List<ExtraFee>> getExtraFeesByName(String queryKeyword);
  Observable<List<ExtraFee>> getActiveExtraFees();
  Observable<List<ExtraFee>> getExtraFeesForSync();
}
