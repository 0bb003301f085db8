/*
 * Keeps location reference data in a local greenDAO database: regions with their districts, plus a
 * tree of location nodes and the meta nodes that describe its levels. Regions are refreshed from
 * SettingRequest.fetchLocation when the stored location-list version calls for it, and every save
 * of regions posts a RegionsUpdatedEvent through the event bus handed to the base class. Reads
 * sort by local or default name according to the localized flag. getAddress takes the shop address
 * from the cached settings in ShopSettingDataStore and fills missing region and district names
 * from the database. Location nodes are read by level or by parent, and a node's path is built by
 * following parent ids upward.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionsUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.Currency;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDistrict;
import com.ixtefen.android.ocha.framework.db.model.DBDistrictDao;
import com.ixtefen.android.ocha.framework.db.model.DBLocationMetaNode;
import com.ixtefen.android.ocha.framework.db.model.DBLocationMetaNodeDao;
import com.ixtefen.android.ocha.framework.db.model.DBLocationNode;
import com.ixtefen.android.ocha.framework.db.model.DBLocationNodeDao;
import com.ixtefen.android.ocha.framework.db.model.DBRegion;
import com.ixtefen.android.ocha.framework.db.model.DBRegionDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CountrySettingReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class LocationDataService extends BaseDbService implements ShopDataStore {


    private SettingRequest settings;
    private ShopSettingDataStore locationRepo;
    /**
     * Setting key for the last fetched location-list version; a stored value above zero means
     * regions were fetched at least once.
     */
    private final String versionKey = "COMMON_DATA_" + CommonDataVersionType.VER_LOCATION_LIST.id;

    /**
     * eventBus is handed to the base class, and saveRegions posts through the base class's
     * communication field; locationRepo supplies the cached shop settings read by getAddress.
     */
    public LocationDataService(DbSession daoSession, EventBus eventBus, SettingRequest settings, ShopSettingDataStore locationRepo) {
        super(daoSession, eventBus);
        this.settings = settings;
        this.locationRepo = locationRepo;
    }

    @Override
    public Observable<List<Region>> loadRegions(final long version, final boolean localized) {
        // The choice runs at subscription, so the stored version and the network are checked each
        // time. Example: version 0 with nothing stored fetches and stores 1; a later call with 0
        // finds 1 and reads locally; version 7 fetches whenever the network is up and stores 7.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // no version requested and one already stored: local data is enough
                return version <= 0 && getLongSetting(versionKey) > 0;
            }
        }).flatMap(new Func1<Boolean, Observable<List<Region>>>() {
            @Override
            public Observable<List<Region>> call(Boolean notNeedToFetch) {
                // Offline, the server is skipped even when a version is requested, and the local
                // table is returned as it is.
                if (!notNeedToFetch && NetworkUtils.isNetworkAvailable()) {
                    return fetchRegions(localized)
                            .doOnNext(new Action1<List<Region>>() {
                                @Override
                                public void call(List<Region> categories) {
                                    // Runs only after the reply was saved and read back; 0 is
                                    // stored as 1 so the next unversioned call finds a value above
                                    // zero.
                                    putLongSetting(versionKey, version == 0 ? 1l : version);
                                }
                            })
                            .onErrorReturn(new Func1<Throwable, List<Region>>() {
                                @Override
                                public List<Region> call(Throwable throwable) {
                                    // A failed fetch or save falls back to the rows already
                                    // stored; the version setting is not written, so the next call
                                    // tries the server again.
                                    return readRegions(localized);
                                }
                            });
                }
                return queryRegions(localized);
            }
        });
    }

    /**
     * Saves the reply's regions, which also posts the update event, then answers with a database
     * read in name order; reply.country must be present or the map fails into the fallback in
     * loadRegions.
     */
    private Observable<List<Region>> fetchRegions(final boolean localized) {
        return settings
                .fetchLocation().map(
                        new Func1<CountrySettingReply, List<Region>>() {
                            @Override
                            public List<Region> call(CountrySettingReply reply) {
                                saveRegions(reply.country.regions);
                                return readRegions(localized);
                            }
                        });
    }

    /**
     * Districts arrive nested in each region and are flattened into one list, so each table gets a
     * single insertAll, regions first; a region whose district list is null adds none.
     */
    private void saveRegions(List<Region> regionList) {
        List<District> districtList = new ArrayList();
        for (Region item : regionList) {
            if (item.districts != null) {
                districtList.addAll(item.districts);
            }
        }
        daoSession.insertAll(DBDataConverters.convert(regionList, false, DBDataConverters.REGION_TO_DB));
        daoSession.insertAll(DBDataConverters.convert(districtList, false, DBDataConverters.DISTRICT_TO_DB));
        // Posted after both inserts and carrying the list passed in, so listeners see the regions
        // as given, not as re-read from the database.
        communication.post(new RegionsUpdatedEvent(regionList));
    }

    private Observable<List<Region>> queryRegions(final boolean localized) {
        return Observable.fromCallable(new Func0<List<Region>>() {
            @Override
            public List<Region> call() {
                return readRegions(localized);
            }
        });
    }

    private List<Region> readRegions(final boolean localized) {
        final Property query = localized ? DBRegionDao.Properties.localText : DBRegionDao.Properties.name;
        // Sorts ascending by localText when localized, otherwise by name.
        return DBDataConverters.convert(daoSession.queryList(daoSession.queryBuilder(DBRegion.class).orderAsc(query).build()), false, DBDataConverters.DB_TO_REGION);
    }

    @Override
    public Observable<Region> getRegion(final long regionId) {
        return Observable.fromCallable(new Callable<Region>() {
            @Override
            public Region call() throws Exception {
                return readRegionFromDb(regionId);
            }
        });
    }

    private Region readRegionFromDb(long regionId) {
        // Primary-key load; a missing row yields null, which getRegion emits and getAddress checks
        // for.
        final DBRegion region = daoSession.getDaoSession().load(DBRegion.class, regionId);
        if (region == null) {
            return null;
        }
        return DBDataConverters.convert(region);
    }

    private Observable<List<District>> queryDistricts(final long regionId, final boolean localized) {
        return Observable.fromCallable(new Func0<List<District>>() {
            @Override
            public List<District> call() {
                return readDistricts(regionId, localized);
            }
        });
    }

    private List<District> readDistricts(final long regionId, final boolean localized) {
        final Property query = localized ? DBDistrictDao.Properties.localText : DBDistrictDao.Properties.name;
        // Only districts whose regionId equals the argument, ordered by localText or name.
        return DBDataConverters.convert(daoSession.queryList(daoSession.queryBuilder(DBDistrict.class).where(DBDistrictDao.Properties.regionId.eq(regionId)).orderAsc(query).build()), false, DBDataConverters.DB_TO_DISTRICT);
    }

    /**
     * Reads the same local table as queryDistricts; no server call is made here.
     */
    private Observable<List<District>> fetchDistricts(final long regionId, final boolean localized) {
        return Observable.fromCallable(new Callable<List<District>>() {
            @Override
            public List<District> call() throws Exception {
                return readDistricts(regionId, localized);
            }
        });

    }

    @Override
    public Observable<List<District>> getDistricts(final long regionId, final boolean localized) {
        // The network check happens when getDistricts is called, not at subscription. Both
        // branches read the database; online, an error on the first read is retried once through
        // queryDistricts.
        if (NetworkUtils.isNetworkAvailable()) {
            return fetchDistricts(regionId, localized)
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<District>>>() {
                        @Override
                        public Observable<? extends List<District>> call(Throwable throwable) {
                            return queryDistricts(regionId, localized);
                        }
                    });
        }
        return queryDistricts(regionId, localized);
    }

    @Override
    public Observable<District> getDistrict(final long districtId) {
        return Observable.fromCallable(new Callable<District>() {
            @Override
            public District call() throws Exception {
                return readDistrict(districtId);
            }
        });
    }

    @Override
    public Observable<Address> getAddress(final boolean localized) {
        // Emits null when there are no settings or no shop profile; otherwise it emits the
        // profile's address, which may itself be null.
        return locationRepo
                .getCachedShopSettings()
                .map(new Func1<ShopSettings, Address>() {
                    @Override
                    public Address call(ShopSettings shopSettings) {
                        if (shopSettings == null || shopSettings.shopProfile == null) {
                            return null;
                        }
                        Address address = shopSettings.shopProfile.address;
                        if (address != null) {
                            // Only a null or empty name triggers a lookup; a name already present
                            // is returned unchanged whatever the localized flag is.
                            if (TextUtils.isEmpty(address.regionName)) {
                                AppLog.logDebug("load region from db");
                                // The name is written into the address object taken from the
                                // settings; if no region row matches regionId, the name stays
                                // empty.
                                Region region = readRegionFromDb(address.regionId);
                                if (region != null) {
                                    address.regionName = localized ? region.localName : region.regionName;
                                }
                            }

                            if (TextUtils.isEmpty(address.districtName)) {
                                AppLog.logDebug("load district from db");
                                // readDistrict looks up by district id; localized picks localName
                                // over districtName, as for the region above.
                                District district = readDistrict(address.districtId);
                                if (district != null) {
                                    address.districtName = localized ? district.localName : district.districtName;
                                }
                            }
                        }
                        return address;
                    }
                });
    }


    @Override
    public void onCommonDataUpdated(Currency currency) {
        // Ignores a null currency or region list. Through saveRegions this path also posts
        // RegionsUpdatedEvent, but unlike loadRegions it leaves versionKey alone.
        if (currency != null && currency.regions != null) {
            saveRegions(currency.regions);
        }
    }

    @Override
    public void saveMetaNodes(List<MetaNode> nodes) {
        // Converted and inserted in one batch; nothing is read back or posted.
        daoSession.insertAll(DBDataConverters.convert(nodes, false, DBDataConverters.META_NODE_TO_DB));
    }

    @Override
    public void saveLocationNodes(List<LocationNode> nodes) {
        // Same single batch insert for the node tree; getLocationNodes and buildLocationPath read
        // these rows.
        daoSession.insertAll(DBDataConverters.convert(nodes, false, DBDataConverters.LOCATION_NODE_TO_DB));
    }

    private District readDistrict(long regionId) {
        // The argument is a district's primary key, as getDistrict and getAddress pass it; a
        // missing row gives null.
        final DBDistrict district = daoSession.getDaoSession().load(DBDistrict.class, regionId);
        if (district == null)
            return null;
        return DBDataConverters.convert(district);
    }

    @Override
    public Observable<List<MetaNode>> getLocationMetaNodes() {
        return Observable.fromCallable(new Func0<List<MetaNode>>() {
            @Override
            public List<MetaNode> call() {
                // Only meta nodes whose isVisible is true, deepest level first because level is
                // sorted descending.
                return DBDataConverters.convert(daoSession.queryList(
                                daoSession.queryBuilder(DBLocationMetaNode.class).where(DBLocationMetaNodeDao.Properties.isVisible.eq(true))
                                        .orderDesc(DBLocationMetaNodeDao.Properties.level).build()),
                        false,
                        DBDataConverters.DB_TO_META_NODE
                );
            }
        });
    }

    @Override
    public Observable<List<LocationNode>> getLocationNodes(final int level,
                                                           final String parentNodeId,
                                                           final boolean localized) {
        return Observable.fromCallable(new Func0<List<LocationNode>>() {
            @Override
            public List<LocationNode> call() {
                // Sorted by localName when localized, otherwise by internalName.
                final Property query = localized ? DBLocationNodeDao.Properties.localName : DBLocationNodeDao.Properties.internalName;
                final WhereCondition queryCondition = DBLocationNodeDao.Properties.level.eq(level);
                // With a parent id the level filter is dropped and all children of that parent are
                // returned; the level applies only when parentNodeId is null or empty. Example:
                // level 2 with parent "" gives every level-2 node, while level 2 with parent "A"
                // gives A's children at any level.
                final WhereCondition condition = TextUtils.isEmpty(parentNodeId) ? queryCondition : DBLocationNodeDao.Properties.parentId.eq(parentNodeId);
                return DBDataConverters.convert(
                        daoSession.queryList(
                                daoSession.queryBuilder(DBLocationNode.class).where(condition).orderAsc(query).build()),
                        false,
                        DBDataConverters.DB_TO_LOCATION_NODE
                );
            }
        });
    }

    @Override
    public Observable<List<LocationNode>> getLocationPath(final String nodeId) {
        return Observable.fromCallable(new Func0<List<LocationNode>>() {
            @Override
            public List<LocationNode> call() {
                return buildLocationPath(nodeId);
            }
        });
    }

    /**
     * Recurses up through parentId, adding each node before its ancestors, so the list runs from
     * the given node to the top. Example: C with parent B, B with parent A, and A's parent not in
     * the table gives [C, B, A]; an id that loads no row yields an empty list and ends the
     * recursion.
     */
    private List<LocationNode> buildLocationPath(String nodeId) {
        ArrayList<LocationNode> result = new ArrayList<>();
        final DBLocationNode dbLocNode = daoSession.getDaoSession().load(DBLocationNode.class, nodeId);
        if (dbLocNode == null) {
            return result;
        }
        final LocationNode node = DBDataConverters.convert(dbLocNode);
        final DBLocationMetaNode metaNode = daoSession.getDaoSession().load(DBLocationMetaNode.class, nodeId);
        result.add(node);
        result.addAll(buildLocationPath(node.parentId));
        return result;
    }
}
