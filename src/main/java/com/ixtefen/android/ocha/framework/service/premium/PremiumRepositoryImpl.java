/*
 * Serves subscription info by combining a locally cached reply with a fresh server reply, and
 * forwards usage updates. A load first reads the cache, sends the cached version to the server,
 * then keeps whichever successful reply is newer. A remote reply is written back to the cache
 * whenever it is chosen. Cached replies are stored as UTF-8 JSON bytes under one key fixed at
 * construction.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoReply;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import kotlin.text.Charsets;

import rx.Observable;
import rx.exceptions.Exceptions;

public final class PremiumRepositoryImpl implements PremiumDataStore {

    private final Cache gcache;
    private final Gson gson;
    private final String cacheKey;
    private final PremiumRepository premiumApi;

    public PremiumRepositoryImpl(Cache cache, Gson gson, PremiumRepository premiumAPI) {
        this.gcache = cache;
        this.gson = gson;
        this.premiumApi = premiumAPI;
        // The key includes the login session's expiry value, read once here. A later change in
        // that value is not seen by this instance.
        this.cacheKey = "KEY_USER_" + LoginSession.getExpiresAt() + "_GET_SUBSCRIPTION_INFO_REPLY";
    }

    @Override
    public Observable<SubscriptionResult> loadSubscriptionInfo() {
        Observable<SubscriptionResult> observable = this.loadCachedSubscriptionInfo().flatMap((cachedReply) -> {
            // A null emission from the cache read means nothing usable was cached, so 0 is sent as
            // the version.
            long version = cachedReply == null ? 0 : cachedReply.version;
            return this.premiumApi.getSubscriptionInfo(version).map((remoteReply) -> this.mergeSubscriptionInfo(cachedReply, remoteReply));
        });
        return observable;
    }

    private SubscriptionResult mergeSubscriptionInfo(SubscriptionInfoReply cachedReply, SubscriptionInfoReply remoteReply) {
        final SubscriptionResult result;
        // Example: with the cache at version 3, a successful remote reply at version 5 gives the
        // remote data and rewrites the cache. A remote version of 3 or less, or a failed remote
        // reply, keeps the cached data. With no cache and no successful reply the result is null.
        if (cachedReply == null) {
            if (remoteReply == null || !remoteReply.isSuccess()) {
                result = null;
            } else {
                cacheReply(remoteReply);
                result = new SubscriptionResult(remoteReply.info, remoteReply.usages);
            }
        } else if (remoteReply != null && remoteReply.isSuccess() && remoteReply.version > cachedReply.version) {
            cacheReply(remoteReply);
            result = new SubscriptionResult(remoteReply.info, remoteReply.usages);
        } else {
            result = new SubscriptionResult(cachedReply.info, cachedReply.usages);
        }
        return result;
    }

    // A failed cache write fails the load, as the caller's chain expects.
    private void cacheReply(SubscriptionInfoReply reply) {
        try {
            this.gcache.put(this.cacheKey, gson.toJson(reply).getBytes(Charsets.UTF_8));
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    private Observable<SubscriptionInfoReply> loadCachedSubscriptionInfo() {
        Observable<SubscriptionInfoReply> observable = Observable.fromCallable(() -> {
            try {
                byte[] cachedData = gcache.get(cacheKey);
                // A read or parse exception is logged and treated like a cache miss, so a corrupt
                // entry does not fail the load.
                if (cachedData != null) {
                    Object reply = gson.fromJson(new String(cachedData, Charsets.UTF_8), SubscriptionInfoReply.class);
                    return (SubscriptionInfoReply) reply;
                }
            } catch (Exception e) {
                AppLog.logException(e);
            }
            return null;
        });
        return observable;
    }

    @Override
    public Observable<SubscriptionUsage> updateSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        // Emits null rather than an error when the reply is missing or unsuccessful; only a
        // successful reply's usage is passed on.
        Observable<SubscriptionUsage> observable = this.premiumApi.updateSubscriptionUsage(subscriptionUsage).map((reply) -> reply != null && reply.isSuccess() ? reply.usage : null);
        return observable;
    }
}
