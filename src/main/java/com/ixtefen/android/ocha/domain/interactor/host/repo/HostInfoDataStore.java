/*
 * Reads, saves, refreshes and removes host configuration as Rx observables and syncs carts to the
 * host; only saveLocalHostInfo is synchronous and returns nothing.
 */
package com.ixtefen.android.ocha.domain.interactor.host.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;

import java.util.List;

import rx.Observable;

public interface HostInfoDataStore {
    Observable<HostConfig> getHostInfo();

    Observable<Boolean> saveHost(HostConfig hostConfig);

    Observable<Boolean> updateHostSyncFlags(List<Long> list, boolean flag);

    void saveLocalHostInfo(HostConfig hostConfig);

    Observable<HostConfig> refreshHost(HostConfig hostConfig);

    Observable<Boolean> removeHostById(long id);

    Observable<Boolean> syncCartsToHost(List<? extends Cart> list);
}
