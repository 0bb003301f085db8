package com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.order.response.DeliveryOrder;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;

import java.util.List;

import rx.Observable;

/**
 * Paged access to delivery orders, with a second lookup that returns every item stored under one
 * key.
 */
public interface PageGridRepository extends SyncRepository<DeliveryOrder, String> {

    /**
     * Loads one page of items
     *
     * @param begin start of the returned page
     * @return the items of the page together with the start of the next page
     */
    Observable<FirstSecondPair<List<DeliveryOrder>, PageBegin>> getPage(long storeId, long limit, PageBegin begin);

    /**
     * @param key key of the items to load
     * @return the items stored under the key
     */
    Observable<List<DeliveryOrder>> getItemsByKey(String key);
}
