/*
 * Keeps local table areas and their tables in sync with a remote table service and exposes them as
 * RxJava observables. A download pass reads the stored sync version and fetches changes since it.
 * It merges each area and its tables into the local database through mergeArea and mergeTables,
 * optionally posts each merged area on the event bus, and stores the new version. An upload pass
 * sends areas with their tables and merges the server's returned modification set back in, where
 * server values win and dirty flags are cleared. getActiveArea turns those bus events into a
 * stream, and getAllAreas reads enabled areas with their enabled tables straight from the
 * database.
 */
package com.ixtefen.android.ocha.framework.service.table;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TableAreaEvent;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBTableDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.framework.db.model.DBTableData;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;
import com.ixtefen.android.ocha.framework.service.table.model.TableUploadResponse;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * Implements the table area repository using the database session and event bus held by
 * BaseDbService, plus a TableApi for network calls.
 */
public class TableManagement extends BaseDbService implements TableAreaRepository {
    /**
     * Network client used both to fetch changes and to upload edits; set once in the constructor.
     */
    private TableApi tableApi;

    public TableManagement(DbSession dbSession, EventBus communication, TableApi tableApi) {
        super(dbSession, communication);
        this.tableApi = tableApi;
    }

    /**
     * Nothing runs until subscription, and then the version read, the fetch and every database
     * write happen once per subscriber. Emits one list of merged areas, or null when the response
     * carries no areas. Errors from the setting read or the network call reach the subscriber.
     */
    @Override
    public Observable<List<TableAreaData>> getAreas(final boolean publishEvent) {
        return Observable
                .fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        // The stored version is the last one the server reported, so the server is
                        // asked only for changes after it.
                        return getLongSetting(SyncKeys.SyncType.TABLE_AREA);
                    }
                })
                .flatMap(new Func1<Long, Observable<List<TableAreaData>>>() {
                    @Override
                    public Observable<List<TableAreaData>> call(final Long version) {
                        AppLog.logDebug("TableManagement load all data from NetWork with version:%s ", version);
                        return tableApi.fetchTables(version)
                                .map(new Func1<TableSyncResponse, List<TableAreaData>>() {
                                    @Override
                                    public List<TableAreaData> call(TableSyncResponse response) {
                                        // Only a response with at least one area is merged; an
                                        // empty response at most advances the stored version.
                                        if (response != null && response.areas != null && response.areas.size() >= 1) {
                                            List<TableAreaData> syncData = new ArrayList<TableAreaData>(response.areas.size());
                                            final List<TableAreaResponse> areas = response.areas;

                                            // Sort areas by server id
                                            try {
                                                // Orders areas by ascending serverId. For serverIds
                                                // 7 and 3 the comparator gives 7 - 3 = 4, so 3 comes
                                                // first. The response list is sorted in place, and
                                                // any exception from the sort is logged so that
                                                // merging still goes ahead.
                                                Collections.sort(areas, new Comparator<Object>() {
                                                    @Override
                                                    public int compare(Object lhs, Object rhs) {
                                                        return (int) (((TableAreaResponse) lhs).area.serverId - ((TableAreaResponse) rhs).area.serverId);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                AppLog.logError("TableManagement load all data from Network and resort encounter errors....", e);
                                            }

                                            for (TableAreaResponse areaResponse : areas) {
                                                // Entries without an area or client id cannot be
                                                // matched to local rows, so they are skipped.
                                                if (areaResponse == null || areaResponse.area == null || areaResponse.area.clientId == null) {
                                                    continue;
                                                }

                                                final TableAreaData serverArea = areaResponse.area;
                                                TableAreaData localArea = mergeArea(serverArea, false);
                                                // mergeArea returns null only for an area that is
                                                // absent locally and disabled on the server; such an
                                                // area gets no row, no table merge and no event.
                                                if (localArea == null) {
                                                    continue;
                                                }

                                                // Table Sync
                                                final List<TableData> tables = areaResponse.tables;
                                                // Replaces the area's table list with mergeTables'
                                                // result, which mixes kept local copies with applied
                                                // server tables.
                                                localArea.tables = mergeTables(tables, localArea.clientId, false);

                                                // Receivers see the merged area, and getActiveArea
                                                // forwards these events to its subscribers.
                                                if (publishEvent) {
                                                    communication.post(new TableAreaEvent(localArea));
                                                }

                                                syncData.add(localArea);
                                            }

                                            // The version is saved only after every area has
                                            // merged, so an exception midway leaves the old
                                            // version and the next fetch asks for the same changes
                                            // again.
                                            if (response.version != version) {
                                                putLongSetting(SyncKeys.SyncType.TABLE_AREA, response.version);
                                            }

                                            AppLog.logDebug("TableManagement load from NetWork with response version:%s ", response.version);
                                            return syncData;
                                        } else if (response != null && response.isEmpty()) {
                                            if (response.version != version) {
                                                putLongSetting(SyncKeys.SyncType.TABLE_AREA, response.version);
                                            }
                                        }

                                        AppLog.logDebug("TableManagement load all data from Network with EMPTY response... No need to do anything");
                                        // Subscribers must handle a null list for an empty or
                                        // missing response.
                                        return null;
                                    }
                                });
                    }
                });
    }

    /**
     * Sends the given areas in one request and emits the merged modification set returned by the
     * server. A null or empty input emits null without a network call, and a response with no
     * modifications also emits null.
     */
    public Observable<List<TableAreaData>> uploadDirtyTables(List<TableAreaData> updateTables) {
        return Observable
                .just(updateTables)
                .concatMap(new Func1<List<TableAreaData>, Observable<List<TableAreaData>>>() {
                    @Override
                    public Observable<List<TableAreaData>> call(final List<TableAreaData> dirtyAreas) {
                        if (dirtyAreas == null || dirtyAreas.size() < 1) {
                            return Observable.just((List<TableAreaData>) null);
                        }

                        // Each area is paired with its own tables list, the same shape the server
                        // uses in its responses.
                        List<TableAreaResponse> updateRequest = new ArrayList<>();
                        for (TableAreaData dirtyArea : dirtyAreas) {
                            TableAreaResponse response = new TableAreaResponse();
                            response.area = dirtyArea;
                            response.tables = dirtyArea.tables;

                            updateRequest.add(response);
                        }

                        return tableApi.updateTables(updateRequest)
                                .map(new Func1<TableUploadResponse, List<TableAreaData>>() {
                                    @Override
                                    public List<TableAreaData> call(final TableUploadResponse uploadResponse) {
                                        if (uploadResponse == null || uploadResponse.modSet == null || uploadResponse.modSet.size() <= 0) {
                                            AppLog.logError("TableManagement after upload dirty data to NetWork with NULL response!!! ");
                                            return null;
                                        }

                                        AppLog.logDebug("TableManagement after upload dirty data to NetWork with response modSet size: %s ", uploadResponse.modSet.size());

                                        final List<TableAreaResponse> modSet = uploadResponse.modSet;
                                        List<TableAreaData> modSetActual = new ArrayList<>();
                                        for (TableAreaResponse area : modSet) {
                                            TableAreaData serverArea = area.area;
                                            // true makes the server copy win even over a dirty or
                                            // newer local row, and clears the dirty flag once the
                                            // row is written.
                                            TableAreaData localArea = mergeArea(serverArea, true);
                                            if (localArea == null) {
                                                continue;
                                            }

                                            // When the response has no tables, localArea.tables
                                            // stays as the server object carried it and no table
                                            // rows are touched.
                                            if (area.tables != null && area.tables.size() > 0) {
                                                localArea.tables = mergeTables(area.tables, localArea.clientId, true);
                                            }
                                            modSetActual.add(localArea);
                                        }

                                        return modSetActual;
                                    }
                                });
                    }
                });
    }

    /**
     * Reads from the database only: up to 1000 enabled areas ordered by serverId, each with its
     * enabled tables attached. Emits null when no enabled area exists.
     */
    @Override
    public Observable<List<TableAreaData>> getAllAreas() {
        return Observable
                .fromCallable(new Callable<List<TableAreaData>>() {
                    @Override
                    public List<TableAreaData> call() throws Exception {
                        return queryDirtyAreas(1000);
                    }
                })
                .map(new Func1<List<TableAreaData>, List<TableAreaData>>() {
                    @Override
                    public List<TableAreaData> call(List<TableAreaData> areaDataList) {
                        if (areaDataList != null && areaDataList.size() >= 1) {
                            AppLog.logDebug("TableManagement load all table Area size: %s", areaDataList.size());
                            for (TableAreaData area : areaDataList) {
                                if (area == null || area.clientId == null) {
                                    continue;
                                }

                                // One query per area; the tables arrive ordered by serverId, as
                                // queryTablesByArea returns them.
                                List<DBTableData> tables = queryTablesByArea(area.clientId);
                                if (tables != null && !tables.isEmpty()) {
                                    area.tables = DBDataConverters.convert(tables, false, DBDataConverters.TABLE_DATA);
                                } else {
                                    // An area with no enabled tables gets null rather than an
                                    // empty list.
                                    area.tables = null;
                                }
                            }

                            AppLog.logDebug("TableManagement load all table Areas with table area list size: %s", areaDataList.size());
                        }

                        return areaDataList;
                    }
                });
    }

    /**
     * Bridges the event bus to a stream, emitting the area of each TableAreaEvent received while
     * subscribed, such as those posted by getAreas with publishEvent set. Emissions are buffered
     * under backpressure.
     */
    @Override
    public Observable<TableAreaData> getActiveArea() {
        return Observable.create(new Action1<Emitter<TableAreaData>>() {
            @Override
            public void call(final Emitter<TableAreaData> tableAreaDataEmitter) {
                final Subscription subscription = communication.subscribe(TableAreaEvent.class, new Subscriber<TableAreaEvent>() {

                    @Override
                    public void onNext(TableAreaEvent areaEvent) {
                        // Events with a null area are dropped.
                        if (!isUnsubscribed()) {
                            if (areaEvent.area != null) {
                                tableAreaDataEmitter.onNext((TableAreaData) areaEvent.area);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        tableAreaDataEmitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        tableAreaDataEmitter.onError(e);
                    }
                });

                // Cancelling the returned observable removes this bus subscription, so the
                // registration lives only as long as the subscriber.
                tableAreaDataEmitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        communication.unsubscribe(TableAreaEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Uploads a single area and copies the first merged result into the passed object via
     * mergeFrom, then emits that same instance. Emits null when the upload yields nothing.
     */
    @Override
    public Observable<TableAreaData> saveArea(final TableAreaData area) {
        final List<TableAreaData> list = new ArrayList<>();
        list.add(area);
        return uploadDirtyTables(list).flatMap(new Func1<List<TableAreaData>, Observable<TableAreaData>>() {
            @Override
            public Observable<TableAreaData> call(List<TableAreaData> areaDatas) {
                if (areaDatas != null && areaDatas.size() != 0) {
                    TableAreaData resultArea = areaDatas.get(0);
                    area.mergeFrom(resultArea);
                    return Observable.just(area);
                }
                else {
                    return Observable.just((TableAreaData) null);
                }
            }
        });
    }

    /**
     * Merges the server tables of one area into local rows and returns the list to expose for that
     * area. With no server tables it returns the area's local enabled tables. With no local
     * enabled tables it inserts all server tables and returns them unchanged. Otherwise each
     * server table is matched by client id.
     */
    private List<TableData> mergeTables(List<TableData> serverTables, String areaClientId, boolean isUpdateResponse) {
        AppLog.logDebug("TableManagement load from NetWork with response Area: %s has Tables: %s",
                areaClientId, (serverTables == null ? "NULL" : serverTables.size()));

        // Only enabled rows are loaded, so a server table whose local row is disabled finds no
        // match below and is inserted as new.
        List<DBTableData> localTables = queryTablesByArea(areaClientId);
        if (serverTables == null || serverTables.size() < 1) {
            return DBDataConverters.convert(localTables, false, DBDataConverters.TABLE_DATA);
        }
        else if (localTables == null || localTables.isEmpty()) {
            AppLog.logDebug("TableManagement load and insert all data from NetWork with response Table list: %s", serverTables.size());
            daoSession.insertAll(DBDataConverters.convert(serverTables, false, DBDataConverters.FLOOR_PLAN_ITEM));
        }
        else {
            final Map<String, DBTableData> localTableMap = new HashMap<>();

            for (DBTableData table : localTables) {
                localTableMap.put(table.getClientId(), table);
            }

            List<TableData> serverTableListActual = new ArrayList<>();
            for (TableData serverTable : serverTables) {
                // Local rows are keyed and looked up by client id.
                DBTableData localTable = localTableMap.get(serverTable.clientId);
                if (localTable == null) {
                    serverTableListActual.add(serverTable);
                    //Insert new
                    daoSession.insert(DBDataConverters.convert(serverTable, false));
                    continue;
                }

                // On a plain sync, a local row flagged dirty or with an updTime later than
                // the server's updTime wins and is returned as is; an upload response always
                // overwrites and then clears the flag.
                if (!isUpdateResponse && (localTable.getDirty() || localTable.getUpdTime() > serverTable.updTime)) {
                    // Local table is dirty or newer, keep the local copy
                    AppLog.logDebug("TableManagement network response table id: %s can't sync to DB, cause db data is DIRTY or modified! ", serverTable.clientId);
                    // The kept local row is converted, so the result reflects local values rather
                    // than the server's.
                    serverTableListActual.add(DBDataConverters.convert(localTable));
                    continue;
                }

                //Update local data with serverData
                localTable.setName(serverTable.name == null ? localTable.getName() : serverTable.name);
                // The area client id is stored in string form via String.valueOf.
                localTable.setAreaClientId(serverTable.areaClientId == null ? localTable.getAreaClientId() : String.valueOf(serverTable.areaClientId));
                localTable.setSizeType(serverTable.sizeType > 0 ? serverTable.sizeType : localTable.getSizeType());
                localTable.setShapeType(serverTable.shapeType > 0 ? serverTable.shapeType : localTable.getShapeType());
                localTable.setRadian(serverTable.radian != 0 ? serverTable.radian : localTable.getRadian());
                localTable.setCenterX(serverTable.centerX != 0 ? serverTable.centerX : localTable.getCenterX());
                localTable.setCenterY(serverTable.centerY != 0 ? serverTable.centerY : localTable.getCenterY());
                localTable.setAddTime(serverTable.addTime > 0 ? serverTable.addTime : localTable.getAddTime());
                localTable.setUpdTime(serverTable.updTime > 0 ? serverTable.updTime : localTable.getUpdTime());
                localTable.setEnabled(serverTable.enabled);
                localTable.setClientData(serverTable.clientData);
                localTable.setServerId(serverTable.serverId > 0 ? serverTable.serverId : localTable.getServerId());
                if (isUpdateResponse) {
                    localTable.setDirty(false);
                }

                // The merged existing row is written back through the session's insert call.
                daoSession.insert(localTable);

                // The returned entry is the server object, not the merged row, so any field the
                // server left unset is also unset in the result.
                serverTableListActual.add(serverTable);
            }

            // The result follows the server list's order and length. Local tables missing from the
            // response stay in the database but are left out of the result.
            serverTables = serverTableListActual;
        }

        return serverTables;
    }

    /**
     * Writes one server area into the database and returns the area the caller should expose, or
     * null when nothing was stored. A new enabled area is inserted as is. An existing one is
     * merged field by field unless the local copy wins the conflict check.
     */
    private TableAreaData mergeArea(TableAreaData serverArea, boolean isUpdateResponse) {
        DBTableAreaData localArea = queryAreaByClientId(serverArea.clientId);
        if (localArea == null) {
            if (!serverArea.enabled) {
                // Disabled areas are not inserted
                AppLog.logDebug("TableManagement load but no need to insert all data from NetWork with response area: %s is DISABLED ", serverArea.clientId);
                // getAreas reads null as a signal to skip the area's tables and event;
                // uploadDirtyTables drops the area from its result.
                return null;
            }

            AppLog.logDebug("TableManagement load and insert all data from NetWork with response mod set: %s", serverArea.clientId);
            daoSession.insert(DBDataConverters.convert(serverArea, false));
        }
        else {
            // On a plain sync, a dirty local area or one whose updTime is later than the
            // server's updTime is kept and returned from the local copy; an upload response always
            // overwrites and then clears its dirty flag.
            if (!isUpdateResponse &&
                    (localArea.getDirty() || localArea.getUpdTime() > serverArea.updTime)) {
                // Local area is dirty or newer, keep the local copy
                AppLog.logDebug("TableManagement network response mod set: %s can't sync to DB, cause db data is DIRTY or modified! ", serverArea.clientId);
                // Worked example: a clean local row with updTime 1500 against a server updTime of
                // 1200 keeps the local copy here. The same values in an upload response fall
                // through and set updTime to 1200.
                return DBDataConverters.convert(localArea);
            }

            //Merge update with local data
            localArea.setName(serverArea.name == null || "".equalsIgnoreCase(serverArea.name.trim()) ? localArea.getName() : serverArea.name);
            // Image content and path apply only when non-empty, and the action only when positive,
            // so a partial image update keeps the other local values.
            if (serverArea.mImageData != null) {
                if (!StringUtils.isEmpty(serverArea.mImageData.content)) {
                    localArea.setImg_content(serverArea.mImageData.content);
                }
                if (!StringUtils.isEmpty(serverArea.mImageData.path)) {
                    localArea.setImg_path(serverArea.mImageData.path);
                }
                if (serverArea.mImageData.action > 0) {
                    localArea.setImg_action(serverArea.mImageData.action);
                }
            }
            localArea.setAddTime(serverArea.addTime > 0 ? serverArea.addTime : localArea.getAddTime());
            localArea.setUpdTime(serverArea.updTime > 0 ? serverArea.updTime : localArea.getUpdTime());
            localArea.setServerId(serverArea.serverId > 0 ? serverArea.serverId : localArea.getServerId());
            // enabled is taken as is, so a server disable marks the local area disabled and it
            // drops out of getAllAreas.
            localArea.setEnabled(serverArea.enabled);
            if (isUpdateResponse) {
                localArea.setDirty(false);
            }

            daoSession.insert(localArea);
        }

        // Returns the server object rather than the merged row; getAreas then overwrites its
        // tables field.
        return serverArea;
    }

    private DBTableAreaData queryAreaByClientId(String areaId) {
        // unique() expects at most one row per client id.
        return daoSession.queryBuilder(DBTableAreaData.class)
                .where(DBTableAreaDataDao.Properties.ClientId.eq(areaId))
                .unique();
    }

    /**
     * Returns only the enabled tables of one area, in ascending serverId order.
     */
    private List<DBTableData> queryTablesByArea(String areaId) {
        return daoSession.queryBuilder(DBTableData.class)
                .where(DBTableDataDao.Properties.AreaClientId.eq(areaId), DBTableDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBTableDataDao.Properties.ServerId)
                .list();
    }

    /**
     * Returns up to limit enabled areas in ascending serverId order, converted to domain objects,
     * or null when none match.
     */
    private List<TableAreaData> queryDirtyAreas(int limit) {
        List<DBTableAreaData> list = daoSession.queryBuilder(DBTableAreaData.class)
                .where(DBTableAreaDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBTableAreaDataDao.Properties.ServerId)
                .limit(limit)
                .list();
        if (list == null || list.size() < 1) {
            return null;
        }

        return DBDataConverters.convert(list, false, DBDataConverters.TABLE_AREA_DATA);
    }
}
