/*
 * Callbacks for a screen that waits on a login token: it receives the token response alone or with
 * a host config, version info, or a signal that the token request failed.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface LoginTokenView extends BaseView {

    void showLoginToken(GetLoginTokenResponseModel modelResponse);

    void showLoginTokenWithHost(GetLoginTokenResponseModel modelResponse, HostConfig hostConfig);

    void showLoginModel(VersionInfo model);

    void onLoginTokenError();
}
