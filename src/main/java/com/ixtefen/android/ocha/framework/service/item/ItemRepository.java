package com.ixtefen.android.ocha.framework.service.item;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientDetail;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemDetail;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemTile;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDao;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemTile;
import com.ixtefen.android.ocha.framework.db.model.DBItemTileDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnitDao;
import com.ixtefen.android.ocha.framework.db.model.IngredientStockData;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.item.model.ItemSyncResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemUpdateResponse;
import com.ixtefen.android.ocha.presentation.helper.StagingCart;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * The shop's menu items in the local database, each loaded whole: prices (with the stock pack of a
 * price that tracks stock), tile, printer link, recipe, modifier links, stock unit and category.
 * Items come from the server through {@link ItemClient}; a save goes to the server first and what
 * it answers is stored.
 */
public class ItemRepository extends BaseDbService implements IngredientRepository {

    /**
     * SQLite takes at most 999 arguments in one statement; IN lists are split below that.
     */
    private static final int MAX_IN_ARGS = 500;

    private final ItemClient itemClient;

    public ItemRepository(DbSession dbSession, EventBus communication, ItemClient itemClient) {
        super(dbSession, communication);
        this.itemClient = itemClient;
    }

    @Override
    public Observable<List<Item>> getAll() {
        return Observable.fromCallable(new Callable<List<Item>>() {
            @Override
            public List<Item> call() {
                return loadEnabledItems();
            }
        });
    }

    @Override
    public Observable<List<Item>> getMenuItems() {
        return Observable.concat(getAll(), Observable.create(new Action1<Emitter<List<Item>>>() {
            @Override
            public void call(final Emitter<List<Item>> emitter) {
                final Subscription subscription = communication.subscribe(ItemPrinterEvent.class, new Subscriber<ItemPrinterEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ItemPrinterEvent event) {
                        // the event tells of a change: its items may come without their prices
                        // (the printer sync posts its bound items bare), so the stored ones are read again
                        emitter.onNext(loadEnabledItems());
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        communication.unsubscribe(ItemPrinterEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER));
    }

    @Override
    public Observable<Item> getById(final String clientId) {
        return Observable.fromCallable(new Callable<Item>() {
            @Override
            public Item call() {
                List<Item> items = loadItemsByIds(Collections.singletonList(clientId));
                return items.isEmpty() ? null : items.get(0);
            }
        });
    }

    /**
     * Enabled items whose name contains the text, ignoring case; an empty text gives them all.
     */
    @Override
    public Observable<List<Item>> findItemsByName(final String name) {
        return Observable.fromCallable(new Callable<List<Item>>() {
            @Override
            public List<Item> call() {
                return filterByName(loadEnabledItems(), name, -1);
            }
        });
    }

    @Override
    public Observable<List<Item>> loadItems(final List<String> clientIds) {
        return Observable.fromCallable(new Callable<List<Item>>() {
            @Override
            public List<Item> call() {
                return loadItemsByIds(clientIds);
            }
        });
    }

    /**
     * Stores the items changed on the server since the stored item version, moves the version on,
     * then gives the enabled local items whose name contains the keyword, at most limit of them
     * (-1 for all).
     */
    @Override
    public Observable<List<Item>> getItems(final String keyword, final int limit) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLongSetting(SyncKeys.SyncType.ITEM);
            }
        }).flatMap(new Func1<Long, Observable<ItemSyncResponse>>() {
            @Override
            public Observable<ItemSyncResponse> call(Long version) {
                return itemClient.getItems(version);
            }
        }).map(new Func1<ItemSyncResponse, List<Item>>() {
            @Override
            public List<Item> call(ItemSyncResponse response) {
                if (response != null) {
                    if (response.itemPacks != null) {
                        AppLog.logDebug("load items: %d", response.itemPacks.size());
                        storeItemPacks(response.itemPacks);
                    }
                    // Saved after the packs, so a failed write asks for the same changes again.
                    putLongSetting(SyncKeys.SyncType.ITEM, response.itemVersion);
                }
                List<Item> items = loadEnabledItems();
                communication.post(new ItemPrinterEvent(items));
                return filterByName(items, keyword, limit);
            }
        });
    }

