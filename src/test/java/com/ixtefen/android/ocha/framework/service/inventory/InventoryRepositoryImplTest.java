package com.ixtefen.android.ocha.framework.service.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixtefen.android.ocha.domain.communication.event.IngredientListEvent;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.IngredientStockData;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Ingredients and stock read back from the shop database while the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryRepositoryImplTest {

    private DbSession db;
    private EventBus bus;
    private InventoryRepositoryImpl repository;

    @Before
    public void openShop() {
        db = new DbModule(RuntimeEnvironment.getApplication(), "4002", "chain-4002").session;
        bus = new EventBus();
        repository = new InventoryRepositoryImpl(db, bus, new InventoryClient(null));
        DBStockUnit gram = new DBStockUnit();
        gram.setClientId("unit-g");
        gram.setName("g");
        gram.setEnabled(true);
        db.insert(gram);
        db.insert(ingredient("milk", "Milk", null));
        db.insert(stock("stock-milk", "milk", "800", "1000"));
        db.insert(ingredient("sugar", "Sugar", null));
        db.insert(stock("stock-sugar", "sugar", "5000", "1000"));
        db.insert(ingredient("beans", "Beans", null));
        db.insert(stock("stock-beans", "beans", "0", "200"));
        db.insert(ingredient("pack-latte", "Latte small", "item-latte"));
        db.insert(stock("stock-pack", "pack-latte", "12", "3"));
    }

    @Test
    public void ingredientsComeWithStockAndUnitAndAreAnnounced() {
        final List<IngredientListEvent> events = new ArrayList<>();
        // subscribed and delivered here, so the event is heard however soon it is posted
        bus.subscribe(IngredientListEvent.class, Schedulers.immediate(), Schedulers.immediate(), new Subscriber<IngredientListEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(IngredientListEvent event) {
                events.add(event);
            }
        });

        List<IngredientItem> ingredients = repository.loadIngredientsWithStock().toBlocking().first();

        assertEquals(4, ingredients.size());
        assertEquals("Beans", ingredients.get(0).name);
        assertEquals(StockStatus.NO_STOCK, ingredients.get(0).getStockStatus());
        assertEquals(StockStatus.ENOUGH, find(ingredients, "sugar").getStockStatus());
        assertEquals(StockStatus.LOW_STOCK, find(ingredients, "milk").getStockStatus());
        assertEquals("g", find(ingredients, "milk").adjustment.name);
        assertEquals(1, events.size());
        assertEquals(4, events.get(0).data.size());
    }

    @Test
    public void lowStocksAreThoseUnderTheirAlertAndAnItemHasOnlyItsOwnPacks() {
        List<IngredientStock> low = repository.loadLowStocks().toBlocking().first();
        List<String> lowIds = new ArrayList<>();
        for (IngredientStock stock : low) {
            lowIds.add(stock.ingredientCid);
        }
        assertEquals(2, low.size());
        assertEquals(true, lowIds.contains("milk") && lowIds.contains("beans"));

        List<IngredientItem> packs = repository.loadItemInventory("item-latte").toBlocking().first();
        assertEquals(1, packs.size());
        assertEquals("pack-latte", packs.get(0).clientId);
        assertNull(repository.getById("nothing").toBlocking().first());
    }

    private static IngredientItem find(List<IngredientItem> ingredients, String clientId) {
        for (IngredientItem ingredient : ingredients) {
            if (ingredient.clientId.equals(clientId)) {
                return ingredient;
            }
        }
        return null;
    }

    private static DBIngredientData ingredient(String clientId, String name, String itemCid) {
        DBIngredientData row = new DBIngredientData();
        row.setClientId(clientId);
        row.setName(name);
        row.setItemCid(itemCid);
        row.setUnitCid("unit-g");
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
