/*
 * Model for a table area: a serialized name and image operation, plus a table list that Gson skips
 * because it is transient. copyFrom deep-copies the tables and stamps each copy with the source
 * area's name, so later merges on this object leave the source's tables untouched. mergeFrom acts
 * only when both sides share a clientId. It then merges the tables by clientId and keeps their
 * order.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TableAreaData extends SyncEntity {
    @SerializedName(value = "name")
    public String name;
    /**
     * Starts null; copyFrom and mergeFrom leave it unchanged when the source list is null.
     */
    public transient List<TableData> tables = null;

    @SerializedName(value = "image")
    public SyncOperation mImageData;

    public TableAreaData() {
    }

    public TableAreaData(String name) {
        this.name = name;
    }

    public void copyFrom(TableAreaData source) {
        if (source == null) {
            return;
        }
        copyFrom((SyncEntity) source);
        name = source.name;
        // A fresh SyncOperation replaces the field rather than sharing the source's object.
        mImageData = new SyncOperation();
        mImageData.copyFrom(source.mImageData);
        //table 需要深度复制，因为merge会修改到source层
        if (source.tables != null) {
            tables = new ArrayList<>();
            for (TableData table : source.tables) {
                TableData copyTable = new TableData();
                copyTable.copyFrom(table);
                // Each copy takes the area's name, overriding any areaName the source table held.
                copyTable.areaName = source.name;
                tables.add(copyTable);
            }
        }
    }

    public void mergeFrom(TableAreaData source) {
        if (source == null || source.clientId == null || !source.clientId
            .equals(clientId)) {
            AppLog.logDebug(" No need to merge TableAreaData with different ClientId. ");
            return;
        }
        mergeByUpdTime(source);

        if (source.tables != null && !source.tables.isEmpty()) {
            // When this side has no tables, the source list itself is adopted, so both areas then
            // share the same list object.
            if (tables == null || tables.isEmpty()) {
                tables = source.tables;
            } else {
                // Insertion order keeps the existing tables first, in their order, and appends
                // source tables with new ids. Example: local [T1, T2] and source [T2', T3] give
                // [T1, T2 merged with T2', T3]. If local tables share a clientId, only the last
                // one stays in the map.
                LinkedHashMap<String, TableData> tableMap = new LinkedHashMap<>();

                for (TableData table : tables) {
                    tableMap.put(table.clientId, table);
                }

                for (TableData sourceTable : source.tables) {
                    TableData table = tableMap.get(sourceTable.clientId);
                    if (table == null) {
                        tableMap.put(sourceTable.clientId, sourceTable);

                    } else {
                        table.mergeFrom(sourceTable);
                    }
                }
                List<TableData> newTables = new ArrayList<>();
                newTables.addAll(tableMap.values());
                tables = newTables;
            }
        }
    }
}
