package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;

import rx.Observable;

/**
 * Both login paths emit VersionInfo.
 */
public interface LoginSource {

    Observable<VersionInfo> loginOnline(String username, int loginType);

    Observable<VersionInfo> loginOffline();

    /**
     * Checks the given update data against the installed app.
     */
    boolean isUpToDate(VersionUpdateModel data);

}
