/*
 * Keeps the shop's host configuration in step between the backend, a disk Cache and the local
 * host/slave connection state. saveHost pushes a config to the server. On success it writes the
 * config to the cache under "KEY_HOST_INFO" and into the cached compact settings. getHostInfo
 * fetches from the server, mirrors the result into that cache entry and falls back to the cached
 * copy on error. refreshHost and the order/cart sync methods consult SlaveRepository for
 * connection state, stop syncing through SlaveSyncRepository and post ErrorEvents on the EventBus
 * so other parts of the app can react.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.host.model.HostInfoResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import rx.Observable;
import rx.functions.Func1;

public final class HostInfoRepository implements HostInfoDataStore {
    private final HostInfoApi request;

    /**
     * Holds the "KEY_HOST_INFO" entry and the per-session compact settings entry.
     */
    private final Cache gCache;

    private final Gson gson;

    /**
     * Used only to post ErrorEvents from refreshHost.
     */
    private final EventBus communicationClient;

    /**
     * Supplies connection state (hasPendingSync, isSlaveDevice, hasLocalData, getSessionToken),
     * clears the session and forwards orders and carts.
     */
    private final SlaveRepository hostConnectionRepo;

    /**
     * Used only to call stopSync when hosting is turned off.
     */
    private final SlaveSyncRepository hostSyncRepo;

    /**
     * Only request, gCache and gson are null-checked. The other three may be null, and
     * refreshHost, updateHostSyncFlags, syncCartsToHost and removeHostById then return
     * Observable.just(null) without doing anything.
     */
    public HostInfoRepository(HostInfoApi request, Cache gCache, Gson gson,
                              EventBus communicationClient,
                              SlaveRepository hostConnectionRepo,
                              SlaveSyncRepository hostSyncRepo) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");

        this.request = request;
        this.gCache = gCache;
        this.gson = gson;
        this.communicationClient = communicationClient;
        this.hostConnectionRepo = hostConnectionRepo;
        this.hostSyncRepo = hostSyncRepo;
    }

    /**
     * Emits true only for a non-null, successful ApiResponse, and only then is local state
     * rewritten, so a rejected update leaves the cache untouched. This method has no
     * onErrorResumeNext, so network errors reach the subscriber unchanged.
     */
    @Override public Observable<Boolean> saveHost(HostConfig shopHostInfo) {
        Intrinsics.checkNotNullParameter(shopHostInfo, "shopHostInfo");

        Observable observable = request.updateHostInfo(shopHostInfo).map(new Func1<ApiResponse, Boolean>() {

            @Override
            public Boolean call(ApiResponse response) {
                if (response != null && response.isSuccess()) {
                    // The host info entry is written first, then the compact setting. Both methods
                    // log and swallow their own cache failures, so the emitted Boolean reflects
                    // only the server result.
                    saveLocalHostInfo(shopHostInfo);
                    updateCompactSetting(shopHostInfo);
                }

                return response != null ? response.isSuccess() : false;
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "request.updateHostInfo(s\u2026 resp.isSuccess\n        }");
        return (Observable) observable;

    }

    /**
     * A non-null response whose hostInfo is null clears the cached entry and emits null, so the
     * server saying there is no host overrides any older cached value. A null response leaves the
     * cache alone and emits null.
     */
    @Override public Observable<HostConfig> getHostInfo() {
        Observable observable = request.fetchHostInfo().map(new Func1<HostInfoResponse, HostConfig>() {

            @Override
            public HostConfig call(HostInfoResponse response) {
                if (response != null) {
                    if (response.hostInfo != null) {
                        saveLocalHostInfo(response.hostInfo);
                    } else {
                        clearHostInfo();
                    }
                }
                return response == null ? null : response.hostInfo;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends HostConfig>>() {

            @Override
            public Observable<? extends HostConfig> call(Throwable throwable) {
                // Errors are logged and replaced by the cached copy, which is itself null when
                // nothing usable is cached.
                AppLog.logException(throwable);
                return loadCachedHostInfo();
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "request.hostInfo.map { r\u2026 loadHostInfo()\n        }");
        return (Observable) observable;

    }

    /**
     * Stores the given config locally first and never calls the API. It then picks one outcome
     * from whether hosting is enabled and from hostConnectionRepo's state. A null input and this
     * device's own enabled host info emit null; every other branch emits the config itself.
     */
    @Override public Observable<HostConfig> refreshHost(HostConfig shopHostInfo) {
        if (communicationClient == null
                || hostConnectionRepo == null
                || hostSyncRepo == null) {
            return Observable.just(null);
        }

        Observable observable = Observable.just(shopHostInfo).map(new Func1<HostConfig, HostConfig>() {

            @Override
            public HostConfig call(HostConfig hostInfo) {
                if (hostInfo == null) {
                    return null;
                }

                // The flag is 1 when the config's hostIP equals the value
                // NetworkUtils.getLocalIpAddress returns now, otherwise 0. It is set before saving
                // so that the stored copy carries it.
                hostInfo.isPreviuosHost = Intrinsics.areEqual(hostInfo.hostIP, NetworkUtils.getLocalIpAddress()) ? 1 : 0;
                // only update local DB. do not call API
                saveLocalHostInfo(hostInfo);

                // if im host now : maybe duplicated host Event received
                if (hostInfo.isHostEnabled() && hostInfo.hostIP != null
                        && Intrinsics.areEqual(hostInfo.hostIP, NetworkUtils.getLocalIpAddress())) {
                    AppLog.logVerbose("HostClient Receive Backend Push Notify new Host Server, but it's mine info, so Ignore it at all! ");
                    return null;
                }

                boolean hostEnabled = hostInfo.isHostEnabled();
                // if hosting changed to a new Host Server
                if (hostEnabled && (!hostConnectionRepo.hasPendingSync()
                        || !Intrinsics.areEqual(hostInfo.hostIP, hostConnectionRepo.getSessionToken()))) {
                    AppLog.logVerbose("HostClient Receive Backend Server Push Notify to set up a new Host server! " +
                            "Begin Logout&Login Again..." +
                            "%s", hostInfo.toString());
                    //Logout&Login Again
                    communicationClient.post(ErrorEvent.factory.createCode1286());
                    return hostInfo;
                }
                // Reached only with a pending sync and a matching session token, so the current
                // connection is kept as it is.
                if (hostEnabled) {
                    return hostInfo;
                }

                // below hostInfo.isHostEnabled() is false

                AppLog.logDebug("HostClient Receive Backend Server Push Notify to TurnOFF Host server! " +
                        "TurnOff Host server..." +
                        "%s", hostInfo.toString());

                // Hosting is off. isSlaveNow is read before clearSession runs, so the event chosen
                // reflects the device's role before the session is cleared: createCode1285 for a
                // slave, createCode1284 otherwise.
                if (hostConnectionRepo.hasPendingSync()) {
                    boolean isSlaveNow = hostConnectionRepo.isSlaveDevice();
                    //close the connection
                    hostConnectionRepo.clearSession();
                    hostSyncRepo.stopSync();
                    if (isSlaveNow) {
                        AppLog.logDebug("HostClient  TurnOFF Host server and then EXIT...%s", hostInfo.toString());

                        // A null hostName is replaced by an empty string before it is passed to
                        // the event factory.
                        communicationClient.post(ErrorEvent.factory.createCode1285(hostInfo.hostName != null ? hostInfo.hostName : ""));
                        return hostInfo;
                    } else {
                        AppLog.logDebug("HostClient  No need TurnOff Host server Directly EXIT...%s", hostInfo.toString());

                        communicationClient.post(ErrorEvent.factory.createCode1284());
                        return hostInfo;
                    }
                } else if (hostConnectionRepo.hasLocalData()) {
                    hostConnectionRepo.clearSession();//close the connection
                    hostSyncRepo.stopSync();
                    AppLog.logDebug("HostClient  Currently Not Connected to the host server, No need to TurnOff Host server Directly EXIT...%s", hostInfo.toString());
                    communicationClient.post(ErrorEvent.factory.createCode1284());
                    return hostInfo;
                } else {
                    AppLog.logDebug("HostClient DO NOTHING !! Receive Backend Server Push Notify to TurnOFF...%s", hostInfo.toString());
                    return hostInfo;
                }
            }
        });

        Intrinsics.checkNotNullExpressionValue(observable, "just(request).map {\n    \u2026  return@map it\n        }");
        return (Observable) observable;
    }

    /**
     * checkPending chooses the gate: true requires hasPendingSync and false requires
     * isSlaveDevice. The check runs when the single list item is processed, not when this method
     * is called. A null list or a failed gate emits false; otherwise the stream emits what
     * removeOrdersByIds emits. For example, checkPending=false on a slave device with no pending
     * sync still forwards the ids.
     */
    @Override public Observable<Boolean> updateHostSyncFlags(List<Long> orderId, boolean checkPending) {
        if (communicationClient == null
                || hostConnectionRepo == null
                || hostSyncRepo == null) {
            return Observable.just(null);
        }

        Observable observable = Observable.just(orderId).concatMap(new Func1<List<? extends Long>, Observable<? extends Boolean>>() {

            @Override
            public Observable<? extends Boolean> call(List<? extends Long> it) {
                if (it == null) {
                    return Observable.just(false);
                }

                // not pending for sync to Host server
                if (!(checkPending ? hostConnectionRepo.hasPendingSync() : hostConnectionRepo.isSlaveDevice())) {
                    AppLog.logDebug("HostClient Can DO NOTHING !! Receive Backend Server Push Order[" + it + "] Update Notify but not connected to the host server! ");
                    return Observable.just(false);
                }
                AppLog.logDebug("HostClient begin to send Sync Order Push to Host Server to execute the synchronization... size: " + (orderId == null ? null : Integer.valueOf(orderId.size())));
                return hostConnectionRepo.removeOrdersByIds(orderId);
            }
        });

        Intrinsics.checkNotNullExpressionValue(observable, "just(orderId).concatMap \u2026Orders(orderId)\n        }");
        return (Observable) observable;
    }

    /**
     * Same single-item pattern as updateHostSyncFlags, but gated only on hasPendingSync. When that
     * holds, the list goes to submitCarts and its result is emitted; otherwise the stream emits
     * false. carts must be non-null.
     */
    @Override public Observable<Boolean> syncCartsToHost(List<? extends Cart> carts) {
        Intrinsics.checkNotNullParameter(carts, "carts");
        if (communicationClient == null
                || hostConnectionRepo == null
                || hostSyncRepo == null) {
            return Observable.just(null);
        }
        Observable observable = Observable.just(carts).concatMap(new Func1<List<? extends Cart>, Observable<? extends Boolean>>() {

            @Override
            public Observable<? extends Boolean> call(List<? extends Cart> it) {
                if (it == null) {
                    return Observable.just(false);
                }

                // not pending for sync to Host server
                if (!hostConnectionRepo.hasPendingSync()) {
                    AppLog.logDebug("HostClient Can DO NOTHING !! Receive Backend Server Push Cart Update Notify but not connected to the host server! ");
                    return Observable.just(false);
                }
                AppLog.logDebug("HostClient begin to send Sync Cart Push to Host Server to execute the synchronization... size: " + it.size());

                return hostConnectionRepo.submitCarts(it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "just(carts).concatMap { \u2026dated(cartList)\n        }");
        return (Observable) observable;
    }

    /**
     * Unlike updateHostSyncFlags and syncCartsToHost, this checks hasPendingSync when the method
     * is called, not on subscription. It returns just(false) when no sync is pending; otherwise it
     * returns removeOrder's Observable for the id.
     */
    @Override
    public Observable<Boolean> removeHostById(long orderId) {
        if (communicationClient == null
                || hostConnectionRepo == null
                || hostSyncRepo == null) {
            return Observable.just(null);
        }
        if (!hostConnectionRepo.hasPendingSync()) {
            AppLog.logDebug("HostClient Can DO NOTHING !! Receive Sync Cart Remote Data Notify but not connected to the host server! ");
            return Observable.just(false);
        } else {
            AppLog.logDebug("HostClient begin to Sync Cart Remote Data to Host Server to execute the synchronization... ");

            return hostConnectionRepo.removeOrder(orderId);
        }
    }

    /**
     * Serializes the config with Gson to UTF-8 JSON bytes and overwrites "KEY_HOST_INFO". The four
     * cache exceptions are logged and swallowed, so callers are not told that a write failed.
     * Exception types other than these four are not caught here.
     */
    @Override public void saveLocalHostInfo(HostConfig hostInfo) {
        Intrinsics.checkNotNullParameter(hostInfo, "hostInfo");
        try {
            Cache cache = this.gCache;
            String json = this.gson.toJson(hostInfo);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(hostInfo)");
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            cache.put("KEY_HOST_INFO", bytes);
        } catch (DiskIoOnMainThreadException e) {
            AppLog.logException((Throwable) e);
        } catch (IOException e2) {
            AppLog.logException((Throwable) e2);
        } catch (InvalidKeyException e3) {
            AppLog.logException((Throwable) e3);
        } catch (FileLockedException e4) {
            AppLog.logException((Throwable) e4);
        }
    }

    /**
     * Removes the same key that saveLocalHostInfo writes and loadCachedHostInfo reads; any
     * exception is only logged.
     */
    private final void clearHostInfo() {
        try {
            this.gCache.remove("KEY_HOST_INFO");
        } catch (Exception e) {
            AppLog.logException((Throwable) e);
        }
    }

    /**
     * Reads lazily on subscription and emits the decoded HostConfig. A missing entry or any
     * Exception while reading or parsing gives null, so a cache problem does not become an error
     * in getHostInfo's fallback.
     */
    private final Observable<HostConfig> loadCachedHostInfo() {
        Observable observable = Observable.fromCallable(new Callable<HostConfig>() {

            @Override
            public HostConfig call() {
                try {
                    byte[] data = gCache.get("KEY_HOST_INFO");
                    if (data != null) {
                        return (HostConfig) gson.fromJson(new String(data, Charsets.UTF_8), HostConfig.class);
                    }
                } catch (Exception e) {
                    AppLog.logException((Throwable) e);
                }
                return null;
            }
        });

        Intrinsics.checkNotNullExpressionValue(observable, "fromCallable {\n         \u2026omCallable null\n        }");
        return (Observable) observable;
    }

    /**
     * Update host info in the latest [ShopSettings]/compact Setting in Cache
     * to make sure it would be the current one
     */
    private final void updateCompactSetting(HostConfig hostInfo) {

        try {
            // The key is "COMPACT_SETTING" followed by LoginSession.getIssuedAt(), so each login
            // session has its own entry. Only an existing entry is rewritten: its hostInfo is
            // replaced and the rest is kept as parsed, and nothing is created when the session has
            // no cached settings.
            final String key = "COMPACT_SETTING" + LoginSession.getIssuedAt();
            byte[] data = gCache.get(key);
            if (data != null) {
                ShopSettings setting = gson.fromJson(new String(data, StandardCharsets.UTF_8), ShopSettings.class);
                ShopSettings settingToUpdate = setting;
                settingToUpdate.hostInfo = hostInfo;
                gCache.put(key, gson.toJson(settingToUpdate).getBytes(StandardCharsets.UTF_8));
            }

        } catch (Exception e) {
            AppLog.logException((Throwable) e);
        }
    }
}
