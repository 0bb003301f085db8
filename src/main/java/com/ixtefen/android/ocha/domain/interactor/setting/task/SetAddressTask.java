package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Fills in the region and district names of an address that holds only their ids, in the local
 * or the English names. The regions are loaded first (from the server when none are stored), so
 * that the lookups find them. Emits the same address object, or null when none was set.
 */
public final class SetAddressTask extends BaseTask<Address> {

    private final ShopDataStore shopDataStore;
    /**
     * The address to complete; set before the task runs.
     */
    public Address address;
    private boolean localized;

    public SetAddressTask(ShopDataStore shopDataStore, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.shopDataStore = shopDataStore;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    @Override
    protected Observable<Address> createObservable() {
        final Address target = address;
        final boolean local = localized;
        if (target == null) {
            return Observable.just(null);
        }
        if (target.regionId <= 0) {
            return Observable.just(target);
        }
        return shopDataStore.loadRegions(0L, local)
                .flatMap(regions -> shopDataStore.getRegion(target.regionId))
                .flatMap(region -> {
                    if (region != null) {
                        target.regionName = local ? region.localName : region.regionName;
                    }
                    if (target.districtId <= 0) {
                        return Observable.just(target);
                    }
                    return shopDataStore.getDistricts(target.regionId, local)
                            .flatMap(districts -> shopDataStore.getDistrict(target.districtId))
                            .map(district -> {
                                if (district != null) {
                                    target.districtName = local ? district.localName : district.districtName;
                                }
                                return target;
                            });
                });
    }
}
