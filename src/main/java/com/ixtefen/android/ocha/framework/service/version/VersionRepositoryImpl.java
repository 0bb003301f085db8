package com.ixtefen.android.ocha.framework.service.version;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.commondata.model.CommonDataVersion;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;

import java.util.List;

import rx.Observable;

/**
 * The data versions: the server's, asked for at each sync, and the ones of the data stored here,
 * kept in the shop database under the names the repositories store them by (SyncKeys; the shared
 * lists under "COMMON_DATA_" and their type id).
 */
public class VersionRepositoryImpl extends BaseDbService implements CommonDataVersionDataStore {

    private static final String COMMON_DATA_PREFIX = "COMMON_DATA_";

    private final VersionApi versionApi;

    public VersionRepositoryImpl(DbSession session, EventBus communication, VersionApi versionApi) {
        super(session, communication);
        this.versionApi = versionApi;
    }

    @Override
    public Observable<List<CommonDataVersion>> getVersions() {
        return versionApi.getVersions();
    }

    @Override
    public void setVersion(CommonDataVersionType type, long version) {
        putLongSetting(COMMON_DATA_PREFIX + type.id, version);
    }

    @Override
    public long getVersion(CommonDataVersionType type) {
        return getLongSetting(COMMON_DATA_PREFIX + type.id);
    }

    @Override
    public long getVersionNumber(String type) {
        return getLongSetting(type);
    }

    @Override
    public long getVersionByName(String typeName) {
        return getLongSetting(typeName);
    }
}
