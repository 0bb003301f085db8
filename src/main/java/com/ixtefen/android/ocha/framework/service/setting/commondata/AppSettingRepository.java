/*
 * Keeps the Airpay toggle flags in memory and in a key-value cache, stored as JSON under
 * "APP_SETTING" plus the login session's issued-at value, so each session reads its own entry. The
 * first read or save loads that entry into the cachedSetting field. A new ToggleFlags is used
 * instead when nothing is stored or the read fails. A save copies only the enabled and selected
 * flags into that field, writes it back, and posts an AppSettingChangedEvent on the event bus.
 * Status streams pass that event on to their subscribers as the next value.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.AppSettingChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.AirpayDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func0;
import rx.functions.Func1;

public class AppSettingRepository extends BaseDbService implements AirpayDataStore {

    private Cache cache;
    private Gson gson;
    /**
     * Null until loadCache first runs. Saves change this same object in place, so anyone already
     * holding it sees later flag changes too.
     */
    private ToggleFlags cachedSetting;

    public AppSettingRepository(Cache cache, Gson gson, DbSession dbSession, EventBus eventBus) {
        super(dbSession, eventBus);
        this.cache = cache;
        this.gson = gson;
    }

    @Override
    public Observable<ToggleFlags> fetchAirpayInfo() {
        // The null check runs when fetchAirpayInfo is called, but fromCallable delays the cache
        // read until subscription, on whatever scheduler subscribes.
        if (cachedSetting == null) {
            return Observable.fromCallable((Callable<ToggleFlags>) new Func0<ToggleFlags>() {
                @Override
                public ToggleFlags call() {
                    loadCache();
                    return cachedSetting;
                }
            });
        } else {
            // Emits the object held at call time; later saves change its flags in place.
            return Observable.just(cachedSetting);
        }
    }

    // Emits the current setting, then every setting posted through the event bus.
    @Override
    public Observable<ToggleFlags> fetchAirpayStatus() {
        if (cachedSetting == null) {
            // The flatMap argument is the object loadCache just stored in cachedSetting, so
            // emitting the field below gives that same value.
            return fetchAirpayInfo().flatMap(new Func1<ToggleFlags, Observable<ToggleFlags>>() {
                @Override
                public Observable<ToggleFlags> call(ToggleFlags toggleFlags) {
                    // LATEST backpressure keeps only the newest flags when the consumer falls
                    // behind the event bus.
                    return Observable.create(new Action1<Emitter<ToggleFlags>>() {
                        @Override
                        public void call(final Emitter<ToggleFlags> emitter) {
                            emitter.onNext(cachedSetting);
                            // Passes on each event's flags. Completion or an error on the bus
                            // subscription also ends this stream.
                            final Subscription subscription = communication.subscribe(AppSettingChangedEvent.class, new Subscriber<AppSettingChangedEvent>() {
                                @Override
                                public void onNext(AppSettingChangedEvent appSettingChangedEvent) {
                                    emitter.onNext(appSettingChangedEvent.toggleFlags);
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
                            // Removes the bus subscription when the downstream unsubscribes, so a
                            // dead stream leaves no subscriber registered on the bus.
                            emitter.setCancellation(new Cancellable() {
                                @Override
                                public void cancel() throws Exception {
                                    communication.unsubscribe(AppSettingChangedEvent.class, subscription);
                                }
                            });
                        }
                    }, Emitter.BackpressureMode.LATEST);
                }
            });
        } else {
            // Same stream as above, without the cache load, because cachedSetting is already
            // filled.
            return Observable.create(new Action1<Emitter<ToggleFlags>>() {
                @Override
                public void call(final Emitter<ToggleFlags> emitter) {
                    emitter.onNext(cachedSetting);
                    final Subscription subscription = communication.subscribe(AppSettingChangedEvent.class, new Subscriber<AppSettingChangedEvent>() {
                        @Override
                        public void onNext(AppSettingChangedEvent appSettingChangedEvent) {
                            emitter.onNext(appSettingChangedEvent.toggleFlags);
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
                    emitter.setCancellation(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            communication.unsubscribe(AppSettingChangedEvent.class, subscription);
                        }
                    });
                }
            }, Emitter.BackpressureMode.LATEST);
        }


    }

    @Override
    public Observable<Boolean> saveAirpayInfo(final ToggleFlags toggleFlags) {
        // persistSetting runs only on subscription. Cache write failures are logged inside it, so
        // true is still emitted.
        return Observable.fromCallable((Callable<Boolean>) new Func0<Boolean>() {
            @Override
            public Boolean call() {
                persistSetting(toggleFlags);
                return true;
            }
        });
    }


    private void loadCache() {
        try {
            // The key includes LoginSession.getIssuedAt(), so an entry written under another
            // issued-at value is not found here and default flags are used.
            byte[] data = cache.get("APP_SETTING" + LoginSession.getIssuedAt());
            if (data == null) {
                cachedSetting = new ToggleFlags();
            } else {
                cachedSetting = gson.fromJson(new String(data), ToggleFlags.class);
            }
        } catch (Exception e) {
            cachedSetting = new ToggleFlags();
        }
    }

    private void persistSetting(ToggleFlags settingNeedsUpdate) {

        // Loads first so the save updates the stored object, not a fresh default.
        if (cachedSetting == null) {
            loadCache();
        }

        // Only enabled and selected are copied; any other ToggleFlags fields keep the values
        // already in cachedSetting.
        cachedSetting.enabled = settingNeedsUpdate.enabled;
        cachedSetting.selected = settingNeedsUpdate.selected;

        try {
            cache.put("APP_SETTING" + LoginSession.getIssuedAt(), gson.toJson(cachedSetting).getBytes());
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // Posted even when the cache write failed, so subscribers still get the updated in-memory
        // flags.
        communication.post(new AppSettingChangedEvent(cachedSetting));
    }
}
