/*
 * Fetches the server's version-update data for a device id as an observable.
 */
package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;

import rx.Observable;

public interface VersionUpdateRemote {
    Observable<VersionUpdateModel> getVersionCheck(String deviceId);
}
