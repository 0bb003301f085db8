package com.ixtefen.android.ocha.domain.interactor.pushtoken.repository;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;

import rx.d_2;

/**
 * Save returns an observable result; the other calls return their result straight away.
 */
public interface PushTokenStore {

  PushTokenModel getPushToken();

  d_2<Boolean> savePushToken(PushTokenModel token);

  boolean updateToken(String newToken);

  boolean setTokenUploaded(boolean uploaded);

  boolean isTokenUploaded();
}
