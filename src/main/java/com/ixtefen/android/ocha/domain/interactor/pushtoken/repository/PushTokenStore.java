/*
 * Storage contract for the push token: reading and saving the model, replacing its token string,
 * and keeping an uploaded flag that both use cases check first.
 */
package com.ixtefen.android.ocha.domain.interactor.pushtoken.repository;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;

import rx.Observable;

public interface PushTokenStore {

  PushTokenModel getPushToken();

  Observable<Boolean> savePushToken(PushTokenModel token);

  boolean updateToken(String newToken);

  boolean setTokenUploaded(boolean uploaded);

  boolean isTokenUploaded();
}
