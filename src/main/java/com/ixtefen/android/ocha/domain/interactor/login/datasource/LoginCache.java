/*
 * Stores a login-token model, returns it as an observable and clears it; save and clear report
 * success as booleans.
 */
package com.ixtefen.android.ocha.domain.interactor.login.datasource;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

import rx.Observable;

public interface LoginCache {

    boolean save(GetLoginTokenResponseModel model);

    Observable<GetLoginTokenResponseModel> getLoginToken();

    boolean clear();
}
