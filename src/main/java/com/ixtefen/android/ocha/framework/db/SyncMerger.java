/*
 * Reconciles local cash-drawer DB records with entities returned by sync. mergeLists pairs each DB
 * record with the synced entity whose clientId equals the record's uid, and hands the pair to a
 * RecordMerger, which copies server-side fields onto the record. The two ready-made mergers wrap
 * mergeServerRecord for cash sessions and mergeClientItem for cash flows. Records are changed in
 * place, and only those that actually changed are returned.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.framework.db.model.DBCashFlow;
import com.ixtefen.android.ocha.framework.db.model.DBCashSession;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Copies server id, update time and add time from synced entities onto the matching local records.
 */
public class SyncMerger {

    public static RecordMerger<DBCashSession, CashDrawerSession> serverRecordMerger = new RecordMerger<DBCashSession, CashDrawerSession>() {
        @Override
        public boolean merge(DBCashSession server, CashDrawerSession client) {
            return SyncMerger.mergeServerRecord(server, client);
        }
    };

    public static RecordMerger<DBCashFlow, CashDrawerFlow> clientItemMerger = new RecordMerger<DBCashFlow, CashDrawerFlow>() {
        @Override
        public boolean merge(DBCashFlow server, CashDrawerFlow client) {
            return SyncMerger.mergeClientItem(server, client);
        }
    };

    /**
     * Returns a new list, empty when either input is null or empty. Client entities are indexed by
     * clientId, so with duplicate ids the last one wins. Example: three records with two matched,
     * one of which changed, give a one-element list holding that same mutated record.
     */
    public static <T extends SyncableEntity, V extends SyncEntity> List<T> mergeLists(
            List<T> serverList, List<V> clientList, RecordMerger<T, V> merger) {
        List<T> modifiedList = new ArrayList<>();
        if (serverList == null
                || serverList.size() <= 0
                || clientList == null
                || clientList.size() < 1) {
            return modifiedList;
        }

        HashMap<String, V> map = new HashMap<>();
        for (V s : clientList) {
            map.put(s.clientId, s);
        }

        for (T server : serverList) {
            V client = map.get(server.getUid());
            if (client == null) {
                continue;
            }
            if(merger.merge(server, client)) {
                modifiedList.add(server);
            }
        }
        return modifiedList;
    }

    /**
     * Returns false without touching anything unless both are non-null and the clientIds match.
     * serverId, update time and add time are each copied when they differ and mark a change.
     * Extras are always overwritten from clientData but never count as a change. Example: only
     * updTime differs, so one setter runs and true is returned.
     */
    public static boolean mergeServerRecord(DBCashSession server, CashDrawerSession item) {

        boolean isModified = false;
        if (server == null
                || item == null
                || item.clientId == null
                || !item.clientId.equals(server.getClientId())) {
            return isModified;
        }

        if (server.getServerId() != item.serverId) {
            server.setServerId(item.serverId);
            isModified = true;
        }
        if (server.getUpdatime() != item.updTime) {
            server.setUpdatime(item.updTime);
            isModified = true;
        }
        if(server.getAddtime() != item.addTime) {
            server.setAddtime(item.addTime);
            isModified = true;
        }
        server.setExtras(item.clientData);

        return isModified;
    }

    public static boolean mergeClientItem(DBCashFlow server, CashDrawerFlow item) {
        boolean isModified = false;
        if (server == null
                || item == null
                || item.clientId == null
                || !item.clientId.equals(server.getClientId())) {
            return isModified;
        }

        if (server.getServerId() != item.serverId) {
            server.setServerId(item.serverId);
            isModified = true;
        }
        if (server.getUpdatime() != item.updTime) {
            server.setUpdatime(item.updTime);
            isModified = true;
        }
        if(server.getStartime() != item.addTime) {
            server.setStartime(item.addTime);
            isModified = true;
        }
        server.setExtras(item.clientData);
        // Clearing the dirty flag only on change leaves records whose fields already matched in
        // their current dirty state.
        if (isModified) {
            server.setIsDirty(false);
        }

        return isModified;
    }
}
