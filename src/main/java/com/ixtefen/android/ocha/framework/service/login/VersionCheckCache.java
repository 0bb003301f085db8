/*
 * Decides which version entry applies to this build, using a fresh server reply when it can and
 * the last saved reply otherwise. checkVersion asks VersionUpdateRemote. On success,
 * fetchVersionCheck picks an entry with selectVersion and saves the reply together with the save
 * time. On any error it logs and falls back to loadCachedVersionCheck, which runs the same
 * selection on the stored copy. selectVersion compares each versionNumber with
 * ServerUrls.flavorIndex and copies the reply's supportStatus and lastSupportDay onto the chosen
 * entry.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateModel;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.VersionUpdateRemote;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

public class VersionCheckCache implements LoginSource {
    /**
     * Holds the save time, stored as the bytes from RoundingUtils.longToBytes.
     */
    private static String cacheTimeKey = "KEY_VERSION_CHECK_CACHE_TIME";
    private static final String KEY_VERSION_CHECK_CACHE = "VERSION_CHECK";
    private Cache cache;
    private Gson gson;
    private VersionUpdateRemote versionCheckRepository;

    public VersionCheckCache(Cache cache, Gson gson, VersionUpdateRemote versionCheckRepository) {
        this.cache = cache;
        this.gson = gson;
        this.versionCheckRepository = versionCheckRepository;
    }

    @Override
    public boolean saveVersionCheck(VersionUpdateModel versionUpdateModel) {
        try {
            // The time is written first. If the second put fails, the time has changed while the
            // older reply is still cached.
            cache.put(cacheTimeKey, RoundingUtils.longToBytes(TimeUtils.now()));
            cache.put(KEY_VERSION_CHECK_CACHE, gson.toJson(versionUpdateModel).getBytes());
            return true;
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            AppLog.logException(e);
        }
        return false;
    }

    @Override
    public Observable<VersionInfo> checkVersion(String deviceId, int appVersion) {
        // onErrorResumeNext also catches exceptions thrown inside the map step of
        // fetchVersionCheck, not only network errors.
        return fetchVersionCheck(deviceId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends VersionInfo>>() {
                    @Override
                    public Observable<? extends VersionInfo> call(Throwable throwable) {
                        AppLog.logException(throwable);
                        return loadCachedVersionCheck();
                    }
                });
    }

    @Override
    public Observable<VersionInfo> loadCachedVersionCheck() {
        return Observable.fromCallable(new Callable<VersionInfo>() {
            @Override
            public VersionInfo call() throws Exception {
                // This stays null when nothing is cached or parsing fails, so the Observable can
                // emit a null VersionInfo and subscribers must allow for it.
                VersionInfo versionInfo = null;
                try {
                    byte[] data = cache.get(KEY_VERSION_CHECK_CACHE);
                    if (data != null) {
                        VersionUpdateModel versionUpdateModel = gson.fromJson(new String(data), VersionUpdateModel.class);
                        versionInfo = selectVersion(versionUpdateModel);
                    }
                } catch (Exception e) {
                    AppLog.logException(e);
                }
                return versionInfo;
            }
        });
    }

    private VersionInfo selectVersion(VersionUpdateModel versionUpdate) {
        VersionInfo result = null;
        if (versionUpdate != null) {
            List<VersionInfo> list = versionUpdate.versionArray;

            if (list != null && list.size() > 0) {
                // The sort is in place, so the model's own versionArray is reordered, and
                // fetchVersionCheck then saves it in that order.
                Collections.sort(list, new Comparator<VersionInfo>() {
                    @Override
                    public int compare(VersionInfo o1, VersionInfo o2) {
                        return o1.versionNumber - o2.versionNumber;
                    }
                });

                // This returns the first entry newer than this build, or the lowest entry if none
                // is newer. With flavorIndex 5 and versions [3,5,7,9], result becomes 3, skips 5,
                // then takes 7 and stops. With [3,5] it stays 3, and with [7,9] it takes 7 at
                // once.
                for (VersionInfo version : list) {
                    if (result == null) {
                        if (version.versionNumber <= ServerUrls.flavorIndex) {
                            result = version;
                        } else {
                            // first version is already newer than this build
                            result = version;
                            break;
                        }
                    } else {
                        // take the next newer version and stop
                        if (version.versionNumber <= ServerUrls.flavorIndex) {
                            continue;
                        } else {
                            result = version;
                            break;
                        }
                    }
                }
            }

            // no version selected: add one newer than this build
            if ((versionUpdate.supportStatus == 2 || versionUpdate.supportStatus == 3)
                    && result == null) {
                result = new VersionInfo();
                result.versionNumber = ServerUrls.flavorIndex + 1;
                versionUpdate.versionArray = new ArrayList<>();
                versionUpdate.versionArray.add(result);
            }

            // Support fields are copied from the top-level reply so the caller needs only the
            // returned entry.
            if (result != null) {
                result.supportStatus = versionUpdate.supportStatus;
                result.lastSupportDay = versionUpdate.lastSupportDay;
            }
        }
        return result;
    }

    private Observable<VersionInfo> fetchVersionCheck(String deviceId) {
        return versionCheckRepository.getVersionCheck(deviceId).map(new Func1<VersionUpdateModel, VersionInfo>() {
            @Override
            public VersionInfo call(VersionUpdateModel versionUpdate) {
                // selectVersion runs before saving, so the saved copy includes its sorting and any
                // synthetic entry.
                VersionInfo result = selectVersion(versionUpdate);

                // save the server response
                if (versionUpdate != null) {
                    saveVersionCheck(versionUpdate);
                }

                return result;
            }
        });
    }
}
