/*
 * Base class for database services, sharing a DbSession, an EventBus and the login issue time with
 * its subclasses. It adds a filter for continuing newest-first pages and a bulk save of the row
 * lists in a sync response. It also provides two small settings stores: long values kept as
 * SequenceCounter rows in the version DAO, and strings kept as DBKeyValue rows in the common data
 * DAO.
 */
package com.ixtefen.android.ocha.framework.service.base;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.base.SyncPayload;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBKeyValue;
import com.ixtefen.android.ocha.framework.db.model.SequenceCounter;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BaseDbService {

    protected DbSession daoSession;

    protected EventBus communication;

    protected long startTime;

    public BaseDbService(DbSession daoSession, EventBus communication) {
        this.daoSession = daoSession;
        this.communication = communication;
        // Read once at construction, so a later login does not update an existing service.
        startTime = LoginSession.getIssuedAt();
    }

    /**
     * Continues a newest-first page from its start: older times, then the rows sharing its time up
     * to its serverId, or all of them when the start has no serverId.
     */
    protected static <T> void whereFromPageBegin(QueryBuilder<T> qb, Property time, Property serverId, PageBegin begin) {
        // For a start with clientTime 1000 and serverId 50, this keeps rows with time below 1000,
        // plus rows at time 1000 whose serverId is 50 or less; the start row itself is included.
        // Only the filter is added here, and the caller must set the sort order.
        if (begin.serverId > 0) {
            qb.where(qb.or(time.lt(begin.clientTime), qb.and(time.eq(begin.clientTime), serverId.le(begin.serverId))));
        } else {
            qb.where(time.le(begin.clientTime));
        }
    }

    /**
     * Stores every list the server sent back in a sync response's changes: catalogue, grid,
     * inventory, modifier, table, member and order rows. A list the response leaves out is skipped.
     */
    protected void saveSyncChanges(SyncChangesResponse response) {
        // A null response or null changes returns without writing anything.
        if (response == null || response.changes == null) {
            return;
        }
        SyncPayload changes = response.changes;
        // Converted rows of every type are gathered in one mixed list, so a single insertAll call
        // stores them all.
        List<Object> rows = new ArrayList<>();
        rows.addAll(DBDataConverters.convert(changes.categories, false, DBDataConverters.CATEGORY_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.items, false, DBDataConverters.ITEM_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.itemPrices, false, DBDataConverters.ITEM_PRICE_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.itemTiles, false, DBDataConverters.ITEM_TILE_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.taxes, false, DBDataConverters.TAX_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.discounts, false, DBDataConverters.DISCOUNT_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.orders, false, DBDataConverters.TO_DB_ORDER));
        rows.addAll(DBDataConverters.convert(changes.gridPages, false, DBDataConverters.GRID_PAGE_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.gridCells, false, DBDataConverters.GRID_CELL_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.itemIngredients, false, DBDataConverters.CONSUMPTION_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.ingredients, false, DBDataConverters.INGREDIENT_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.ingredientUnits, false, DBDataConverters.INGREDIENT_UNIT_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.ingredientStocks, false, DBDataConverters.INGREDIENT_STOCK_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.ingredientRestocks, false, DBDataConverters.RESTOCK_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.ingredientStockLogs, false, DBDataConverters.STOCK_LOG_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.modSets, false, DBDataConverters.MOD_SET_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.modOptions, false, DBDataConverters.MOD_OPTION_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.itemModSets, false, DBDataConverters.MOD_SET_ITEM_TO_DB));
        rows.addAll(DBDataConverters.convert(changes.tables, false, DBDataConverters.FLOOR_PLAN_ITEM));
        rows.addAll(DBDataConverters.convert(changes.members, false, DBDataConverters.MEMBER_TO_DB));
        // Areas are null-checked here and converted one at a time with the single-item convert.
        if (changes.areas != null) {
            for (TableAreaData area : changes.areas) {
                rows.add(DBDataConverters.convert(area, false));
            }
        }
        daoSession.insertAll(rows);
    }

    /**
     * A missing key returns 0, so an absent setting reads the same as one stored as 0.
     */
    protected long getLongSetting(String key) {
        SequenceCounter sequenceCounter = daoSession.getDaoSession().getVersionDao().load(key);

        if (sequenceCounter == null) {
            return 0;
        } else {
            return sequenceCounter.getLastValue();
        }
    }

    /**
     * Builds a fresh row keyed by name, stamped with the current time, and saves it through the
     * DAO's insertOrReplace method.
     */
    protected void putLongSetting(String key, long value) {
        SequenceCounter sequenceCounter = new SequenceCounter();
        sequenceCounter.setSequenceName(key);
        sequenceCounter.setLastValue(value);
        sequenceCounter.setUpdatedAt(TimeUtils.now());

        // insertOrReplace overwrites any row with the same key, so the value and the update time
        // both change.
        daoSession.getDaoSession().getVersionDao().insertOrReplace(sequenceCounter);
    }

    /**
     * Returns null both for a missing key and for a row whose stored value is null.
     */
    protected String getStringSetting(String key) {
        DBKeyValue keyValue = daoSession.getDaoSession().getCommonDataDao().load(key);

        if (keyValue == null) {
            return null;
        } else {
            return keyValue.getValue();
        }
    }

    /**
     * Builds a fresh row for the key, stamped with the current time, and saves it through the
     * DAO's insertOrReplace method.
     */
    protected void putStringSetting(String key, String value) {
        DBKeyValue keyValue = new DBKeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);
        keyValue.setUpdateTime(TimeUtils.now());

        daoSession.getDaoSession().getCommonDataDao().insertOrReplace(keyValue);
    }
}
