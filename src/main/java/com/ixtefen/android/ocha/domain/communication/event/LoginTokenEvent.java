package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

/**
 * A new login token was received.
 */
public class LoginTokenEvent {
    public final GetLoginTokenResponseModel loginToken;

    public LoginTokenEvent(GetLoginTokenResponseModel loginToken) {
        this.loginToken = loginToken;
    }
}
