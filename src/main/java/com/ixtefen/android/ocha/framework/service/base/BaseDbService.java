package com.ixtefen.android.ocha.framework.service.base;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBKeyValue;
import com.ixtefen.android.ocha.framework.db.model.SequenceCounter;

/**
 * Base for database-backed services; it holds the session, the event bus, and the login issue time
 * captured at construction.
 */
public class BaseDbService {

    protected DbSession daoSession;

    protected EventBus communication;

    protected long startTime;

    public BaseDbService(DbSession daoSession, EventBus communication) {
        this.daoSession = daoSession;
        this.communication = communication;
        startTime = LoginSession.getIssuedAt();
    }

    /**
     * Writes each non-null category of a sync response; the customer, promotion, service charge,
     * combo and order type lists are also skipped when empty.
     */
    protected void saveSyncChanges(SyncChangesResponse response) {
        if (response != null && response.changes != null) {
            if (response.changes.categories != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.categories, false, DBDataConverters.categoryMapper));
            }

            if (response.changes.items != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.items, false, DBDataConverters.itemMapper));
            }

            if (response.changes.itemVariants != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.itemVariants, false, DBDataConverters.itemVariantMapper));
            }

            if (response.changes.modifierGroups != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.modifierGroups, false, DBDataConverters.modifierGroupMapper));
            }

            if (response.changes.modifiers != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.modifiers, false, DBDataConverters.modifierMapper));
            }

            if (response.changes.discounts != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.discounts, false, DBDataConverters.discountMapper));
            }

            if (response.changes.taxes != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.taxes, false, DBDataConverters.taxMapper));
            }

            if (response.changes.tables != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.tables, false, DBDataConverters.tableMapper));
            }

            if (response.changes.tableAreas != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.tableAreas, false, DBDataConverters.tableAreaMapper));
            }

            if (response.changes.printers != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.printers, false, DBDataConverters.printerMapper));
            }

            if (response.changes.paymentMethods != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.paymentMethods, false, DBDataConverters.paymentMethodMapper));
            }

            if (response.changes.staffs != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.staffs, false, DBDataConverters.staffMapper));
            }

            if (response.changes.roles != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.roles, false, DBDataConverters.roleMapper));
            }

            if (response.changes.shopSettings != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.shopSettings, false, DBDataConverters.shopSettingMapper));
            }

            if (response.changes.kitchenStations != null) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.kitchenStations, false, DBDataConverters.kitchenStationMapper));
            }

            if (response.changes.customers != null && !response.changes.customers.isEmpty()) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.customers, false, DBDataConverters.customerMapper));
            }

            if (response.changes.promotions != null && !response.changes.promotions.isEmpty()) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.promotions, false, DBDataConverters.promotionMapper));
            }

            if (response.changes.serviceCharges != null && !response.changes.serviceCharges.isEmpty()) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.serviceCharges, false, DBDataConverters.serviceChargeMapper));
            }

            if (response.changes.combos != null && !response.changes.combos.isEmpty()) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.combos, false, DBDataConverters.comboMapper));
            }

            if (response.changes.orderTypes != null && !response.changes.orderTypes.isEmpty()) {
                daoSession.insertAll(DBDataConverters.convertList(response.changes.orderTypes, false, DBDataConverters.orderTypeMapper));
            }
        }
    }

    /**
     * Returns 0 when the key has no counter row, so a missing setting cannot be told apart from a
     * stored 0.
     */
    protected long getLongSetting(String key) {
        SequenceCounter sequenceCounter = daoSession.getDaoSession().getSequenceCounterDao().load(key);

        if (sequenceCounter == null) {
            return 0;
        } else {
            return sequenceCounter.getLastValue();
        }
    }

    /**
     * Builds a fresh row keyed by name, stamped with the current time, and saves it through the
     * DAO's d method.
     */
    protected void putLongSetting(String key, long value) {
        SequenceCounter sequenceCounter = new SequenceCounter();
        sequenceCounter.setSequenceName(key);
        sequenceCounter.setLastValue(value);
        sequenceCounter.setUpdatedAt(TimeUtils.now());

        daoSession.getDaoSession().getSequenceCounterDao().insertOrReplace(sequenceCounter);
    }

    /**
     * Returns null when the key has no row.
     */
    protected String getStringSetting(String key) {
        DBKeyValue keyValue = daoSession.getDaoSession().getDBKeyValueDao().load(key);

        if (keyValue == null) {
            return null;
        } else {
            return keyValue.getValue();
        }
    }

    /**
     * Builds a fresh row for the key, stamped with the current time, and saves it through the
     * DAO's d method.
     */
    protected void putStringSetting(String key, String value) {
        DBKeyValue keyValue = new DBKeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);
        keyValue.setUpdatedAt(TimeUtils.now());

        daoSession.getDaoSession().getDBKeyValueDao().insertOrReplace(keyValue);
    }
}
