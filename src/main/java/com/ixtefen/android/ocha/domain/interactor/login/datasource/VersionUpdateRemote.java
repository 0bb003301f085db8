package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;

import rx.Observable;

public interface VersionUpdateRemote {
    /**
     * appVersion is the version to check for updates.
     */
    Observable<VersionUpdateModel> getVersionUpdate(String appVersion);
}
