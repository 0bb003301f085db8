package com.ixtefen.android.ocha.framework.service.inventory;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientListEvent;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUnit;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.IngredientStockData;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientPackListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientSyncResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogPageResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockSyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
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
 * Ingredients (the shop's own and the stock packs of items), their stock, units and stock history
 * in the local database, synced with the server through {@link InventoryClient}. Writes go to the
 * server first; what it answers is stored and posted as an IngredientListEvent.
 */
public class InventoryRepositoryImpl extends BaseDbService implements IngredientDataStore {

    /** Stock history entries a page shows. */
    private static final int HISTORY_PAGE = 20;

    private final InventoryClient client;

    public InventoryRepositoryImpl(DbSession dbSession, EventBus communication, InventoryClient client) {
        super(dbSession, communication);
        this.client = client;
    }

    @Override
    public Observable<IngredientItem> getById(final String clientId) {
        return Observable.fromCallable(new Callable<IngredientItem>() {
            @Override
            public IngredientItem call() {
                for (IngredientItem ingredient : loadIngredients(false)) {
                    if (ingredient.clientId.equals(clientId)) {
                        return ingredient;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<List<IngredientItem>> getAll() {
        return local();
    }

    /**
     * Sends the ingredients with their stock and unit to the server, stores the answer and gives
     * the stored ingredients in the order asked.
     */
    @Override
    public Observable<List<IngredientItem>> saveAll(final List<IngredientItem> ingredients) {
        List<IngredientDetail> packs = new ArrayList<>();
        for (IngredientItem ingredient : ingredients) {
            IngredientDetail detail = ingredient.toDetail();
            if (detail.stock != null && detail.stock.ingredientCid == null) {
                detail.stock.ingredientCid = ingredient.clientId;
            }
            packs.add(detail);
        }
        return client.createOrUpdateIngredients(packs).map(new Func1<IngredientPackListResponse, List<IngredientItem>>() {
            @Override
            public List<IngredientItem> call(IngredientPackListResponse response) {
                saveSyncChanges(response);
                storePacks(response != null && response.ingredientPacks != null ? response.ingredientPacks : null);
                Map<String, IngredientItem> stored = new HashMap<>();
                for (IngredientItem ingredient : loadIngredients(false)) {
                    stored.put(ingredient.clientId, ingredient);
                }
                List<IngredientItem> saved = new ArrayList<>();
                for (IngredientItem ingredient : ingredients) {
                    IngredientItem one = stored.get(ingredient.clientId);
                    saved.add(one != null ? one : ingredient);
                }
                postIngredients();
                return saved;
            }
        });
    }

    /**
     * Online, the ingredients and stocks changed on the server are stored first (a failure only
     * logs); then every enabled ingredient with its stock, which is also posted.
     */
    @Override
    public Observable<List<IngredientItem>> loadIngredientsWithStock() {
        Observable<Boolean> sync = NetworkUtils.isNetworkAvailable()
                ? syncIngredients().flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ok) {
                        return syncStocks();
                    }
                }).onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        AppLog.logException(throwable);
                        return false;
                    }
                })
                : Observable.just(false);
        return sync.map(new Func1<Boolean, List<IngredientItem>>() {
            @Override
            public List<IngredientItem> call(Boolean synced) {
                return postIngredients();
            }
        });
    }

    /**
     * One page of stock history, newest first: all zero for the first page, otherwise the client
     * time, server id and client id of the oldest entry already shown. Online the page comes from
     * the server and is stored; offline from the stored entries.
     */
    @Override
    public Observable<List<IngredientHistory>> loadHistory(final long startTime, final long endTime, String ingredientCid) {
        final long lastServerId = endTime;
        Observable<List<IngredientHistory>> stored = Observable.fromCallable(new Callable<List<IngredientHistory>>() {
            @Override
            public List<IngredientHistory> call() {
                org.greenrobot.greendao.query.QueryBuilder<DBIngredientStockLogData> builder =
                        daoSession.queryBuilder(DBIngredientStockLogData.class);
                if (startTime > 0) {
                    builder.where(DBIngredientStockLogDataDao.Properties.clientTime.lt(startTime));
                }
                List<DBIngredientStockLogData> rows = builder
                        .orderDesc(DBIngredientStockLogDataDao.Properties.clientTime)
                        .limit(HISTORY_PAGE)
                        .list();
                return DBDataConverters.convert(rows, false, DBDataConverters.STOCK_LOG_FROM_DB);
            }
        });
        if (!NetworkUtils.isNetworkAvailable()) {
            return stored;
        }
        return client.getStockLogIds(0, lastServerId).flatMap(new Func1<StockLogPageResponse, Observable<List<IngredientHistory>>>() {
            @Override
            public Observable<List<IngredientHistory>> call(StockLogPageResponse page) {
                List<Long> ids = new ArrayList<>();
                if (page != null && page.stockLogs != null) {
                    for (IngredientHistory entry : page.stockLogs) {
                        ids.add(entry.serverId);
                    }
                }
                if (ids.isEmpty()) {
                    return Observable.just((List<IngredientHistory>) new ArrayList<IngredientHistory>());
                }
                return client.getStockLogs(ids).map(new Func1<StockLogListResponse, List<IngredientHistory>>() {
                    @Override
                    public List<IngredientHistory> call(StockLogListResponse response) {
                        List<IngredientHistory> logs = response == null || response.stockLogs == null
                                ? new ArrayList<IngredientHistory>() : new ArrayList<>(response.stockLogs);
                        daoSession.insertAll(DBDataConverters.convert(logs, false, DBDataConverters.STOCK_LOG_TO_DB));
                        Collections.sort(logs);
                        return logs;
                    }
                });
            }
        });
    }

    /**
     * The stock packs of one item, with their stock.
     */
    @Override
    public Observable<List<IngredientItem>> loadItemInventory(final String itemId) {
        return Observable.fromCallable(new Callable<List<IngredientItem>>() {
            @Override
            public List<IngredientItem> call() {
                List<IngredientItem> result = new ArrayList<>();
                for (IngredientItem ingredient : loadIngredients(true)) {
                    if (itemId != null && itemId.equals(ingredient.itemCid)) {
                        result.add(ingredient);
                    }
                }
                return result;
            }
        });
    }

    /**
     * Sends the stock changes (signed amounts) to the server and stores the stocks it answers.
     */
    @Override
    public Observable<List<IngredientStock>> saveStockChanges(List<IngredientStockChange> changes) {
        return client.createOrUpdateStocks(changes).map(new Func1<StockListResponse, List<IngredientStock>>() {
            @Override
            public List<IngredientStock> call(StockListResponse response) {
                List<IngredientStock> stocks = response == null || response.stocks == null
                        ? new ArrayList<IngredientStock>() : response.stocks;
                daoSession.insertAll(DBDataConverters.convert(stocks, false, DBDataConverters.INGREDIENT_STOCK_TO_DB));
                return stocks;
            }
        });
    }

    @Override
    public Observable<List<IngredientStock>> loadStocks() {
        return Observable.fromCallable(new Callable<List<IngredientStock>>() {
            @Override
            public List<IngredientStock> call() {
                return loadStockRows();
            }
        });
    }

    /**
     * Online, the stocks changed on the server are stored first; then the enabled stocks below
     * their alert threshold.
     */
    @Override
    public Observable<List<IngredientStock>> loadLowStocks() {
        Observable<Boolean> sync = NetworkUtils.isNetworkAvailable()
                ? syncStocks().onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        AppLog.logException(throwable);
                        return false;
                    }
                })
                : Observable.just(false);
        return sync.map(new Func1<Boolean, List<IngredientStock>>() {
            @Override
            public List<IngredientStock> call(Boolean synced) {
                List<IngredientStock> low = new ArrayList<>();
                for (IngredientStock stock : loadStockRows()) {
                    if (stock.enabled && stock.stockRemain != null && stock.thresholdLow != null
                            && stock.stockRemain.compareTo(stock.thresholdLow) < 0) {
                        low.add(stock);
                    }
                }
                return low;
            }
        });
    }

    /**
     * The stored ingredients, then every list posted as an IngredientListEvent.
     */
    @Override
    public Observable<List<IngredientItem>> loadAllAndNotify() {
        Observable<List<IngredientItem>> changes = Observable.create(new Action1<Emitter<List<IngredientItem>>>() {
            @Override
            public void call(final Emitter<List<IngredientItem>> emitter) {
                final Subscription subscription = communication.subscribe(IngredientListEvent.class, new Subscriber<IngredientListEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(IngredientListEvent event) {
                        if (event.data != null) {
                            emitter.onNext(new ArrayList<IngredientItem>(event.data));
                        }
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        communication.unsubscribe(IngredientListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
        return Observable.concat(local(), changes);
    }

    //------------------------------------------------------------------ sync

    private Observable<Boolean> syncIngredients() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLongSetting(SyncKeys.SyncType.INGREDIENT);
            }
        }).flatMap(new Func1<Long, Observable<IngredientSyncResponse>>() {
            @Override
            public Observable<IngredientSyncResponse> call(Long version) {
                return client.getIngredients(version);
            }
        }).map(new Func1<IngredientSyncResponse, Boolean>() {
            @Override
            public Boolean call(IngredientSyncResponse response) {
                if (response != null) {
                    storePacks(response.ingredientPacks);
                    putLongSetting(SyncKeys.SyncType.INGREDIENT, response.ingredientVersion);
                }
                return true;
            }
        });
    }

    private Observable<Boolean> syncStocks() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLongSetting(SyncKeys.SyncType.INGREDIENT_STOCK);
            }
        }).flatMap(new Func1<Long, Observable<StockSyncResponse>>() {
            @Override
            public Observable<StockSyncResponse> call(Long version) {
                return client.getIngredientStocks(version);
            }
        }).map(new Func1<StockSyncResponse, Boolean>() {
            @Override
            public Boolean call(StockSyncResponse response) {
                if (response != null) {
                    if (response.stocks != null) {
                        daoSession.insertAll(DBDataConverters.convert(response.stocks, false, DBDataConverters.INGREDIENT_STOCK_TO_DB));
                    }
                    putLongSetting(SyncKeys.SyncType.INGREDIENT_STOCK, response.stockVersion);
                }
                return true;
            }
        });
    }

    private void storePacks(List<IngredientDetail> packs) {
        if (packs == null) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        for (IngredientDetail pack : packs) {
            if (pack == null || pack.ingredient == null) {
                continue;
            }
            IngredientItem ingredient = pack.ingredient;
            IngredientStock stock = pack.stock != null ? pack.stock : ingredient.stock;
            ingredient.stock = stock;
            rows.add(DBDataConverters.INGREDIENT_TO_DB.convert(ingredient, false));
            if (stock != null) {
                if (stock.ingredientCid == null) {
                    stock.ingredientCid = ingredient.clientId;
                }
                rows.add(DBDataConverters.INGREDIENT_STOCK_TO_DB.convert(stock, false));
            }
            if (pack.baseUnit != null) {
                rows.add(DBDataConverters.INGREDIENT_UNIT_TO_DB.convert(pack.baseUnit, false));
            }
            if (pack.unitConversions != null) {
                for (IngredientUnit unit : pack.unitConversions) {
                    rows.add(DBDataConverters.INGREDIENT_UNIT_TO_DB.convert(unit, false));
                }
            }
        }
        daoSession.insertAll(rows);
    }

    //------------------------------------------------------------------ loading

    private Observable<List<IngredientItem>> local() {
        return Observable.fromCallable(new Callable<List<IngredientItem>>() {
            @Override
            public List<IngredientItem> call() {
                return loadIngredients(true);
            }
        });
    }

    private List<IngredientItem> postIngredients() {
        List<IngredientItem> ingredients = loadIngredients(true);
        communication.post(new IngredientListEvent(ingredients));
        return ingredients;
    }

    /**
     * Ingredients by name, each with its stock and its stock unit.
     */
    private List<IngredientItem> loadIngredients(boolean enabledOnly) {
        org.greenrobot.greendao.query.QueryBuilder<DBIngredientData> builder = daoSession.queryBuilder(DBIngredientData.class);
        if (enabledOnly) {
            builder.where(DBIngredientDataDao.Properties.Enabled.eq(true));
        }
        List<DBIngredientData> rows = builder.orderAsc(DBIngredientDataDao.Properties.Name).list();
        List<IngredientItem> ingredients = DBDataConverters.convert(rows, false, DBDataConverters.dbIngredientConverter);
        Map<String, IngredientStock> stocks = new HashMap<>();
        for (IngredientStock stock : loadStockRows()) {
            stocks.put(stock.ingredientCid, stock);
        }
        Map<String, DBStockUnit> units = new HashMap<>();
        for (DBStockUnit unit : daoSession.queryBuilder(DBStockUnit.class).list()) {
            units.put(unit.getClientId(), unit);
        }
        for (IngredientItem ingredient : ingredients) {
            ingredient.stock = stocks.get(ingredient.clientId);
            DBStockUnit unit = units.get(ingredient.unitCid);
            if (unit != null) {
                ingredient.adjustment = DBDataConverters.toStockUnit(unit);
            }
        }
        return ingredients;
    }

    private List<IngredientStock> loadStockRows() {
        List<IngredientStockData> rows = daoSession.queryBuilder(IngredientStockData.class).list();
        return DBDataConverters.convert(rows, false, DBDataConverters.INGREDIENT_STOCK_FROM_DB);
    }
}
