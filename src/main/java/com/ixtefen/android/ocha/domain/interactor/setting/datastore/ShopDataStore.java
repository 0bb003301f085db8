package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.Currency;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;

import java.util.List;

import rx.Observable;

/**
 * Location, currency and meta lookups. The refresh flags select a reload over cached data; the
 * meaning of the int type and code arguments for location nodes is set by implementations.
 */
public interface ShopDataStore {
    Observable<Address> fetchAddress(boolean refresh);

    Observable<District> fetchDistrict(long id);

    Observable<List<District>> fetchDistricts(long id, boolean refresh);

    Observable<List<LocationNode>> fetchLocationNodes(int type, String code, boolean refresh);

    void saveCurrency(Currency currency);

    void saveLocationNodes(List<LocationNode> nodes);

    Observable<List<MetaNode>> fetchMetaNodes();

    Observable<List<LocationNode>> fetchLocationNodesByParent(String parentId);

    Observable<Region> fetchRegion(long id);

    Observable<List<Region>> fetchRegions(long id, boolean refresh);

    void saveMetaNodes(List<MetaNode> nodes);
}
