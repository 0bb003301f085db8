/*
 * Contract for the mall data source: product list, item detail, records bound to a token, all
 * product entries, and recording a purchase.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.store;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.InAppPurchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;

import java.util.List;

import rx.Observable;

public interface PosMallDataStore {
    Observable<List<MallProduct>> getMallList();

    Observable<SubscriptionInfo> getDetail(String itemKey);

    Observable<List<SubscriptionRecord>> getItemsByToken(String token);

    Observable<List<ProductDetail>> getAllEntries();

    /**
     * ActivatePosMallInteractor treats the emitted Long as the new subscription expiry and
     * compares it with the session's stored value.
     */
    Observable<Long> recordPurchase(InAppPurchase purchase);
}
