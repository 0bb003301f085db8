/*
 * Sends this build's environment index, flavor index and the given device id to the version-check
 * endpoint. The call is wrapped with NetworkUtils.applySchedulersAlt rather than the
 * applySchedulers used by the login repositories.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.ClientInfoModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.VersionUpdateRemote;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class VersionCheckRepository implements VersionUpdateRemote {
    private VersionCheckService versionCheckService;

    public VersionCheckRepository(VersionCheckService versionCheckService) {
        this.versionCheckService = versionCheckService;
    }

    @Override
    public Observable<VersionUpdateModel> getVersionCheck(String deviceId) {
        // flavorIndex is the same build number that VersionCheckCache compares each versionNumber
        // against.
        ClientInfoModel clientInfoModel = new ClientInfoModel(ServerUrls.envIndex, ServerUrls.flavorIndex, deviceId);
        return NetworkUtils.applySchedulersAlt(versionCheckService.appVersionCheck(clientInfoModel));
    }
}
