/*
 * Serves shop settings, trying the server first and falling back to a per-shop cache entry.
 * fetchShopSettings asks SettingRequest for the compact setting with version 0. When the reply
 * carries a setting, it merges that into the cache entry keyed "COMPACT_SETTING" plus the shop id,
 * saves any host config through HostInfoDataStore, and emits the server's setting. An error on
 * that path switches to fetchShopSettingsByType. That method reads the same cache entry and fills
 * in empty email settings, so its result always has non-null emailSettings and emails.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import rx.Observable;
import rx.functions.Func1;

public final class CompactSettingRepository implements ShopSettingQueryStore {

    private final SettingRequest settingRequest;
    private final Cache cache;
    private final Gson gson;

    private final HostInfoDataStore hostInfoStore;

    public CompactSettingRepository(
        Cache gCache,
        Gson gson,
        SettingRequest settingRequest,
        HostInfoDataStore hostInfoDataStore
    ) {
        this.cache = gCache;
        this.gson = gson;
        this.settingRequest = settingRequest;
        this.hostInfoStore = hostInfoDataStore;
    }

    @Override
    public Observable<ShopSettings> fetchShopSettings(final long shopId){
        CompactSettingRepository self = this;
        // Version 0 is sent on every call. A reply with a null compactSetting maps to null, and
        // nothing is cached or saved.
        Observable observable = this.settingRequest.fetchSetting(0).map((Func1) (Func1<CompactSettingGetReply, ShopSettings>) reply -> {
            ShopSettings setting = null;
            if (reply.compactSetting != null) {
                setting = reply.compactSetting;
                // The merge inside cacheSetting changes only what is stored; the value emitted
                // here is still the server's setting.
                self.cacheSetting(setting, shopId);
                HostConfig hostConfig = reply.compactSetting.hostInfo;
                if (hostConfig != null) {
                    HostInfoDataStore hostInfoDataStore = self.hostInfoStore;
                    HostConfig hostInfo = reply.compactSetting.hostInfo;
                    hostInfoDataStore.saveLocalHostInfo(hostInfo);
                }
            }
            return setting;
        });
        // An error from the request or from saveLocalHostInfo is logged and replaced by the cached
        // copy for this shop.
        observable = observable.onErrorResumeNext((Func1) ((Func1<Throwable, Observable<? extends ShopSettings>>) throwable->{
            AppLog.logVerbose(throwable.getMessage());
            return self.fetchShopSettingsByType(shopId);
        }));
        return observable;
    }

    // Merges the fetched setting into the cached copy for this shop and stores the result.
    private void cacheSetting(ShopSettings setting, long shopId) {
        try {
            // Key example: shop id 42 gives COMPACT_SETTING42, the same key
            // fetchShopSettingsByType reads.
            byte[] data = this.cache.get(Intrinsics.stringPlus("COMPACT_SETTING", shopId));
            ShopSettings save = null;
            if (data != null) {
                Gson gson = this.gson;
                Object fromJson = gson.fromJson(new String(data, Charsets.UTF_8), ShopSettings.class);
                save = (ShopSettings) fromJson;
            }
            // Only featureSettings, hostInfo and shopProfile come from the server; every other
            // field, such as emailSettings, keeps its cached value. With no cache entry, the
            // server setting is stored as it is.
            if (save != null) {
                save.featureSettings = setting.featureSettings;
                save.hostInfo = setting.hostInfo;
                save.shopProfile = setting.shopProfile;
                setting = save;
            }
            byte[] bytes = this.gson.toJson(setting).getBytes(Charsets.UTF_8);
            this.cache.put(Intrinsics.stringPlus("COMPACT_SETTING", shopId), bytes);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public Observable<ShopSettings> fetchShopSettingsByType(long shopId) {
        CompactSettingRepository self = this;
        // Wrapping the id in just and concatMap delays the cache read until subscription.
        Observable result = Observable.just(shopId).concatMap((Func1) (Func1<Long, Observable<ShopSettings>>) id -> {
            ShopSettings setting = new ShopSettings();
            try {
                byte[] data = self.cache.get(Intrinsics.stringPlus("COMPACT_SETTING", id));
                if (data != null) {
                    Object fromJson = self.gson.fromJson(new String(data, Charsets.UTF_8), ShopSettings.class);
                    // A null result keeps the default setting.
                    if (fromJson != null) {
                        setting = (ShopSettings) fromJson;
                    }
                }
            } catch (Exception e) {}

            // A default or cached setting may lack email settings; both levels are filled so
            // callers can use the emails list without null checks.
            if (setting.emailSettings == null) {
                setting.emailSettings = new EmailSettings();
            }
            if (setting.emailSettings.emails == null) {
                setting.emailSettings.emails = (List) new ArrayList();
            }
            return Observable.just(setting);
        });

        return result;
    }
}
