/*
 * Generic rx store of T records keyed by K: get one by id, get all, or save a list.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import java.util.List;

import rx.Observable;

public interface SyncRepository<T, K> {

    Observable<T> getById(K id);

    Observable<List<T>> getAll();

    Observable<List<T>> saveAll(List<T> list);
}