    @Override
    public Observable<Item> saveItem(final Item item) {
        return Observable.fromCallable(new Callable<ItemDetail>() {
            @Override
            public ItemDetail call() {
                return StagingCart.prepareCartRequest(item);
            }
        }).flatMap(new Func1<ItemDetail, Observable<ItemUpdateResponse>>() {
            @Override
            public Observable<ItemUpdateResponse> call(ItemDetail detail) {
                List<ItemDetail> packs = new ArrayList<>();
                packs.add(detail);
                return itemClient.createOrUpdateItems(packs);
            }
        }).map(new Func1<ItemUpdateResponse, Item>() {
            @Override
            public Item call(ItemUpdateResponse response) {
                saveSyncChanges(response);
                if (response != null && response.itemPacks != null) {
                    storeItemPacks(response.itemPacks);
                }
                // Other screens (menu grid, stock, printers) reload from this event.
                communication.post(new ItemPrinterEvent(loadEnabledItems()));
                List<Item> saved = loadItemsByIds(Collections.singletonList(item.clientId));
                // A deleted item is no longer stored as enabled; the caller still gets its copy.
                return saved.isEmpty() ? item : saved.get(0);
            }
        });
    }

    //------------------------------------------------------------------ loading

    private List<Item> loadEnabledItems() {
        List<DBItem> rows = daoSession.queryBuilder(DBItem.class)
                .where(DBItemDao.Properties.Enabled.eq(true))
                .orderAsc(DBItemDao.Properties.Name)
                .list();
        return attachAll(DBDataConverters.convert(rows, false, DBDataConverters.ITEM_FROM_DB));
    }

    /**
     * The items with those ids, enabled or not, in the order of the ids.
     */
    private List<Item> loadItemsByIds(List<String> clientIds) {
        List<Item> result = new ArrayList<>();
        if (clientIds == null || clientIds.isEmpty()) {
            return result;
        }
        Map<String, Item> byId = new HashMap<>();
        for (DBItem row : queryIn(DBItem.class, DBItemDao.Properties.ClientId, clientIds)) {
            Item item = DBDataConverters.ITEM_FROM_DB.convert(row, false);
            byId.put(item.clientId, item);
        }
        for (String clientId : clientIds) {
            Item item = byId.get(clientId);
            if (item != null) {
                result.add(item);
            }
        }
        return attachAll(result);
    }

