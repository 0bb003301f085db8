/*
 * Keeps the push token and an uploaded flag in a byte cache and uploads the token through
 * PushTokenClient. updateToken writes the token under one key, getPushToken reads it back and
 * fills a model with session, clock and network values, and savePushToken sends a model to the
 * server. The uploaded flag lives under a separate key as a single byte. Cache failures are logged
 * and swallowed, so reads fall back to an empty token or false.
 */
package com.ixtefen.android.ocha.framework.service.notification.repository;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.PushTokenModel;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import rx.Observable;
import rx.functions.Func1;

public class PushTokenRepository implements PushTokenStore  {

    private PushTokenClient pushTokenClient;
    private Cache cache;

    public PushTokenRepository(Cache cache, PushTokenClient pushTokenClient) {
        this.cache = cache;
        this.pushTokenClient = pushTokenClient;
    }

    @Override
    public Observable<Boolean> savePushToken(PushTokenModel data) {
        // Any successful response maps to true; a failed request reaches the subscriber as an
        // error rather than as false.
        return NetworkUtils.applySchedulers(pushTokenClient.uploadPushToken(data))
                .map(new Func1<PushTokenResponse, Boolean>() {
                    @Override
                    public Boolean call(PushTokenResponse result) {
                        return true;
                    }
                });
    }

    @Override
    public boolean setTokenUploaded(boolean uploaded) {
        try {
            // The flag is one byte, 1 or 0, which isTokenUploaded reads back by testing that the
            // first byte is positive.
            cache.put("UPLOADED_PUSH_TOKEN", uploaded ? new byte[]{1} : new byte[]{0});
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return true;
    }

    public String getGcmToken() {
        try {
            byte[] bTemp = cache.get("GCM_TOKEN");
            // A missing or zero-length entry falls through to the empty string, the same result as
            // a cache failure.
            if (bTemp != null && bTemp.length >= 1)
                return new String(bTemp);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return "";
    }

    @Override
    public PushTokenModel getPushToken() {
        PushTokenModel data = new PushTokenModel();
        data.token = getGcmToken();
        // LoginSession keeps the user id as expiresAt and the shop id as issuedAt.
        data.uid = LoginSession.getExpiresAt();
        data.shopId = LoginSession.getIssuedAt();
        data.retryCount = Clock.getRetryCount();
        data.deviceUuid = Clock.getDeviceUuid();
        data.retryLimit = NetworkUtils.getRetryLimit();

        return data;
    }

    @Override
    public boolean updateToken(String token) {
        try {
            // Encoded with the platform default charset, matching the plain new String(bytes)
            // decode in getGcmToken; a null token throws here and is only logged.
            cache.put("GCM_TOKEN", token.getBytes());
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return true;
    }

    @Override
    public boolean isTokenUploaded() {
        try {
            byte[] bTemp = cache.get("UPLOADED_PUSH_TOKEN");
            return bTemp != null && bTemp.length >= 1 && bTemp[0] > 0;
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }


}
