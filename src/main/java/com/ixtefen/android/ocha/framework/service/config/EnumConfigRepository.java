/*
 * Keeps enum value lists in local settings in step with the server. isEnumConfigEnabled reads the
 * stored enum config version and asks ConfigRemote for enums. If the reply's version is higher and
 * carries enums, it saves that version and merges each enum's values into the JSON list stored
 * under the enum's name. getEnumValues reads one of those lists back. isEnumConfigVisible first
 * resets the stored version to 0 so that the next reply counts as newer. All settings reads and
 * writes go through the BaseDbService helpers.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.config.service.EnumValueService;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

public class EnumConfigRepository extends BaseDbService implements EnumValueService {
    /**
     * Remote source of enum config replies, called with the locally stored version.
     */
    private ConfigRemote configRepository;
    /**
     * Turns enum value lists into the JSON strings held in settings, and back again.
     */
    private Gson gson;

    public EnumConfigRepository(DbSession dbSession, EventBus eventBus, ConfigRemote configRepository, Gson gson) {
        super(dbSession, eventBus);
        this.configRepository = configRepository;
        this.gson = gson;
    }

    @Override
    public Observable<Boolean> isEnumConfigEnabled() {
        // The stored version is read on subscription, not when isEnumConfigEnabled is called.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLocalEnumConfigVersion();
            }

            public Long getLocalEnumConfigVersion() {
                return getLongSetting(SyncKeys.SyncType.ENUM_CONFIG_VERSION);
            }
        }).flatMap(new Func1<Long, Observable<EnumConfigResponse>>() {
            @Override
            public Observable<EnumConfigResponse> call(Long enumConfigVersion) {
                return getEnumConfig(enumConfigVersion);
            }

            public Observable<EnumConfigResponse> getEnumConfig(Long localVersion) {
                return configRepository.getEnumConfig(localVersion);
            }

        }).map(new Func1<EnumConfigResponse, Boolean>() {
            @Override
            public Boolean call(EnumConfigResponse enumConfigResponse) {
                return handleEnumConfig(enumConfigResponse);
            }

            public Boolean handleEnumConfig(EnumConfigResponse enumConfig) {
                // The setting is read again here, so the compare uses the value stored when the
                // reply arrives. For example, with 5 stored, a reply at version 6 with enums saves
                // 6 and merges. A reply at 5, or at 6 with no enums, returns false and stores
                // nothing.
                if (getLongSetting(SyncKeys.SyncType.ENUM_CONFIG_VERSION)< enumConfig.enumConfigVersion) {
                    if (enumConfig.enums != null && !enumConfig.enums.isEmpty()) {
                        // The version is written before the merge runs, so it is already advanced
                        // if the merge then ends in an exception.
                        putLongSetting(SyncKeys.SyncType.ENUM_CONFIG_VERSION, enumConfig.enumConfigVersion);
                        // The list here is never null, so mergeEnumData returns true on this path.
                        return mergeEnumData(enumConfig.enums);
                    }
                }
                return false;
            }
        });
    }

    // Merges server enum values with the locally stored ones (server wins on equal value) and saves them sorted by sequence.
    private boolean mergeEnumData(List<EnumConfig> enums) {
        // Only a null list returns false. A list whose enums all lack values still returns true
        // while storing nothing.
        if (enums != null) {
            for (EnumConfig e : enums) {
                // An enum with null or empty values is skipped, and whatever list is stored under
                // its name is left as it is.
                if (e.values!=null && !e.values.isEmpty()) {
                    List<EnumConfig.EnumValue> merged = new ArrayList<>();
                    // Indexes the server values by their value field. If two server entries share
                    // a value, the later one replaces the earlier in the map, but both stay in
                    // merged.
                    HashMap<Integer, EnumConfig.EnumValue> map = new HashMap<>();
                    for (EnumConfig.EnumValue serverValue : e.values) {
                        merged.add(serverValue);
                        map.put(serverValue.value, serverValue);
                    }

                    // The stored list for an enum is keyed by the enum's name, the same key that
                    // getEnumValues reads.
                    String enumValuesJson = getStringSetting(e.name);
                    if (!StringUtils.isEmpty(enumValuesJson)) {
                        try {
                            List<EnumConfig.EnumValue> localValues = gson.fromJson(enumValuesJson, new TypeToken<List<EnumConfig.EnumValue>>() {
                            }.getType());
                            if (localValues != null) {
                                for (EnumConfig.EnumValue localValue : localValues) {
                                    // For example, server values 1 and 2 with local values 2 and 3
                                    // give server 1, server 2 and local 3.
                                    if (map.get(localValue.value) == null) {
                                        merged.add(localValue);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A stored string that fails to parse is logged and then ignored, so
                            // only the server values are saved.
                            AppLog.logException(ex);
                        }
                    }
                    // Collections.sort is stable, so entries with the same sequence keep the
                    // server-before-local order built above.
                    Collections.sort(merged, new Comparator<EnumConfig.EnumValue>() {
                        @Override
                        public int compare(EnumConfig.EnumValue lhs, EnumConfig.EnumValue rhs) {
                            // Subtraction gives ascending sequence order. For example, sequences 3
                            // and 7 give -4, so 3 comes first.
                            return lhs.sequence - rhs.sequence;
                        }
                    });
                    String enumValuesStr = gson.toJson(merged);
                    // The merged list replaces the stored JSON and becomes the local list for the
                    // next merge.
                    putStringSetting(e.name, enumValuesStr);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Observable<List<EnumConfig.EnumValue>> getEnumValues(final String enumKey) {
        // just holds the key given at call time, and the settings read happens on subscription
        // inside map.
        return Observable.just(enumKey).map(new Func1<String, List<EnumConfig.EnumValue>>() {
            @Override
            public List<EnumConfig.EnumValue> call(String key) {
                return loadEnumValues(key);
            }

            public List<EnumConfig.EnumValue> loadEnumValues(String key) {
                String enumValueJson = getStringSetting(key);
                // A missing or empty stored string, or one that fails to parse, gives null, not an
                // empty list.
                if (!StringUtils.isEmpty(enumValueJson)) {
                    try {
                        return gson.fromJson(enumValueJson, new TypeToken<List<EnumConfig.EnumValue>>() {}.getType());
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<Boolean> isEnumConfigVisible() {
        // This write happens at call time, before anyone subscribes. With 0 stored, any reply with
        // a positive version and a non-empty enums list passes the check in handleEnumConfig.
        putLongSetting(SyncKeys.SyncType.ENUM_CONFIG_VERSION, 0);
        return isEnumConfigEnabled();
    }
}
