package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;

import rx.Observable;

/**
 * Keeps the token of the user currently logged in on this device.
 */
public interface SlaveLoginRepository {

    /**
     * Save logged in user
     *
     * @param loginToken
     */
    void saveLoggedInUser(LoginToken loginToken);

    /**
     * Get logged in user if exists
     *
     * @return user
     */
    Observable<LoginToken> getLoggedInUser();
}
