/*
 * Retrofit declaration of the single version-check POST. It sends a ClientInfoModel body and emits
 * the parsed VersionUpdateModel.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.ClientInfoModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VersionCheckService {

    @POST("/api/version/client/")
    Observable<VersionUpdateModel> appVersionCheck(
            @Body ClientInfoModel body);

}
