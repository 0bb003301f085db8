/*
 * Declares StockUnit storage on top of SyncRepository with String keys, adding two Observable list
 * queries split by sync state.
 */
package com.ixtefen.android.ocha.domain.interactor.stockunit.datastore;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;

import java.util.List;

import rx.Observable;

public interface StockUnitDataStore extends SyncRepository<StockUnit, String> {

    Observable<List<StockUnit>> loadSynced();

    Observable<List<StockUnit>> loadUnsynced();
}
