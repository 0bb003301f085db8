/*
 * Supplies a file-backed Cache and a PushTokenStore that wraps a given Cache together with the
 * push token client; the module keeps no state between calls.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.service.notification.repository.PushTokenRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

public class CacheModule {
    public Cache provideGcache(Context context){
        // Each call builds a new FileCache from the given context, so sharing one cache depends on
        // the caller reusing the result.
        return new FileCache(context);
    }

    /**
     * The push token is kept in the cache and uploaded through the push token client.
     */
    public PushTokenStore providePushTokenStore(Cache cache, PushTokenClient pushTokenClient) {
        return new PushTokenRepository(cache, pushTokenClient);
    }
}
