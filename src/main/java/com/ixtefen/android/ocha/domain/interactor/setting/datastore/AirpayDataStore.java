/*
 * Reads the Airpay info and status as ToggleFlags and saves ToggleFlags, each as an rx Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.datastore;

import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;

import rx.Observable;

public interface AirpayDataStore {
    Observable<ToggleFlags> fetchAirpayInfo();

    Observable<ToggleFlags> fetchAirpayStatus();

    Observable<Boolean> saveAirpayInfo(ToggleFlags toggleFlags);
}
