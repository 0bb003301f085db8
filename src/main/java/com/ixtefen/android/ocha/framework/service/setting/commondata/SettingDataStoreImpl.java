/*
 * Keeps the shop's settings in three layers: a ShopSettings object held in memory, a Gson-encoded
 * copy in the disk Cache keyed by "COMPACT_SETTING" plus the login session's issued-at value, and
 * the server reached through SettingRequest against a stored setting version. Reads try memory
 * first, then disk, then a versioned server fetch. Writes go to the server, and when the error is
 * a NetworkException with code -1 the request is merged locally as dirty instead.
 * cacheShopSettings is where merging happens: it compares the dual-screen ad settings and posts
 * events, merges each section into cachedSetting, saves it to disk and posts ShopSettingsEvent,
 * which getSettingStream passes on to its subscribers. Several of the remaining methods wrap a
 * single server call and map its ApiResponse to isSuccess().
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ShopInfoEvent;
import com.ixtefen.android.ocha.domain.communication.event.ShopSettingsEvent;
import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdNameListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdSettingEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ReceiptSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingVersionReply;
import com.ixtefen.android.ocha.framework.utils.ImageUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func0;
import rx.functions.Func1;

public class SettingDataStoreImpl extends BaseDbService implements ShopSettingDataStore {
    /**
     * Used as the tag for the AppLogger calls in this class.
     */
    public static String TAG = "SettingDataStoreImpl";
    /**
     * Used only by refreshBillPage and refreshStandbyPage, each of which writes -1 through one of
     * its setters.
     */
    private DualScreenAdPreferences dualScreenService;
    /**
     * Disk store for the encoded settings ("COMPACT_SETTING" + issued-at), the host config
     * ("KEY_HOST_INFO") and the single-byte flag ("CASH_DRAWER_SWITCH_" + issued-at);
     * loadLocalSetting shows that get can throw DiskIoOnMainThreadException.
     */
    private Cache cache;
    private Gson gson;
    private SettingRequest settingRepository;
    // Local memory cache
    private ShopSettings cachedSetting;
    private OrderDataStore orderRepository;
    private HostInfoDataStore hostInfoInteractor;
    /**
     * True until the first ensureStandbySynced call posts the standby ad state; after that it
     * stays false for the life of this instance, so the sync runs once.
     */
    private boolean pendingStandbySync = true;


    /**
     * communication is handed to BaseDbService and is used here through the inherited field of
     * that name, for both posting and subscribing to events.
     */
    public SettingDataStoreImpl(DualScreenAdPreferences dualScreenService, Cache cache, Gson gson,
                                DbSession dbSession, EventBus communication,
                                SettingRequest settingRepository,
                                OrderDataStore orderRepository,
                                HostInfoDataStore hostInfoInteractor) {
        super(dbSession, communication);
        this.dualScreenService = dualScreenService;
        this.cache = cache;
        this.gson = gson;
        this.settingRepository = settingRepository;
        this.orderRepository = orderRepository;
        this.hostInfoInteractor = hostInfoInteractor;
    }

    @Override
    public Observable<Boolean> fetchSettings() {
        // The disk copy is loaded first. If there is none, the stored version is reset to 0, so
        // refreshSetting sends version 0 and cannot take its up-to-date shortcut, which requires a
        // nonzero version.
        return loadLocalSettingAsync().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean hasCachedLocal) {
                if(!hasCachedLocal){
                    putLongSetting(SyncKeys.SyncType.SETTING_VERSION, 0L);
                }
                // Only a NetworkException with error code -1 falls back to the disk copy, and the
                // result then only says whether that copy loaded. Any other error reaches the
                // subscriber unchanged.
                return refreshSetting().onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Fallback to local data on network error
                        if (throwable instanceof NetworkException
                                && ((NetworkException) throwable).getErrorCode() == -1) {
                            return loadLocalSettingAsync();
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        });
    }

    @Override
    public Observable<ShopSettings> getCachedShopSettings() {
        // The field is read once into a local, so the null check and the emitted value agree. When
        // it is null, fetchSettings runs and each later stage re-reads cachedSetting, which may
        // still be null if nothing loaded. onErrorReturn turns a load failure into an emission
        // instead of an error.
        ShopSettings cached = cachedSetting;
        if (cached == null) {
            return fetchSettings()
                    .map(new Func1<Boolean, ShopSettings>() {
                        @Override
                        public ShopSettings call(Boolean loaded) {
                            return cachedSetting;
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, ShopSettings>() {
                        @Override
                        public ShopSettings call(Throwable t) {
                            return cachedSetting;
                        }
                    })
                    .switchMap(new Func1<ShopSettings, Observable<ShopSettings>>() {
                        @Override
                        public Observable<ShopSettings> call(ShopSettings shopSettings) {
                            return Observable.just(cachedSetting);
                        }
                    });
        }
        return Observable.just(cached);
    }

    @Override
    public Observable<ShopSettings> getSettingStream() {
        // Setting not loaded yet
        if (cachedSetting == null) {
            // Loads the same way as getCachedShopSettings, then switches into a live stream built
            // like the one below, so the first emission is whatever the load left in
            // cachedSetting.
            return fetchSettings()
                    .map(new Func1<Boolean, ShopSettings>() {
                        @Override
                        public ShopSettings call(Boolean loaded) {
                            return cachedSetting;
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, ShopSettings>() {
                        @Override
                        public ShopSettings call(Throwable t) {
                            return cachedSetting;
                        }
                    })
                    .switchMap(new Func1<ShopSettings, Observable<? extends ShopSettings>>() {
                        @Override
                        public Observable<? extends ShopSettings> call(ShopSettings shopSettings) {
                            // Each subscriber gets its own EventBus subscription. With
                            // BackpressureMode.LATEST, a slow consumer skips intermediate settings
                            // and receives only the newest one.
                            return Observable.create(new Action1<Emitter<ShopSettings>>() {
                                @Override
                                public void call(final Emitter<ShopSettings> emitter) {
                                    // Emit current setting
                                    emitter.onNext(cachedSetting);
                                    // Listen for future changes
                                    final rx.Subscription subscription = communication
                                            .subscribe(ShopSettingsEvent.class,
                                                    new rx.Subscriber() {

                                                        @Override
                                                        public void onNext(Object o) {
                                                            final ShopSettingsEvent event = (ShopSettingsEvent) o;
                                                            // Every active stream writes the event's settings
                                                            // back into the shared field, so cachedSetting
                                                            // follows the latest ShopSettingsEvent even if it
                                                            // was posted without going through
                                                            // cacheShopSettings.
                                                            cachedSetting = event.shopSettings;
                                                            emitter.onNext(cachedSetting);
                                                        }

                                                        @Override
                                                        public void onCompleted() {
                                                            emitter.onCompleted();
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            emitter.onError(e);
                                                        }
                                                    });
                                    // Un-subscribe EventBus when stream un-subscribed
                                    emitter.setCancellation(new Cancellable() {
                                        @Override
                                        public void cancel() throws Exception {
                                            communication
                                                    .unsubscribe(ShopSettingsEvent.class,
                                                            subscription);
                                        }
                                    });
                                }
                            }, Emitter.BackpressureMode.LATEST);
                        }
                    });
        }
        // The current value is emitted at subscription time, not at creation time. Without the
        // cancellation below, the EventBus subscription would keep pushing events into an emitter
        // nobody listens to.
        return Observable.create(new Action1<Emitter<ShopSettings>>() {
            @Override
            public void call(final Emitter<ShopSettings> emitter) {
                // Emit current setting
                emitter.onNext(cachedSetting);
                // Listen for future changes
                final rx.Subscription subscription = communication
                        .subscribe(ShopSettingsEvent.class,
                                new rx.Subscriber() {

                                    @Override
                                    public void onNext(Object o) {
                                        final ShopSettingsEvent event = (ShopSettingsEvent) o;
                                        cachedSetting = event.shopSettings;
                                        emitter.onNext(cachedSetting);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        emitter.onError(e);
                                    }
                                });
                // Un-subscribe EventBus when stream un-subscribed
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication
                                .unsubscribe(ShopSettingsEvent.class,
                                        subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    @Override
    public Observable<Boolean> updateShopSettings(final ShopSettings shopSettings) {
        // On success, saveShopSettings has already merged the server's reply as clean data. On a
        // NetworkException with code -1, saveSettingOffline merges the request itself with the
        // dirty flags set and reports true. Every other error propagates.
        return saveShopSettings(shopSettings)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        if (throwable instanceof NetworkException
                                && ((NetworkException) throwable).getErrorCode() == -1) {
                            // Network unavailable, save locally as dirty
                            return saveSettingOffline(shopSettings);
                        }
                        return Observable.error(throwable);
                    }
                });
    }


    @Override
    public Observable<Boolean> saveTaxInfo(final TaxInfo taxInfo) {
        // A local snapshot is taken so the branch test and the profile access below see the same
        // object even if the field changes meanwhile.
        final ShopSettings cachedSetting = this.cachedSetting;
        if (cachedSetting == null) {
            return fetchSettings().flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean loaded) {
                    // This retries after loading, using whatever fetchSettings left in
                    // cachedSetting. If nothing could be loaded, the result is false.
                    if (SettingDataStoreImpl.this.cachedSetting == null) {
                        return Observable.just(false);
                    }
                    return saveTaxInfo(taxInfo);
                }
            });
        } else {
            // The profile passed to applyTaxInfo and sent is the same object held by
            // cachedSetting, not a copy. The new ShopSettings carries only that section, and the
            // others stay null.
            final ShopProfile shopProfile = cachedSetting.shopProfile;
            shopProfile.applyTaxInfo(taxInfo);
            final ShopSettings newSetting = new ShopSettings();
            newSetting.shopProfile = shopProfile;
            return updateShopSettings(newSetting);
        }
    }

    @Override
    public Observable<Boolean> isShopSettingEnabled(String newEmail) {
        // Asks the server to verify newEmail. Only a successful reply with a version above 0
        // triggers fetchSettings, whose Boolean becomes the result; any other reply gives false.
        return settingRepository.requestEmailVerification(newEmail).flatMap(new Func1<SettingVersionReply, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(SettingVersionReply reply) {
                if (reply.isSuccess() && reply.version > 0) {
                    return fetchSettings();
                }
                return Observable.just(false);
            }
        });
    }


    @Override
    public Observable<Boolean> saveReceiptSettings(final ReceiptSettings receiptSettings, final List<ShopSettingValue> shopSettingValues) {
        // The image encoding runs inside fromCallable, so it happens on whichever scheduler the
        // caller subscribes on. Only a logo marked ImageDataAction.UPDATE with a non-empty path
        // that does not start with "http" is encoded. Remote URLs and other actions pass through
        // unchanged.
        return Observable.fromCallable(new Callable<ReceiptSettings>() {
            @Override
            public ReceiptSettings call() throws Exception {
                if (receiptSettings.logoData != null
                        && receiptSettings.logoData.action == ImageDataAction.UPDATE.id) {
                    final String originalPath = receiptSettings.logoData.path;
                    if (!TextUtils.isEmpty(originalPath) && !originalPath.startsWith("http")) {
                        final String base64 = ImageUtils.toBase64(originalPath);
                        // An empty encoding fails the whole save with ImageFailedException before
                        // any request is sent.
                        if (TextUtils.isEmpty(base64)) {
                            throw new ImageFailedException(String.format("Image %s failed to generate base64", originalPath));
                        }
                        // Name the logo after the current timestamp
                        receiptSettings.logoData.path = System.currentTimeMillis() + ".jpg";
                        // receiptSettings is changed in place. After the call, the caller's object
                        // holds the generated name (currentTimeMillis followed by ".jpg") and the
                        // base64 content instead of the local file path.
                        receiptSettings.logoData.content = base64;
                    }
                }
                return receiptSettings;
            }
        }).flatMap(new Func1<ReceiptSettings, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ReceiptSettings receiptSettings) {
                final ShopSettings shopSettings = new ShopSettings();
                shopSettings.receiptSettings = receiptSettings;
                // Misc values are copied into a new list only when there is at least one. A null
                // or empty list leaves miscSettings null, so the request carries no misc section.
                if (shopSettingValues != null && !shopSettingValues.isEmpty()) {
                    shopSettings.miscSettings = new ArrayList<>();
                    shopSettings.miscSettings.addAll(shopSettingValues);
                }
                return updateShopSettings(shopSettings);
            }
        });
    }

    @Override
    public void clearCache() {
        // Drops only the memory copy. The disk copy, the stored version and pendingStandbySync are
        // kept, so the next read through fetchSettings reloads from disk.
        cachedSetting = null;
    }

    @Override
    public Observable<Boolean> refreshSetting() {
        // Reads the stored version, asks the server for the setting relative to that version, and
        // then decides what to do from the reply's version.
        return Observable.fromCallable((Callable) new Func0<Long>() {
            @Override
            public Long call() {
                // Locally stored setting version
                return getLongSetting(SyncKeys.SyncType.SETTING_VERSION);
            }
        }).flatMap(new Func1<Long, Observable<CompactSettingGetReply>>() {
            @Override
            public Observable<CompactSettingGetReply> call(Long version) {
                return settingRepository.fetchSetting(version);
            }
        }).flatMap(new Func1<CompactSettingGetReply, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(CompactSettingGetReply reply) {
                // Example: stored 12 and reply 12 means nothing is merged; the result is true if
                // memory already holds a setting, otherwise the disk copy is reloaded. A reply
                // version of 0 never takes this path, even when the stored version is also 0.
                if (getLongSetting(SyncKeys.SyncType.SETTING_VERSION) == reply.settingVersion
                        && reply.settingVersion != 0) {
                    return cachedSetting != null ?
                            Observable.just(true) :  // Already fetched local
                            loadLocalSettingAsync();
                }
                // On any other version, the reply's setting (if present) is merged as clean data.
                // The stored version is advanced to the reply's version even when compactSetting
                // is null.
                if (reply.compactSetting != null) {
                    // Would replace local cache, if compactSetting is not null
                    cacheShopSettings(reply.compactSetting, false);
                }
                putLongSetting(SyncKeys.SyncType.SETTING_VERSION, reply.settingVersion);
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> saveShopSettings(final ShopSettings shopSettings) {
        // true means the server returned a setting and it was merged as clean into memory and
        // disk. false means the reply had none and nothing local changed. Request failures come
        // out as errors, which updateShopSettings handles.
        return settingRepository.saveSetting(shopSettings).map(new Func1<CompactSettingGetReply, Boolean>() {
            @Override
            public Boolean call(CompactSettingGetReply compactSettingGetReply) {
                if (compactSettingGetReply.compactSetting != null) {
                    // Would replace local cache, if compactSetting is not null
                    cacheShopSettings(compactSettingGetReply.compactSetting, false);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public Observable<Boolean> saveFeatureSettings(final ShopSettings shopSettings) {
        // This sends the same save request as saveShopSettings but never writes the reply
        // locally. The result only tells whether a compact setting came back.
        return settingRepository.saveSetting(shopSettings).map(new Func1<CompactSettingGetReply, Boolean>() {
            @Override
            public Boolean call(CompactSettingGetReply compactSettingGetReply) {
                if (compactSettingGetReply.compactSetting != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Merges the caller's own request with isDirty true. It runs inside fromCallable, so the disk
     * work in cacheShopSettings happens on the subscribing scheduler. It reports true once the
     * merge returns, because cacheShopSettings logs its storage errors instead of throwing them.
     */
    private Observable<Boolean> saveSettingOffline(final ShopSettings shopSettings) {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                cacheShopSettings(shopSettings, true);
                return true;
            }
        });
    }

    /**
     * Returns null both when no host config is stored and when reading or parsing fails, and
     * cacheShopSettings passes that null straight to isSameHost. Bytes are decoded with new
     * String(data), matching the getBytes() used when writing.
     */
    private HostConfig loadHostInfo() {
        try {
            byte[] data = cache.get("KEY_HOST_INFO");
            if (data == null) {
                return null;
            } else {
                return gson.fromJson(new String(data), HostConfig.class);
            }
        } catch (Exception e) {
            AppLog.logException(e);
            return null;
        }
    }

    @Override
    public void cacheShopSettings(final ShopSettings shopSettings, boolean isDirty) {
        // The one-time standby sync runs first and uses whatever cachedSetting holds at that
        // moment, which may be null.
        ensureStandbySynced();
        // The ad comparison reads the disk copy, not memory. loadDualScreenSettingFromLocal also
        // replaces cachedSetting with the decoded disk copy, so the merge below starts from the
        // disk state whenever one is stored.
        if (shopSettings != null) {
            AppLogger.info(TAG,"cacheShopSettings()->new setting is not null");
            DualScreenSettingInfo newDualScreenSettingInfo = shopSettings.dualScreenSettingInfo;
            notifyDualScreenChanges(loadDualScreenSettingFromLocal(),newDualScreenSettingInfo);
        } else {
            AppLogger.info(TAG,"cacheShopSettings()->new setting is null");
            notifyDualScreenChanges(loadDualScreenSettingFromLocal(), null);
        }
        // Load local cache
        if (cachedSetting == null) {
            // Load from local storage, this may cause Disk IO
            try {
                loadLocalSetting();
            } catch (Exception e) {
                AppLog.logException(e);
            }
            // If neither memory nor disk held a setting, merging starts from an empty
            // ShopSettings, so the section updates below have an object to write into.
            if (cachedSetting == null) {
                cachedSetting = new ShopSettings();
            }
        }
        // Update local memory cache
        if (shopSettings.shopProfile != null) {
            if (cachedSetting.shopProfile == null) {
                cachedSetting.shopProfile = shopSettings.shopProfile;
            } else {
                cachedSetting.shopProfile.mergeFrom(shopSettings.shopProfile);
            }
            cachedSetting.shopProfile.dirty = isDirty;
        }
        if (shopSettings.emailSettings != null) {
            if (cachedSetting.emailSettings == null) {
                cachedSetting.emailSettings = shopSettings.emailSettings;
            } else {
                cachedSetting.emailSettings.mergeEmails(shopSettings.emailSettings);
            }
            cachedSetting.emailSettings.dirty = isDirty;
        }
        if (shopSettings.receiptSettings != null) {
            cachedSetting.receiptSettings = shopSettings.receiptSettings;
            cachedSetting.receiptSettings.dirty = isDirty;
        }
        cachedSetting.mergeFeatureSettings(shopSettings.featureSettings);
        // Host info is replaced only when it is new or differs in IP, port, enable switch or
        // isPreviuosHost. Example: same IP and port with the switch flipped counts as a change.
        // Only then is refreshHost started; it takes the first emission and only logs failures, so
        // this merge does not wait for it.
        if (shopSettings.hostInfo != null &&
                (cachedSetting.hostInfo == null ||
                        !shopSettings.hostInfo.hostIP.equals(cachedSetting.hostInfo.hostIP) ||
                        shopSettings.hostInfo.hostPort != cachedSetting.hostInfo.hostPort ||
                        shopSettings.hostInfo.hostEnableSwitch != cachedSetting.hostInfo.hostEnableSwitch ||
                        shopSettings.hostInfo.isPreviuosHost != cachedSetting.hostInfo.isPreviuosHost)) {
            cachedSetting.hostInfo = shopSettings.hostInfo;
            hostInfoInteractor.refreshHost(shopSettings.hostInfo).take(1).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    AppLogger.error(TAG, "refreshHost failed, %s", throwable.getMessage());
                }
            });
        }
        // Misc values merge with the same dirty flag. The order cleanup below uses the receipt
        // count of the already merged setting, so it sees this update.
        cachedSetting.mergeMiscSettings(shopSettings.miscSettings, isDirty);
        // Deletes orders by status
        orderRepository.deleteOrdersByStatus(cachedSetting.getReceiptCount());

        // Dual-screen info is replaced only when the incoming setting carries it, so an update
        // without it leaves the stored ad configuration in place.
        if (shopSettings.dualScreenSettingInfo!= null){
            cachedSetting.dualScreenSettingInfo = shopSettings.dualScreenSettingInfo;
        }
        // Storage failures here are logged and skipped. ShopSettingsEvent is still posted
        // afterwards, so memory and subscribers can be ahead of disk.
        try {
            // Update local cache storage
            cache.put("COMPACT_SETTING" + LoginSession.getIssuedAt(),
                    gson.toJson(cachedSetting).getBytes());

            // Save host info
            if (cachedSetting.hostInfo != null) {
                // ShopInfoEvent is posted only when the host differs from the stored one, so
                // merging the same host again is silent. A null host in memory removes the stored
                // entry instead.
                if (!cachedSetting.hostInfo.isSameHost(loadHostInfo())) {
                    cache.put("KEY_HOST_INFO",
                            gson.toJson(cachedSetting.hostInfo).getBytes());
                    communication.post(new ShopInfoEvent(cachedSetting.hostInfo));
                }
            } else {
                cache.remove("KEY_HOST_INFO");
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
        // Emit ShopSettingsEvent, observers will be notified
        communication.post(new ShopSettingsEvent(cachedSetting));
    }

    @Override
    public Boolean getRefreshFlag() {
        try {
            byte[] cashDrawerSwitchData = cache.get("CASH_DRAWER_SWITCH_" + LoginSession.getIssuedAt());
            if (cashDrawerSwitchData != null && cashDrawerSwitchData.length == 1) {
                return cashDrawerSwitchData[0] == 1;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    @Override
    public void refresh() {
        try {
            cache.remove("CASH_DRAWER_SWITCH_" + LoginSession.getIssuedAt());
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public Observable<ApiResponse> fetchSettingsPage(int type, long startTime, long endTime){
        // Returns the repository's ApiResponse stream unchanged; nothing is cached locally.
        return settingRepository.updateRestaurantStatus(type, startTime, endTime);
    }

    private Observable<Boolean> loadLocalSettingAsync() {
        // Any exception from the disk read, including DiskIoOnMainThreadException, is logged and
        // reported as false, the same result as having no stored copy.
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return loadLocalSetting();
                } catch (Exception e) {
                    AppLog.logException(e);
                    return false;
                }
            }
        });
    }

    private boolean loadLocalSetting() throws DiskIoOnMainThreadException {
        // The key includes LoginSession.getIssuedAt(), so each login session reads and writes its
        // own entry and cannot see another session's copy.
        final byte[] settingCacheData = cache.get("COMPACT_SETTING" + LoginSession.getIssuedAt());
        if (settingCacheData == null) {
            return false;
        }
        // cachedSetting is replaced before the one-time standby sync, so that sync posts the ad
        // settings just loaded instead of the defaults.
        this.cachedSetting = gson.fromJson(new String(settingCacheData), ShopSettings.class);
        ensureStandbySynced();
        // Gson can return null, for example for stored JSON "null". That still counts as loaded
        // and returns true, with cachedSetting left null.
        if (this.cachedSetting == null) {
            return true;
        }
        // After a successful decode, emailSettings and its emails list are always non-null, so
        // readers can iterate the emails without null checks.
        if(this.cachedSetting.emailSettings == null) {
            this.cachedSetting.emailSettings = new EmailSettings();
        }
        if(this.cachedSetting.emailSettings.emails == null) {
            this.cachedSetting.emailSettings.emails = new ArrayList<>();
        }
        return true;
    }

    @Override
    public Observable<DualScreenSettingInfo> getDualScreenSettingInfo(){
        return Observable.fromCallable(new Func0<DualScreenSettingInfo>() {
            @Override
            public DualScreenSettingInfo call() {
                return loadDualScreenSettingFromLocal();
            }
        });
    }

    /**
     * Decodes the whole stored setting into cachedSetting and returns only its dual-screen part.
     * Any failure, including a decode that yields null and fails on the field access, is logged
     * and gives null.
     */
    private DualScreenSettingInfo loadDualScreenSettingFromLocal() {
        try {
            AppLogger.info(TAG,"getCurrentThreadName, %s", Thread.currentThread().getName());
            byte[] shopSettingData = cache.get("COMPACT_SETTING" + LoginSession.getIssuedAt());
            if (shopSettingData == null) {
                return null;
            }
            cachedSetting = gson.fromJson(new String(shopSettingData), ShopSettings.class);
            return cachedSetting.dualScreenSettingInfo;
        } catch(Exception e) {
            AppLogger.error(TAG,"loadDualScreenSettingInfoFromLocal failed， %s", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Four cases by nullness. Both present: an event is posted only for each flag or path list
     * that differs. Only the new one: both flags are posted, plus each non-null path list. Only
     * the old one: defaults are posted, both flags true and both lists null. Both null: nothing is
     * posted.
     */
    private void notifyDualScreenChanges(DualScreenSettingInfo old, DualScreenSettingInfo newInfo) {
        if(old != null && newInfo != null){
            AppLogger.info(TAG,"saved billPageUseOcha :%s, newBillPageUseOcha :%s," +
                            " saved billPathList: %s, new billPathList",
                    old.billPageUseOcha, newInfo.billPageUseOcha,
                    old.standbyPathList, newInfo.standbyPathList);
            if (old.billPageUseOcha != newInfo.billPageUseOcha ) {
                postAdSettingEvent(newInfo.billPageUseOcha, DualScreenAdSettingType.BILL_USE_OCHA);
            }

            if (old.standbyUseOcha != newInfo.standbyUseOcha){
                postAdSettingEvent(newInfo.standbyUseOcha, DualScreenAdSettingType.STANDBY_USE_OCHA);
            }

            if (isPathListChanged(old.billPathList, newInfo.billPathList)) {
                postAdPathEvent(newInfo.billPathList,DualScreenAdType.USER_BILL_AD);
            }
            if (isPathListChanged(old.standbyPathList, newInfo.standbyPathList)) {
                postAdPathEvent(newInfo.standbyPathList,DualScreenAdType.USER_STANDBY_AD);
            }
        }else if(old == null && newInfo != null){
            postAdSettingEvent(newInfo.billPageUseOcha,DualScreenAdSettingType.BILL_USE_OCHA);
            postAdSettingEvent(newInfo.standbyUseOcha,DualScreenAdSettingType.STANDBY_USE_OCHA);
            if(newInfo.billPathList != null){
                AppLogger.info(TAG,"saved billpathList :%s, new billpathList :%s",old,newInfo.billPathList);
                postAdPathEvent(newInfo.billPathList,DualScreenAdType.USER_BILL_AD);
            }

            if(newInfo.standbyPathList != null){
                AppLogger.info(TAG,"saved standBypathList :%s, new standBypathList :%s",old,newInfo.standbyPathList);
                postAdPathEvent(newInfo.standbyPathList,DualScreenAdType.USER_STANDBY_AD);
            }

        }else if(old != null && newInfo == null){
            AppLogger.info(TAG,"saved setting is not null and new setting info is null");
            postAdSettingEvent(true,DualScreenAdSettingType.BILL_USE_OCHA);
            postAdSettingEvent(true,DualScreenAdSettingType.STANDBY_USE_OCHA);
            postAdPathEvent(null, DualScreenAdType.USER_STANDBY_AD);
            postAdPathEvent(null, DualScreenAdType.USER_BILL_AD);
        }
    }

    /**
     * Only a bill-page flag event also calls both refresh helpers; a standby flag event is posted
     * without refreshing.
     */
    private void postAdSettingEvent(boolean useOcha, DualScreenAdSettingType adSettingType){
        communication.post(new DualScreenAdSettingEvent(useOcha,adSettingType));
        if(adSettingType == DualScreenAdSettingType.BILL_USE_OCHA){
            refreshBillPage();
            refreshStandbyPage();
        }
    }

    /**
     * Only a bill ad path list triggers refreshBillPage; standby path lists are posted without it.
     */
    private void postAdPathEvent(List<String> pathlist, DualScreenAdType type){
        communication.post(new DualScreenAdNameListEvent(pathlist,type));
        if(type == DualScreenAdType.USER_BILL_AD){
            refreshBillPage();
        }
    }

    /**
     * Posts only the standby flag and standby path list: from cachedSetting when it holds
     * dual-screen info, otherwise flag true and a null list. Bill-page state is not posted here,
     * so the refresh helpers are not called on this path.
     */
    private void ensureStandbySynced() {
        if (pendingStandbySync) {
            if (cachedSetting != null && cachedSetting.dualScreenSettingInfo != null) {
                postAdSettingEvent(cachedSetting.dualScreenSettingInfo.standbyUseOcha, DualScreenAdSettingType.STANDBY_USE_OCHA);
                postAdPathEvent(cachedSetting.dualScreenSettingInfo.standbyPathList, DualScreenAdType.USER_STANDBY_AD);
            } else {
                // no cached ad info, default is show ocah ad.
                postAdSettingEvent(true, DualScreenAdSettingType.STANDBY_USE_OCHA);
                postAdPathEvent(null, DualScreenAdType.USER_STANDBY_AD);
            }
            pendingStandbySync = false;
        }
    }

    /**
     * Compares element by element, so order matters. Examples: [a,b] vs [b,a] is changed; null vs
     * null is unchanged; null vs an empty list is changed, because only one side is null.
     */
    private boolean isPathListChanged(List<String> oldList, List<String> newList) {
        if (oldList != null && newList != null) {
            if (oldList.size() != newList.size()) {
                return true;
            }
            for (int i = 0; i < oldList.size(); i++) {
                if (!oldList.get(i).equals(newList.get(i))) {
                    return true;
                }
            }
            return false;
        }

        return oldList != null || newList != null;
    }

    /**
     * Both refresh helpers only write -1 through a DualScreenAdPreferences setter and post no
     * event.
     */
    private void refreshBillPage(){
        dualScreenService.setBillUserAd(-1);
    }

    private void refreshStandbyPage(){
        dualScreenService.setBillOchaAd(-1);
    }

    @Override
    public Observable<Boolean> sendAirpayActivationRequest (){
        // Maps the reply to its success flag, so a rejected request gives false while a failed
        // request arrives as an error.
        return settingRepository.requestAirpayActivation().flatMap(new Func1<ApiResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ApiResponse data) {
                return Observable.just(data.isSuccess());
            }
        });
    }

    @Override
    public Observable<Boolean> removeSettingValue(String phoneNum) {
        // Sends an OTP for the given phone number through sendOldPhoneOtp and returns the reply's
        // success flag; no local setting is removed or changed.
        return settingRepository.sendOldPhoneOtp(phoneNum).flatMap(new Func1<ApiResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ApiResponse data) {
                return Observable.just(data.isSuccess());
            }
        });    }

    @Override
    public Observable<Boolean> saveSettingValue(String phoneNum){
        // Sends an OTP to the given number through sendNewPhoneOtp; nothing is cached locally, and
        // the result is only the reply's success flag.
        return settingRepository.sendNewPhoneOtp(phoneNum).flatMap(new Func1<ApiResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ApiResponse data) {
                return Observable.just(data.isSuccess());
            }
        });    }

    @Override
    public Observable<Boolean> hasSettingValue(String otp){
        // A rejected OTP gives false, not an error; only a failed request becomes an error.
        return settingRepository.verifyOldPhoneOtp(otp).flatMap(new Func1<ApiResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ApiResponse data) {
                return Observable.just(data.isSuccess());
            }
        });
    }

    @Override
    public Observable<Boolean> updateShopSetting(String newPhoneNum, String otp) {
        // The arguments reach changeOwnerPhone in reverse order, otp first and then the new
        // number. Local settings are not refreshed here.
        return settingRepository.changeOwnerPhone(otp, newPhoneNum).flatMap(new Func1<ApiResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ApiResponse data) {
                return Observable.just(data.isSuccess());
            }
        });
    }
}
