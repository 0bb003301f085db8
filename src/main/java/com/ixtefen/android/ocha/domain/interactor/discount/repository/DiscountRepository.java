/*
 * Declares the discount store as a sync repository keyed by String ids, adding queries that each
 * emit a whole list of discounts through an RxJava Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;

import java.util.List;

import rx.Observable;

public interface DiscountRepository extends SyncRepository<Discount, String>
{
    Observable<List<Discount>> getAllDiscounts();

    Observable<List<Discount>> getDiscountsByCategory(String categoryClientId);

    Observable<List<Discount>> getActiveDiscounts();

    Observable<List<Discount>> getDiscountsForSelection();

    Observable<List<Discount>> getDiscountsWithUsage();
}
