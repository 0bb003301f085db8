package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

import rx.Observable;

/**
 * Holds one cached login response.
 */
public interface LoginCache {

    /**
     * The boolean reports whether caching succeeded.
     */
    boolean cacheLogin(GetLoginTokenResponseModel model);

    Observable<GetLoginTokenResponseModel> getCachedLogin();

    boolean hasCachedLogin();
}
