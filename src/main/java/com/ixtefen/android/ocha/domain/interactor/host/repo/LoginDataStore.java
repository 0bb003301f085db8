/*
 * Looks up login tokens for the current user or by id, and user names by id.
 */
package com.ixtefen.android.ocha.domain.interactor.host.repo;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;

public interface LoginDataStore {
    LoginToken getCurrentUser();

    LoginToken getUserById(long userId);

    String getUserName(long userId);
}
