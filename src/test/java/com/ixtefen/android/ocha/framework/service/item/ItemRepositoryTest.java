package com.ixtefen.android.ocha.framework.service.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.IngredientStockKt;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.IngredientStockData;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * Items read back whole from the shop database, and a save that cannot reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRepositoryTest {

    private DbSession db;
    private EventBus bus;
    private ItemRepository repository;

    @Before
    public void openShop() {
        db = new DbModule(RuntimeEnvironment.getApplication(), "4001", "chain-4001").session;
        bus = new EventBus();
        repository = new ItemRepository(db, bus, new ItemClient(null));
    }

    @Test
    public void anItemComesWithItsPricesStockPacksUnitAndCategory() {
        db.insert(category("cat-drinks", "Drinks"));
        db.insert(unit("unit-cup", "cup"));
        DBItem latte = item("item-latte", "Latte", "cat-drinks");
        latte.setUnitCid("unit-cup");
        latte.setStockType(ItemStockType.ITEM_TRACK_STOCK.id);
        db.insert(latte);
        db.insert(price("price-small", "item-latte", "Small", 1, "30000"));
        db.insert(price("price-large", "item-latte", "Large", 2, "40000"));
        db.insert(pack("pack-small", "item-latte", "price-small"));
        db.insert(stock("stock-small", "pack-small", "2", "5"));

        Item item = repository.getById("item-latte").toBlocking().first();

        assertEquals("Latte", item.name);
        assertEquals(2, item.prices.size());
        assertEquals("Small", item.prices.get(0).name);
        assertEquals(0, new BigDecimal("30000").compareTo(item.prices.get(0).price));
        assertEquals("pack-small", item.prices.get(0).ingredientPack.clientId);
        assertNull(item.prices.get(1).ingredientPack);
        assertEquals("cup", item.stockInfo.name);
        assertEquals("Drinks", item.variation.name);
        assertTrue(item.hasFixedOrVariableDelivery());
        // 2 left against an alert at 5
        assertEquals(StockStatus.LOW_STOCK, IngredientStockKt.getStockStatus(item, null));
    }

    /** The home grid's items: a change told with the items bare (as the printer sync posts its bound items) still gives them priced. */
    @Test
    public void theMenuAfterAnItemChangeHoldsTheStoredItemsWithTheirPrices() throws Exception {
        db.insert(item("item-coffee", "Iced coffee", ""));
        db.insert(price("price-coffee", "item-coffee", "", 1, "25000"));
        TestSubscriber<List<Item>> menu = new TestSubscriber<>();
        repository.getMenuItems().subscribe(menu);
        StandInShop.awaitListening(bus);

        Item bare = new Item();
        bare.clientId = "item-coffee";
        bus.post(new ItemPrinterEvent(Arrays.asList(bare)));

        menu.awaitValueCount(2, 5, TimeUnit.SECONDS);
        Item coffee = menu.getOnNextEvents().get(1).get(0);
        assertEquals("Iced coffee", coffee.name);
        assertEquals(0, new BigDecimal("25000").compareTo(coffee.prices.get(0).price));
    }

    @Test
    public void searchingByNameIgnoresCaseAndLeavesOutDeletedItems() {
        db.insert(item("item-1", "Green Tea", ""));
        db.insert(item("item-2", "Iced tea", ""));
        DBItem deleted = item("item-3", "Tea cake", "");
        deleted.setEnabled(false);
        db.insert(deleted);
        db.insert(item("item-4", "Coffee", ""));

        List<Item> found = repository.findItemsByName("TEA").toBlocking().first();

        assertEquals(2, found.size());
        assertEquals("Green Tea", found.get(0).name);
        assertEquals("Iced tea", found.get(1).name);
        assertEquals(Arrays.asList("item-4", "item-2"), ids(repository.loadItems(Arrays.asList("item-4", "item-2", "missing")).toBlocking().first()));
    }

    @Test
    public void aSaveWithoutNetworkFailsAndStoresNothing() {
        Item item = new Item();
        item.name = "Mango smoothie";
        item.prices = Arrays.asList(new com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice(new BigDecimal("35000")));
        item.prices.get(0).priceType = ItemPriceType.ITEM_PRICE_FIXED_VALUE.id;

        Throwable error = null;
        // the app offline, whatever network an earlier test of this run left NetworkUtils on
        NetworkUtils.setEnabled(false);
        try {
            repository.saveItem(item).toBlocking().first();
        } catch (RuntimeException e) {
            error = e instanceof NetworkException ? e : e.getCause();
        } finally {
            NetworkUtils.setEnabled(true);
        }

        assertNotNull(error);
        assertEquals(-1, ((NetworkException) error).getErrorCode());
        assertNull(repository.getById(item.clientId).toBlocking().first());
    }

    private static List<String> ids(List<Item> items) {
        String[] ids = new String[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).clientId;
        }
        return Arrays.asList(ids);
    }

    private static DBCategory category(String clientId, String name) {
        DBCategory row = new DBCategory();
        row.setClientId(clientId);
        row.setName(name);
        row.setEnabled(true);
        return row;
    }

    private static DBStockUnit unit(String clientId, String name) {
        DBStockUnit row = new DBStockUnit();
        row.setClientId(clientId);
        row.setName(name);
        row.setEnabled(true);
        return row;
    }

    private static DBItem item(String clientId, String name, String categoryId) {
        DBItem row = new DBItem();
        row.setClientId(clientId);
        row.setName(name);
        row.setCategoryId(categoryId);
        row.setEnabled(true);
        return row;
    }

    private static DBItemPrice price(String clientId, String itemId, String name, int sequence, String amount) {
        DBItemPrice row = new DBItemPrice();
        row.setClientId(clientId);
        row.setItemId(itemId);
        row.setName(name);
        row.setSequence(sequence);
        row.setPrice(amount);
        row.setPriceType(ItemPriceType.ITEM_PRICE_FIXED_VALUE.id);
        row.setEnabled(true);
        row.setIsActive(true);
        return row;
    }

    private static DBIngredientData pack(String clientId, String itemCid, String priceCid) {
        DBIngredientData row = new DBIngredientData();
        row.setClientId(clientId);
        row.setName(clientId);
        row.setItemCid(itemCid);
        row.setObjectCid(priceCid);
        row.setIsActive(true);
        row.setEnabled(true);
        return row;
    }

    private static IngredientStockData stock(String clientId, String ingredientCid, String remain, String low) {
        IngredientStockData row = new IngredientStockData();
        row.setClientId(clientId);
        row.setIngredientCid(ingredientCid);
        row.setStockRemain(remain);
        row.setThresholdLow(low);
        row.setEnabled(true);
        return row;
    }
}
