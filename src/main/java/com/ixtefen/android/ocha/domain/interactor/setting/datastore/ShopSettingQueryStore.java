/*
 * Two lookups of shop settings by a long id, each emitting ShopSettings through an rx Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

import rx.Observable;

public interface ShopSettingQueryStore {
    Observable<ShopSettings> fetchShopSettings(long id);

    Observable<ShopSettings> fetchShopSettingsByType(long id);
}