    /**
     * Fills the related records of every item, a query per table for the whole list.
     */
    private List<Item> attachAll(List<Item> items) {
        if (items.isEmpty()) {
            return items;
        }
        Map<String, Item> byId = new HashMap<>();
        Set<String> unitIds = new HashSet<>();
        Set<String> categoryIds = new HashSet<>();
        for (Item item : items) {
            byId.put(item.clientId, item);
            item.prices = new ArrayList<>();
            item.ingredients = new ArrayList<>();
            item.ingredientPacks = new ArrayList<>();
            item.modSets = new ArrayList<>();
            if (!StringUtils.isEmpty(item.unitCid)) {
                unitIds.add(item.unitCid);
            }
            if (!StringUtils.isEmpty(item.categoryId)) {
                categoryIds.add(item.categoryId);
            }
        }
        List<String> ids = new ArrayList<>(byId.keySet());

        // DBItemPriceDao names its properties after other columns: "currency" is ITEM_ID.
        for (DBItemPrice row : queryIn(DBItemPrice.class, DBItemPriceDao.Properties.currency, ids)) {
            Item item = byId.get(row.getItemId());
            if (item != null && row.getEnabled()) {
                ItemPrice price = DBDataConverters.ITEM_PRICE_FROM_DB.convert(row, false);
                item.prices.add(price);
            }
        }
        for (DBItemTile row : queryIn(DBItemTile.class, DBItemTileDao.Properties.itemId, ids)) {
            Item item = byId.get(row.getItemId());
            if (item != null && row.getEnabled()) {
                item.tile = DBDataConverters.ITEM_TILE_FROM_DB.convert(row, false);
            }
        }
        for (DBItemPrinter row : queryIn(DBItemPrinter.class, DBItemPrinterDao.Properties.itemId, ids)) {
            Item item = byId.get(row.getItemId());
            if (item != null) {
                ItemPrinter printer = new ItemPrinter();
                printer.itemCid = row.getItemId();
                printer.printerCid = row.getPrinterId();
                printer.enabled = row.getEnabled();
                printer.addTime = row.getAddTime();
                printer.updateTime = row.getUpdateTime();
                item.printerConfig = printer;
            }
        }
        for (DBItemIngredientData row : queryIn(DBItemIngredientData.class, DBItemIngredientDataDao.Properties.ItemCid, ids)) {
            Item item = byId.get(row.getItemCid());
            if (item != null && row.getEnabled()) {
                item.ingredients.add(DBDataConverters.CONSUMPTION_FROM_DB.convert(row, false));
            }
        }
        for (DBModifierItemSetData row : queryIn(DBModifierItemSetData.class, DBModifierItemSetDataDao.Properties.itemCid, ids)) {
            Item item = byId.get(row.getItemCid());
            if (item != null && row.getEnabled()) {
                item.modSets.add(DBDataConverters.MOD_SET_ITEM_FROM_DB.convert(row, false));
            }
        }

        // Stock packs: the ingredients that belong to an item, with their stock.
        Map<String, IngredientItem> packs = new HashMap<>();
        for (DBIngredientData row : queryIn(DBIngredientData.class, DBIngredientDataDao.Properties.ItemCid, ids)) {
            Item item = byId.get(row.getItemCid());
            if (item != null && row.getEnabled()) {
                IngredientItem pack = DBDataConverters.dbIngredientConverter.convert(row, false);
                item.ingredientPacks.add(pack);
                packs.put(pack.clientId, pack);
            }
        }
        if (!packs.isEmpty()) {
            for (IngredientStockData row : queryIn(IngredientStockData.class, DBIngredientStockDataDao.Properties.ingredientCid, new ArrayList<>(packs.keySet()))) {
                IngredientItem pack = packs.get(row.getIngredientCid());
                if (pack != null && row.getEnabled()) {
                    pack.stock = DBDataConverters.INGREDIENT_STOCK_FROM_DB.convert(row, false);
                }
            }
        }

        Map<String, DBStockUnit> units = new HashMap<>();
        for (DBStockUnit row : queryIn(DBStockUnit.class, DBStockUnitDao.Properties.ClientId, new ArrayList<>(unitIds))) {
            units.put(row.getClientId(), row);
        }
        Map<String, Category> categories = new HashMap<>();
        for (DBCategory row : queryIn(DBCategory.class, DBCategoryDao.Properties.clientId, new ArrayList<>(categoryIds))) {
            if (row.getEnabled()) {
                categories.put(row.getClientId(), DBDataConverters.toCategory(row));
            }
        }

        for (Item item : items) {
            Collections.sort(item.prices);
            // A price that tracks stock points at its pack through the pack's object id.
            for (ItemPrice price : item.prices) {
                for (IngredientItem pack : item.ingredientPacks) {
                    if (price.clientId != null && price.clientId.equals(pack.objectCid)) {
                        price.ingredientPack = pack;
                    }
                }
            }
            DBStockUnit unit = units.get(item.unitCid);
            if (unit != null) {
                item.stockInfo = DBDataConverters.toStockUnit(unit);
            }
            item.variation = categories.get(item.categoryId);
            item.updateDeliveryType();
        }
        return items;
    }

