package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;

import rx.Observable;

/**
 * The app version check: fetched from the server (falling back to the cached reply) or read from
 * the cache; both emit VersionInfo.
 */
public interface LoginSource {

    Observable<VersionInfo> checkVersion(String deviceId, int appVersion);

    Observable<VersionInfo> loadCachedVersionCheck();

    /**
     * Caches the server's reply; the boolean reports whether it was stored.
     */
    boolean saveVersionCheck(VersionUpdateModel data);

}
