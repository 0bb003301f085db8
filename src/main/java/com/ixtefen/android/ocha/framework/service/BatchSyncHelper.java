/*
 * Writes client entities to the database in batches. Each batch's client ids feed one IN query for
 * the stored rows. The converted incoming rows are merged into those stored rows by uid, and the
 * merged list is inserted through the session. The syncEntities overloads fill in
 * DEFAULT_CLAUSE_LIMIT and a null result list. When a result list is given, every batch's merged
 * rows are appended to it.
 */
package com.ixtefen.android.ocha.framework.service;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.EntityMapper;
import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.Property;

public class BatchSyncHelper {

    /**
     * Batch size used by the overloads that take no clauseLimit; each batch puts at most this many
     * client ids in one IN clause.
     */
    private static final int DEFAULT_CLAUSE_LIMIT = 900;

    /**
     * Merges incoming into existing by uid and returns existing itself, not a copy; a null existing is
     * replaced by a new list.
     */
    public static List<SyncableEntity> mergeByClientId(List<SyncableEntity> incoming, List<SyncableEntity> existing) {

        if (existing == null) {
            existing = new ArrayList<>();
        }

        // Keyed by uid, so when existing holds duplicate uids only the last one is kept as the merge
        // target.
        HashMap<String, SyncableEntity> result = new HashMap<String, SyncableEntity>();
        for (SyncableEntity item : existing) {
            result.put(item.getUid(), item);
        }

        // A null incoming list leaves existing as it was, and existing is still returned.
        if (incoming != null) {
            for (SyncableEntity item : incoming) {
                // A matching uid merges the incoming values into the stored object, so that object
                // is the one later inserted. A new uid also goes into the map, so a second
                // incoming item with the same uid merges into the first one.
                if (result.get(item.getUid()) != null) {
                    result.get(item.getUid()).mergeFrom(item);
                } else {
                    result.put(item.getUid(), item);
                    // New items go to the end in incoming order, after the existing entries, which
                    // keep their order.
                    existing.add(item);
                }
            }
        }

        return existing;
    }

    /**
     * Uses DEFAULT_CLAUSE_LIMIT and keeps none of the merged rows.
     */
    public static <T extends SyncEntity> void syncEntities(DbSession daoSession,
                                                           List<T> requestEntities,
                                                           Class<? extends Object> entityCL,
                                                           Property clientIdProperty,
                                                           EntityMapper<T, SyncableEntity> mapper) {
        syncEntities(daoSession, requestEntities, entityCL, clientIdProperty, mapper, DEFAULT_CLAUSE_LIMIT, null);
    }

    /**
     * Uses DEFAULT_CLAUSE_LIMIT and appends every batch's merged rows to result.
     */
    public static <T extends SyncEntity> void syncEntities(DbSession daoSession,
                                                           List<T> requestEntities,
                                                           Class<? extends Object> entityCL,
                                                           Property clientIdProperty,
                                                           EntityMapper<T, SyncableEntity> mapper,
                                                           List<SyncableEntity> result) {
        syncEntities(daoSession, requestEntities, entityCL, clientIdProperty, mapper, DEFAULT_CLAUSE_LIMIT, result);
    }

    /**
     * Uses the given batch size and keeps none of the merged rows.
     */
    public static <T extends SyncEntity> void syncEntities(DbSession daoSession,
                                                           List<T> requestEntities,
                                                           Class<? extends Object> entityCL,
                                                           Property clientIdProperty,
                                                           EntityMapper<T, SyncableEntity> mapper,
                                                           int clauseLimit) {
        syncEntities(daoSession, requestEntities, entityCL, clientIdProperty, mapper, clauseLimit, null);
    }

    /**
     * A null request list does nothing. clauseLimit must be positive: with a non-empty list, zero
     * throws ArithmeticException at the division, and a negative value gives a count below one, so
     * nothing is synced.
     */
    public static <T extends SyncEntity> void syncEntities(DbSession daoSession,
                                                           List<T> requestEntities,
                                                           Class<? extends Object> entityCL,
                                                           Property clientIdProperty,
                                                           EntityMapper<T, SyncableEntity> mapper,
                                                           int clauseLimit,
                                                           List<SyncableEntity> result) {

        if (requestEntities != null) {

            if (requestEntities.size() > clauseLimit) {

                // Ceiling division. For example, 2000 entities with a limit of 900 give 2 + 1 = 3
                // batches: [0,900), [900,1800) and [1800,2000).
                int count = requestEntities.size() / clauseLimit;
                count += requestEntities.size() % clauseLimit == 0 ? 0 : 1;

                for (int step = 0; step < count; step++) {

                    int fromIndex = step * clauseLimit;
                    int toIndex = fromIndex + clauseLimit;

                    // Only the last batch can run past the end, so it is cut to the list size.
                    if (toIndex > requestEntities.size()) {
                        toIndex = requestEntities.size();
                    }

                    // subList is a view of requestEntities, so the list must not change size while
                    // the batches run.
                    List<T> batch = requestEntities.subList(fromIndex, toIndex);
                    List<SyncableEntity> batchResult = syncBatch(daoSession, batch, entityCL, clientIdProperty, mapper);

                    if (batchResult != null && batchResult.size() > 0 && result != null) {
                        result.addAll(batchResult);
                    }
                }
            } else {
                // A list no longer than clauseLimit is synced as a single batch.
                List<SyncableEntity> batchResult = syncBatch(daoSession, requestEntities, entityCL, clientIdProperty, mapper);

                if (batchResult != null && batchResult.size() > 0 && result != null) {
                    result.addAll(batchResult);
                }
            }
        }
    }

    /**
     * Runs one batch: it collects the client ids, loads the stored rows that match, merges the
     * converted batch into them by uid and inserts the result. It returns the merged list, or null
     * for a null batch.
     */
    private static <T extends SyncEntity> List<SyncableEntity> syncBatch(DbSession daoSession,
                                                                         List<T> batch,
                                                                         Class<? extends Object> entityCL,
                                                                         Property clientIdProperty,
                                                                         EntityMapper<T, SyncableEntity> mapper) {

        if (batch != null) {

            // A set, so repeated client ids appear only once in the IN clause.
            Set<String> ids = new HashSet<>();

            for (T entity : batch) {
                ids.add(entity.clientId);
            }

            // load the stored rows whose client id is in this batch
            List<SyncableEntity> dbEntities = (List<SyncableEntity>) daoSession.queryBuilder(entityCL)
                    .where(clientIdProperty.in(ids))
                    .list();

            // mergeByClientId appends new rows to the loaded list and returns it. When the query
            // returns a list, mergedEntities and dbEntities are therefore the same list.
            List<SyncableEntity> mergedEntities = mergeByClientId(
                    DBDataConverters.convertList(batch, false, mapper),
                    dbEntities);

            // Stored rows and new rows are written in one insertAll call.
            daoSession.insertAll(mergedEntities);

            // Runs only after the insert. Because of the shared list, this loop also reaches the
            // rows that were new in this batch.
            for (SyncableEntity dbEntity : dbEntities) {
                dbEntity.reset();
            }

            return mergedEntities;
        } else {
            return null;
        }
    }

}