    private <T> List<T> queryIn(Class<T> entityClass, Property property, List<String> values) {
        List<T> result = new ArrayList<>();
        for (int start = 0; start < values.size(); start += MAX_IN_ARGS) {
            List<String> chunk = values.subList(start, Math.min(values.size(), start + MAX_IN_ARGS));
            QueryBuilder<T> builder = daoSession.queryBuilder(entityClass);
            result.addAll(builder.where(property.in((Collection<?>) chunk), new WhereCondition[0]).list());
        }
        return result;
    }

    private static List<Item> filterByName(List<Item> items, String keyword, int limit) {
        List<Item> result = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
        for (Item item : items) {
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            if (key.isEmpty() || (item.name != null && item.name.toLowerCase(Locale.getDefault()).contains(key))) {
                result.add(item);
            }
        }
        return result;
    }

    //------------------------------------------------------------------ storing

    /**
     * Writes each pack: the item row and every related record it carries. A pack that leaves out
     * a part keeps what is stored for that part.
     */
    private void storeItemPacks(List<ItemDetail> packs) {
        List<Object> rows = new ArrayList<>();
        for (ItemDetail pack : packs) {
            if (pack == null || pack.item == null) {
                continue;
            }
            Item item = pack.item;
            // the record travels beside the item (Item keeps it out of its own JSON)
            item.deliveryUnavailable = pack.deliveryUnavailableRecord;
            rows.add(DBDataConverters.ITEM_TO_DB.convert(item, false));
            if (pack.itemTile != null) {
                if (pack.itemTile.itemId == null) {
                    pack.itemTile.itemId = item.clientId;
                }
                rows.add(DBDataConverters.ITEM_TILE_TO_DB.convert(pack.itemTile, false));
            }
            addPrices(rows, item, pack.itemPrices);
            addPrices(rows, item, pack.variableItemPrices);
            if (pack.itemPrinter != null) {
                ItemPrinter printer = pack.itemPrinter;
                rows.add(new DBItemPrinter(item.clientId, printer.printerCid, printer.enabled,
                        printer.updateTime, printer.addTime, false));
            }
            if (pack.itemIngredients != null) {
                for (IngredientConsumption consumption : pack.itemIngredients) {
                    if (consumption.itemCid == null) {
                        consumption.itemCid = item.clientId;
                    }
                    rows.add(DBDataConverters.CONSUMPTION_TO_DB.convert(consumption, false));
                }
            }
            if (pack.ingredientPacks != null) {
                for (IngredientDetail detail : pack.ingredientPacks) {
                    if (detail == null || detail.ingredient == null) {
                        continue;
                    }
                    IngredientItem ingredient = detail.ingredient;
                    IngredientStock stock = detail.stock != null ? detail.stock : ingredient.stock;
                    ingredient.stock = stock;
                    if (ingredient.itemCid == null) {
                        ingredient.itemCid = item.clientId;
                    }
                    rows.add(DBDataConverters.INGREDIENT_TO_DB.convert(ingredient, false));
                    if (stock != null) {
                        if (stock.ingredientCid == null) {
                            stock.ingredientCid = ingredient.clientId;
                        }
                        rows.add(DBDataConverters.INGREDIENT_STOCK_TO_DB.convert(stock, false));
                    }
                }
            }
            if (pack.itemModSets != null) {
                for (ModifierSetItem link : pack.itemModSets) {
                    if (link.itemClientId == null) {
                        link.itemClientId = item.clientId;
                    }
                    rows.add(DBDataConverters.MOD_SET_ITEM_TO_DB.convert(link, false));
                }
            }
        }
        daoSession.insertAll(rows);
    }

    private static void addPrices(List<Object> rows, Item item, List<ItemPrice> prices) {
        if (prices == null) {
            return;
        }
        for (ItemPrice price : prices) {
            if (price.itemId == null) {
                price.itemId = item.clientId;
            }
            rows.add(DBDataConverters.ITEM_PRICE_TO_DB.convert(price, false));
        }
    }
}
