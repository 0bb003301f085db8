/*
 * Resolves the shop's address from a single settings snapshot and fills in the display names of
 * its region and district. The first flatMap returns null when the profile or address is missing.
 * Otherwise it loads the region list and then looks up the address's region. The second flatMap
 * does the same for districts, and it passes a null address straight through. The Address object
 * held in the settings is changed in place and emitted. Call setUseEnglishName before
 * createObservable, because the flag is copied at that point for the list loads.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LoadAddressTask extends BaseTask<Address> {

    private String districtName;
    /**
     * Defaults to true, so a task that never calls setUseEnglishName loads lists with isEnglish
     * true.
     */
    private boolean useEnglishName = true;
    private ShopSettingDataStore settingDataStore;
    private ShopDataStore regionDataStore;

    public LoadAddressTask(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, ShopSettingDataStore mSettingDataStore, ShopDataStore mRegionDataStore) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = mSettingDataStore;
        this.regionDataStore = mRegionDataStore;
    }

    public void setUseEnglishName(boolean useEnglishName) {
        this.useEnglishName = useEnglishName;
    }

    @Override
    public Observable<Address> createObservable() {
        // Follows useEnglishName so regions and districts load in the requested language.
        final boolean isEnglish = useEnglishName;
        // take(1) makes the result one snapshot. Later settings changes do not re-run the lookups,
        // and the stream completes after a single address.
        return settingDataStore.getSettingStream().take(1).flatMap(new Func1<ShopSettings, Observable<Address>>() {
            @Override
            public Observable<Address> call(final ShopSettings settings) {
                // A null is emitted instead of completing empty, so the second flatMap still runs
                // and passes the null on to the subscriber.
                if (settings.shopProfile == null) {
                    return Observable.just((Address) null);
                }
                final Address address = settings.shopProfile.address;
                if (address == null) {
                    return Observable.just((Address) null);
                }
                // A regionId of 0 skips only the region lookup; the address still goes through the
                // district step below.
                if (address.regionId == 0) {
                    return Observable.just(address);
                }
                // the region list is loaded before looking up the single region
                return regionDataStore.loadRegions(0L, isEnglish).flatMap(new Func1<List<Region>, Observable<Address>>() {
                    @Override
                    public Observable<Address> call(List<Region> regionList) {
                        // regionList is not read here. The region is fetched by id, and if
                        // getRegion emits nothing, this branch emits no address.
                        return regionDataStore.getRegion(address.regionId).map(new Func1<Region, Address>() {
                            @Override
                            public Address call(Region region) {
                                if (region != null) {
                                    // This reads the field rather than the captured isEnglish, so
                                    // it sees the flag's value at the moment the region is
                                    // emitted.
                                    address.regionName = useEnglishName ? region.localName : region.regionName;
                                }
                                return address;
                            }
                        });
                    }
                });
            }
        }).flatMap(new Func1<Address, Observable<Address>>() {
            @Override
            public Observable<Address> call(final Address address) {
                if (address == null) {
                    return Observable.just((Address) null);
                }
                // Example: with regionId 5 and districtId 0, the region name is set, the district
                // lookup is skipped, and the address is emitted as is.
                if (address.districtId == 0L) {
                    return Observable.just(address);
                }
                // Districts are loaded for address.regionId. An address with regionId 0 and a
                // non-zero districtId therefore calls getDistricts(0, isEnglish).
                return regionDataStore.getDistricts(address.regionId, isEnglish).flatMap(new Func1<List<District>, Observable<Address>>() {
                    @Override
                    public Observable<Address> call(List<District> districtList) {
                        return regionDataStore.getDistrict(address.districtId).map(new Func1<District, Address>() {
                            @Override
                            public Address call(District district) {
                                if (district != null) {
                                    address.districtName = useEnglishName ? district.localName : district.districtName;
                                }
                                return address;
                            }
                        });
                    }
                });
            }
        });
    }
}
