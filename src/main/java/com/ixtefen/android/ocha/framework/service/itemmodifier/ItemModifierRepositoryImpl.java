package com.ixtefen.android.ocha.framework.service.itemmodifier;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModSetEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierSetDataDao;
import com.ixtefen.android.ocha.framework.db.model.ModifierSetData;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierPack;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierSyncResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdateResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Modifier sets, their options (with the ingredients each option consumes) and their item links,
 * kept in the local database and synced with the server through {@link ItemModifierClient}.
 */
public class ItemModifierRepositoryImpl extends BaseDbService implements ModifierDataStore {

    private final ItemModifierClient client;

    public ItemModifierRepositoryImpl(DbSession dbSession, EventBus communication, ItemModifierClient client) {
        super(dbSession, communication);
        this.client = client;
    }

    /**
     * With forceSync the server's changes are stored first; a failed sync still gives the local
     * sets.
     */
    @Override
    public Observable<List<ModifierSet>> getModifierSets(boolean forceSync) {
        Observable<List<ModifierSet>> local = Observable.fromCallable(new Callable<List<ModifierSet>>() {
            @Override
            public List<ModifierSet> call() {
                return loadSets(null, false);
            }
        });
        if (!forceSync || !NetworkUtils.isNetworkAvailable()) {
            return local;
        }
        return syncFromServer().flatMap(new Func1<Boolean, Observable<List<ModifierSet>>>() {
            @Override
            public Observable<List<ModifierSet>> call(Boolean synced) {
                return Observable.fromCallable(new Callable<List<ModifierSet>>() {
                    @Override
                    public List<ModifierSet> call() {
                        return loadSets(null, false);
                    }
                });
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<ModifierSet>>>() {
            @Override
            public Observable<List<ModifierSet>> call(Throwable throwable) {
                AppLog.logException(throwable);
                return Observable.fromCallable(new Callable<List<ModifierSet>>() {
                    @Override
                    public List<ModifierSet> call() {
                        return loadSets(null, false);
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<ModifierSet>> getEnabledModifierSets(boolean forceSync) {
        return getModifierSets(forceSync).map(new Func1<List<ModifierSet>, List<ModifierSet>>() {
            @Override
            public List<ModifierSet> call(List<ModifierSet> sets) {
                List<ModifierSet> enabled = new ArrayList<>();
                for (ModifierSet set : sets) {
                    if (set.enabled) {
                        enabled.add(set);
                    }
                }
                return enabled;
            }
        });
    }

    /**
     * The enabled links of one item to its modifier sets, in their order.
     */
    @Override
    public Observable<List<ModifierSetItem>> getModifierSetItems(final String itemCid, boolean forceSync) {
        return Observable.fromCallable(new Callable<List<ModifierSetItem>>() {
            @Override
            public List<ModifierSetItem> call() {
                List<DBModifierItemSetData> rows = daoSession.queryBuilder(DBModifierItemSetData.class)
                        .where(DBModifierItemSetDataDao.Properties.itemCid.eq(itemCid),
                                DBModifierItemSetDataDao.Properties.enabled.eq(true))
                        .orderAsc(DBModifierItemSetDataDao.Properties.sequence)
                        .list();
                return DBDataConverters.convert(rows, false, DBDataConverters.MOD_SET_ITEM_FROM_DB);
            }
        });
    }

    /**
     * The enabled ingredient consumptions of every option of the set.
     */
    @Override
    public Observable<List<IngredientConsumption>> getIngredients(final String modSetCid) {
        return Observable.fromCallable(new Callable<List<IngredientConsumption>>() {
            @Override
            public List<IngredientConsumption> call() {
                List<String> optionIds = new ArrayList<>();
                for (DBModifierOptionData option : loadOptionRows(modSetCid)) {
                    optionIds.add(option.getClientId());
                }
                return loadConsumptions(optionIds);
            }
        });
    }

    @Override
    public Observable<ModifierSet> getModifierSetByClientId(final String modSetClientId) {
        return loadModifierSet(modSetClientId, false);
    }

    /**
     * The set with its options and items, or null when there is none; enabledOnly leaves out a
     * disabled set and disabled options.
     */
    @Override
    public Observable<ModifierSet> loadModifierSet(final String clientId, final boolean enabledOnly) {
        return Observable.fromCallable(new Callable<ModifierSet>() {
            @Override
            public ModifierSet call() {
                List<ModifierSet> sets = loadSets(clientId, enabledOnly);
                return sets.isEmpty() ? null : sets.get(0);
            }
        });
    }

    /**
     * Sends the sets with their options, option ingredients and item links to the server, stores
     * what it answers and posts each stored set as a ModSetEvent that needs no further sync.
     */
    @Override
    public Observable<List<ModifierSet>> saveModifierSets(final List<ModifierSet> modSets) {
        List<ItemModifierPack> packs = new ArrayList<>();
        if (modSets != null) {
            for (ModifierSet set : modSets) {
                ItemModifierPack pack = ItemModifierPack.fromModSet(set);
                if (pack != null) {
                    packs.add(pack);
                }
            }
        }
        final List<String> ids = new ArrayList<>();
        for (ItemModifierPack pack : packs) {
            ids.add(pack.modSet.clientId);
        }
        return client.updateItemModifiers(packs.toArray(new ItemModifierPack[0]))
                .map(new Func1<ItemModifierUpdateResponse, List<ModifierSet>>() {
                    @Override
                    public List<ModifierSet> call(ItemModifierUpdateResponse response) {
                        saveSyncChanges(response);
                        if (response != null && response.modPacks != null) {
                            storePacks(response.modPacks);
                        }
                        List<ModifierSet> saved = new ArrayList<>();
                        for (String id : ids) {
                            List<ModifierSet> sets = loadSets(id, false);
                            if (!sets.isEmpty()) {
                                saved.add(sets.get(0));
                                communication.post(new ModSetEvent(sets.get(0), false));
                            }
                        }
                        return saved;
                    }
                });
    }

    @Override
    public Observable<Boolean> setModifierSetEnabled(ModifierSet modifierSet, boolean enabled) {
        modifierSet.enabled = enabled;
        return saveModifierSets(Collections.singletonList(modifierSet)).map(new Func1<List<ModifierSet>, Boolean>() {
            @Override
            public Boolean call(List<ModifierSet> sets) {
                return !sets.isEmpty();
            }
        });
    }

    /**
     * A new, empty set to be filled in by the editor.
     */
    @Override
    public Observable<ModifierSet> getModifierSet() {
        ModifierSet set = new ModifierSet();
        set.options = new ArrayList<>();
        set.items = new ArrayList<>();
        return Observable.just(set);
    }

    @Override
    public Observable<ModifierSet> saveModifierSet(final ModifierSet data) {
        return saveModifierSets(Collections.singletonList(data)).map(new Func1<List<ModifierSet>, ModifierSet>() {
            @Override
            public ModifierSet call(List<ModifierSet> sets) {
                return sets.isEmpty() ? data : sets.get(0);
            }
        });
    }

    //------------------------------------------------------------------ sync

    private Observable<Boolean> syncFromServer() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLongSetting(SyncKeys.SyncType.MODIFIER);
            }
        }).flatMap(new Func1<Long, Observable<ItemModifierSyncResponse>>() {
            @Override
            public Observable<ItemModifierSyncResponse> call(Long version) {
                return client.getItemModifiers(version);
            }
        }).map(new Func1<ItemModifierSyncResponse, Boolean>() {
            @Override
            public Boolean call(ItemModifierSyncResponse response) {
                if (response != null) {
                    if (response.modPacks != null) {
                        storePacks(response.modPacks);
                    }
                    putLongSetting(SyncKeys.SyncType.MODIFIER, response.modifierVersion);
                }
                return true;
            }
        });
    }

    private void storePacks(ItemModifierPack[] packs) {
        List<Object> rows = new ArrayList<>();
        for (ItemModifierPack pack : packs) {
            if (pack == null || pack.modSet == null) {
                continue;
            }
            rows.add(DBDataConverters.MOD_SET_TO_DB.convert(pack.modSet, false));
            if (pack.modOpts != null) {
                for (ModifierOption option : pack.modOpts) {
                    if (option.modSetClientId == null) {
                        option.modSetClientId = pack.modSet.clientId;
                    }
                    rows.add(DBDataConverters.MOD_OPTION_TO_DB.convert(option, false));
                }
            }
            if (pack.itemIngredients != null) {
                for (IngredientConsumption consumption : pack.itemIngredients) {
                    rows.add(DBDataConverters.CONSUMPTION_TO_DB.convert(consumption, false));
                }
            }
            if (pack.itemModSets != null) {
                for (ModifierSetItem link : pack.itemModSets) {
                    if (link.modSetClientId == null) {
                        link.modSetClientId = pack.modSet.clientId;
                    }
                    rows.add(DBDataConverters.MOD_SET_ITEM_TO_DB.convert(link, false));
                }
            }
        }
        daoSession.insertAll(rows);
    }

    //------------------------------------------------------------------ loading

    /**
     * One set (clientId given) or all of them, in sequence order, with options and items.
     */
    private List<ModifierSet> loadSets(String clientId, boolean enabledOnly) {
        List<WhereCondition> conditions = new ArrayList<>();
        if (clientId != null) {
            conditions.add(DBModifierSetDataDao.Properties.clientId.eq(clientId));
        }
        if (enabledOnly) {
            conditions.add(DBModifierSetDataDao.Properties.enabled.eq(true));
        }
        org.greenrobot.greendao.query.QueryBuilder<ModifierSetData> builder = daoSession.queryBuilder(ModifierSetData.class);
        if (!conditions.isEmpty()) {
            builder.where(conditions.get(0), conditions.subList(1, conditions.size()).toArray(new WhereCondition[0]));
        }
        List<ModifierSetData> rows = builder.orderAsc(DBModifierSetDataDao.Properties.sequence).list();
        List<ModifierSet> sets = DBDataConverters.convert(rows, false, DBDataConverters.MOD_SET_FROM_DB);
        for (ModifierSet set : sets) {
            List<ModifierOption> options = new ArrayList<>();
            Map<String, ModifierOption> byId = new HashMap<>();
            for (DBModifierOptionData row : loadOptionRows(set.clientId)) {
                if (enabledOnly && !row.getEnabled()) {
                    continue;
                }
                ModifierOption option = DBDataConverters.MOD_OPTION_FROM_DB.convert(row, false);
                option.ingredients = new ArrayList<>();
                options.add(option);
                byId.put(option.clientId, option);
            }
            for (IngredientConsumption consumption : loadConsumptions(new ArrayList<>(byId.keySet()))) {
                ModifierOption option = byId.get(consumption.objectCid);
                if (option != null) {
                    consumption.stockTracking = option;
                    option.ingredients.add(consumption);
                }
            }
            Collections.sort(options, new Comparator<ModifierOption>() {
                @Override
                public int compare(ModifierOption lhs, ModifierOption rhs) {
                    return lhs.sequence < rhs.sequence ? -1 : (lhs.sequence == rhs.sequence ? 0 : 1);
                }
            });
            set.options = options;
            List<DBModifierItemSetData> links = daoSession.queryBuilder(DBModifierItemSetData.class)
                    .where(DBModifierItemSetDataDao.Properties.modSetCid.eq(set.clientId),
                            DBModifierItemSetDataDao.Properties.enabled.eq(true))
                    .list();
            set.items = DBDataConverters.convert(links, false, DBDataConverters.MOD_SET_ITEM_FROM_DB);
        }
        return sets;
    }

    private List<DBModifierOptionData> loadOptionRows(String modSetCid) {
        return daoSession.queryBuilder(DBModifierOptionData.class)
                .where(DBModifierOptionDataDao.Properties.modSetCid.eq(modSetCid))
                .orderAsc(DBModifierOptionDataDao.Properties.sequence)
                .list();
    }

    private List<IngredientConsumption> loadConsumptions(List<String> optionIds) {
        if (optionIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<DBItemIngredientData> rows = daoSession.queryBuilder(DBItemIngredientData.class)
                .where(DBItemIngredientDataDao.Properties.ObjectCid.in(optionIds),
                        DBItemIngredientDataDao.Properties.ObjectType.eq(IngredientUsageObjectType.IngredientUsage_MOD_OPT.id),
                        DBItemIngredientDataDao.Properties.Enabled.eq(true))
                .list();
        return DBDataConverters.convert(rows, false, DBDataConverters.CONSUMPTION_FROM_DB);
    }
}
