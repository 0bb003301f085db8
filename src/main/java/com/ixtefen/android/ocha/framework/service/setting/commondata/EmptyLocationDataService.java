/*
 * Keeps regions and their districts in a local greenDAO database, refreshing regions from
 * SettingRequest.fetchLocation when the stored location-list version calls for it. loadRegions
 * chooses between the server and the local tables. saveRegions writes a reply's regions plus their
 * flattened districts, and readRegions and readDistricts read them back in name order. A long
 * setting under versionKey, kept through the base class, records that a server fetch has
 * succeeded. The base class gets no event bus here, so saving regions posts no update event.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.Currency;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBDistrict;
import com.ixtefen.android.ocha.framework.db.model.DBDistrictDao;
import com.ixtefen.android.ocha.framework.db.model.DBRegion;
import com.ixtefen.android.ocha.framework.db.model.DBRegionDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CountrySettingReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class EmptyLocationDataService extends BaseDbService implements ShopDataStore {


    private SettingRequest settings;
    /**
     * Setting key for the last fetched location-list version; a stored value above zero means
     * regions were fetched at least once.
     */
    private final String versionKey = "COMMON_DATA_" + CommonDataVersionType.VER_LOCATION_LIST.id;

    /**
     * The base class gets null where LocationDataService passes an event bus, which is why
     * saveRegions here posts nothing; settings is the remote source used only by fetchRegions.
     */
    public EmptyLocationDataService(DbSession daoSession, SettingRequest settings) {
        super(daoSession, null);
        this.settings = settings;
    }

    @Override
    public Observable<List<Region>> loadRegions(final long version, final boolean localized) {
        // The choice runs when the observable is subscribed, not when loadRegions is called, so
        // the stored version and the network are checked per subscription. Example: version 0 with
        // nothing stored fetches and stores 1; a later call with 0 finds 1 and reads locally;
        // version 7 fetches whenever the network is up and stores 7.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // no version requested and one already stored: local data is enough
                return version <= 0 && getLongSetting(versionKey) > 0;
            }
        }).flatMap(new Func1<Boolean, Observable<List<Region>>>() {
            @Override
            public Observable<List<Region>> call(Boolean notNeedToFetch) {
                // Offline, the server is skipped even when a version is requested, and whatever
                // the local table holds is returned.
                if (!notNeedToFetch && NetworkUtils.isNetworkAvailable()) {
                    return fetchRegions(localized)
                            .doOnNext(new Action1<List<Region>>() {
                                @Override
                                public void call(List<Region> categories) {
                                    // Runs only after the reply was saved and read back; a
                                    // requested version of 0 is stored as 1 so the next
                                    // unversioned call finds a value above zero.
                                    putLongSetting(versionKey, version == 0 ? 1l : version);
                                }
                            })
                            .onErrorReturn(new Func1<Throwable, List<Region>>() {
                                @Override
                                public List<Region> call(Throwable throwable) {
                                    // A failed fetch or save falls back to the rows already in the
                                    // database, so subscribers get a list instead of an error, and
                                    // the version setting is not written.
                                    return readRegions(localized);
                                }
                            });
                }
                return queryRegions(localized);
            }
        });
    }

    /**
     * Saves the server's regions first and then answers with a fresh database read, so the result
     * follows the database sort order, not the reply's order; reply.country must be present or the
     * map fails into the fallback in loadRegions.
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
     * Districts arrive nested in each region; they are gathered into one list so each table is
     * written with a single insertAll, regions first. A region whose district list is null adds
     * none.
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

    /**
     * Loads by primary key and yields null when no row exists, so getRegion then emits null rather
     * than an error.
     */
    private Region readRegionFromDb(long regionId) {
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
        // Only districts whose regionId equals the argument, ordered by localText or name as in
        // readRegions.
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
        return Observable.just(null);
    }


    @Override
    public void onCommonDataUpdated(Currency currency) {
        if (currency != null && currency.regions != null) {
            saveRegions(currency.regions);
        }
    }


    /**
     * The argument is a district's primary key, as getDistrict passes it; a missing row gives
     * null.
     */
    private District readDistrict(long regionId) {
        final DBDistrict district = daoSession.getDaoSession().load(DBDistrict.class, regionId);
        if (district == null)
            return null;
        return DBDataConverters.convert(district);
    }

    @Override
    public Observable<List<MetaNode>> getLocationMetaNodes() {
        return null;
    }

    @Override
    public Observable<List<LocationNode>> getLocationNodes(int level, String parentNodeId, boolean localized) {
        return null;
    }

    @Override
    public Observable<List<LocationNode>> getLocationPath(String nodeId) {
        return null;
    }

    @Override
    public void saveMetaNodes(List<MetaNode> nodes) {

    }

    @Override
    public void saveLocationNodes(List<LocationNode> nodes) {

    }
}
