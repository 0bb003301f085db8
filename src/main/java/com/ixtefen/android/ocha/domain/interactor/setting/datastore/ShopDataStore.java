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
 * Location, currency and meta lookups. The localized flags pick the local names over the English
 * ones; a version of 0 asks for the regions already stored when there are any.
 */
public interface ShopDataStore {
    Observable<Address> getAddress(boolean localized);

    Observable<District> getDistrict(long districtId);

    Observable<List<District>> getDistricts(long regionId, boolean localized);

    Observable<List<LocationNode>> getLocationNodes(int level, String parentNodeId, boolean localized);

    void onCommonDataUpdated(Currency currency);

    void saveLocationNodes(List<LocationNode> nodes);

    Observable<List<MetaNode>> getLocationMetaNodes();

    /**
     * The nodes from the top level down to the given node.
     */
    Observable<List<LocationNode>> getLocationPath(String nodeId);

    Observable<Region> getRegion(long regionId);

    Observable<List<Region>> loadRegions(long version, boolean localized);

    void saveMetaNodes(List<MetaNode> nodes);
}
