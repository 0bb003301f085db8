package com.ixtefen.android.ocha.presentation.view.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.SingleIngredientInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.CreateOrUpdateStockUnits;
import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.LoadStockUnits;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemRepository;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitApi;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryView;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenterInjector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The inventory jobs through the presenters and tasks of their screens, on this device's database
 * and the backend stand-in, logged in as the owner of shop 1001; what one device saves is read
 * back from the server by a second device of the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {

    private StandInShop shop;
    private final EventBus bus = new EventBus();
    private DbSession db;
    private InventoryRepositoryImpl inventory;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        db = database("1001");
        inventory = inventory(db);
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    /** Stock units made here are the units of another device of the shop. */
    @Test
    public void stockUnitsAreSavedAndReachAnotherDevice() {
        StockUnit gram = unit("g");
        CreateOrUpdateStockUnits save = new CreateOrUpdateStockUnits(units(db), shop.executor, shop.scheduler);
        save.setUnitList(Arrays.asList(unit("ml"), gram));
        StandInShop.run(save).assertNoErrors();
        StockUnitRepository otherDevice = units(database("1001-second"));
        assertTrue(unitNames(otherDevice).containsAll(Arrays.asList("ml", "g")));

        // a renamed unit is the same unit on the other device at its next load
        gram.name = "gram";
        save.setUnitList(Collections.singletonList(gram));
        StandInShop.run(save).assertNoErrors();
        List<String> names = unitNames(otherDevice);
        assertTrue(names.toString(), names.contains("gram") && !names.contains("g"));
    }

    private List<String> unitNames(StockUnitRepository store) {
        LoadStockUnits load = new LoadStockUnits(store, shop.executor, shop.scheduler);
        load.setLoadAll(true);
        List<String> names = new ArrayList<>();
        for (StockUnit unit : StandInShop.run(load).getOnNextEvents().get(0)) {
            names.add(unit.name);
        }
        return names;
    }

    /** Ingredients saved in the editor come back with their stock, here and on another device. */
    @Test
    public void ingredientsAreSavedWithTheirStock() {
        IngredientView view = new IngredientView();
        EditIngredientPresenter presenter = new EditIngredientPresenter(view);
        EditIngredientPresenterInjector.setLoadTask(presenter, ActiveIngredientsUseCaseFactory.newInstance(shop.executor, shop.scheduler, inventory));
        EditIngredientPresenterInjector.setSaveTask(presenter, SingleIngredientInteractorFactory.newSingleIngredientInteractor(shop.executor, shop.scheduler, inventory));
        IngredientItem milk = new IngredientItem("Milk", unit("ml"), "2000", "500");
        IngredientItem beans = new IngredientItem("Coffee beans", unit("g"), "1000", "200");

        for (IngredientItem one : Arrays.asList(milk, beans)) {
            view.saved = null;
            presenter.saveIngredient(one);
            await(() -> view.saved != null || view.error != null);
            assertNull(view.error);
        }
        presenter.loadIngredient(milk.clientId);
        await(() -> view.shown != null);
        assertEquals("Milk", view.shown.name);
        assertEquals(0, new BigDecimal("2000").compareTo(view.shown.stock.stockRemain));

        InventoryRepositoryImpl otherDevice = inventory(database("1001-second"));
        IngredientItem other = find(otherDevice.loadIngredientsWithStock().toBlocking().first(), "Coffee beans");
        assertNotNull(other.stock);
        assertEquals(0, new BigDecimal("1000").compareTo(other.stock.stockRemain));

        // a delete is a save of the disabled copy, as the editor's delete button does; the other
        // device drops it at its next sync
        IngredientItem deleted = milk.copy();
        deleted.enabled = false;
        view.saved = null;
        presenter.saveIngredient(deleted);
        await(() -> view.saved != null || view.error != null);
        assertNull(view.error);
        List<String> left = new ArrayList<>();
        for (IngredientItem one : otherDevice.loadIngredientsWithStock().toBlocking().first()) {
            left.add(one.name);
        }
        assertEquals(Collections.singletonList("Coffee beans"), left);
    }

    /**
     * A restock and a waste change the stock on the server and are listed in the history, each
     * once (the list asks for the page after its oldest row too) with the time it was made.
     */
    @Test
    public void stockIsRestockedAndWastedAndTheHistoryListsBoth() {
        IngredientItem milk = new IngredientItem("Milk", unit("ml"), "1000", "500");
        inventory.saveAll(Collections.singletonList(milk)).toBlocking().first();
        ItemRepository items = items(db);

        long start = System.currentTimeMillis() / 1000;
        adjust(items, milk, true, "500", "Delivery");
        adjust(items, milk, false, "200", "Spilled");
        long end = System.currentTimeMillis() / 1000;

        IngredientItem other = find(inventory(database("1001-second")).loadIngredientsWithStock().toBlocking().first(), "Milk");
        assertEquals(0, new BigDecimal("1300").compareTo(other.stock.stockRemain));

        HistoryView view = new HistoryView();
        StockHistoryPresenter presenter = new StockHistoryPresenter(view);
        StockHistoryPresenterInjector.injectInteractor(presenter, IngredientHistoryUseCaseFactory.newInstance(shop.executor, shop.scheduler, inventory));
        presenter.loadStockLogs(0, 0, null);
        await(() -> view.pages == 1);
        // the next page, as the list asks for it scrolled to its end: after its oldest row
        IngredientHistory oldest = view.logs.get(view.logs.size() - 1);
        presenter.loadStockLogs(oldest.clientTime, oldest.serverId, oldest.clientId);
        await(() -> view.pages == 2);
        List<String> notes = new ArrayList<>();
        for (IngredientHistory log : view.logs) {
            notes.add(log.note);
            // in seconds, as the list shows it
            assertTrue(log.note + " at " + log.clientTime, log.clientTime >= start && log.clientTime <= end);
        }
        assertEquals(Arrays.asList("Spilled", "Delivery"), notes);
    }

    /** A recipe links an item to the ingredients it uses; the item is saved with it. */
    @Test
    public void aRecipeIsSavedWithTheItem() {
        IngredientItem milk = new IngredientItem("Milk", unit("ml"), "1000", "500");
        IngredientItem beans = new IngredientItem("Coffee beans", unit("g"), "1000", "200");
        inventory.saveAll(Arrays.asList(milk, beans)).toBlocking().first();
        ItemRepository items = items(db);
        RecipeView view = new RecipeView();
        ItemInventoryPresenter presenter = new ItemInventoryPresenter(view);
        ItemInventoryPresenterInjector.setQueryInteractor(presenter, ActiveIngredientsUseCaseFactory.newInstance(shop.executor, shop.scheduler, inventory));
        ItemInventoryPresenterInjector.setStockInteractor(presenter, new GetItemUseCase(items, bus, shop.executor, shop.scheduler));
        ItemInventoryPresenterInjector.setCategoryInteractor(presenter, new SaveItemUseCase(items, shop.executor, shop.scheduler));

        presenter.loadIngredients();
        await(() -> view.ingredients != null);
        assertEquals(2, view.ingredients.size());

        Item latte = new Item();
        latte.name = "Latte";
        latte.prices = new ArrayList<>(Collections.singletonList(new ItemPrice(new BigDecimal("35000"))));
        latte.prices.get(0).itemId = latte.clientId;
        latte.ingredients = new ArrayList<>();
        latte.ingredients.add(consumption(latte, milk, "150"));
        latte.ingredients.add(consumption(latte, beans, "18"));
        presenter.saveItem(latte);
        await(() -> view.saved != null || view.error != null);
        assertNull(view.error);

        Item other = items(database("1001-second")).getItems("Latte", -1).toBlocking().first().get(0);
        assertEquals(2, other.ingredients.size());
        BigDecimal total = BigDecimal.ZERO;
        for (IngredientConsumption one : other.ingredients) {
            total = total.add(one.amountConsume);
        }
        assertEquals(0, new BigDecimal("168").compareTo(total));
    }

    /** Inventory tracking switched on here is on for another device of the shop. */
    @Test
    public void inventoryTrackingIsSwitchedOnForTheShop() {
        ShopSettings change = new ShopSettings();
        change.miscSettings = new ArrayList<>(Collections.singletonList(
                new ShopSettingValue(ShopSettingField.INVENTORY_ENABLED, true)));
        UpdateShopSettingTask update = new UpdateShopSettingTask(settings(db), shop.executor, shop.scheduler);
        update.setSettings(change, true);
        StandInShop.run(update).assertNoErrors();

        LoadSettingWithNotifyTask load = new LoadSettingWithNotifyTask(shop.executor, shop.scheduler, settings(database("1001-second")));
        load.setForceRefresh(true);
        rx.observers.TestSubscriber<ShopSettings> loaded = new rx.observers.TestSubscriber<>();
        load.subscribe(loaded);
        await(() -> !loaded.getOnNextEvents().isEmpty() || !loaded.getOnErrorEvents().isEmpty());
        loaded.assertNoErrors();
        ShopSettings last = loaded.getOnNextEvents().get(loaded.getOnNextEvents().size() - 1);
        assertTrue(last.isSettingEnabled(ShopSettingField.INVENTORY_ENABLED));
        load.cancel();
    }

    // ---- helpers

    private SettingDataStoreImpl settings(DbSession session) {
        Application app = RuntimeEnvironment.getApplication();
        FileCache cache = new FileCache(app);
        OrderDataStore orders = new OrderDataStore(session, cache, bus,
                new OrderServiceClient(shop.retrofit.create(OrderService.class)), new Gson());
        return new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(app), cache, new Gson(), session, bus,
                new SettingRequest(shop.retrofit.create(SettingService.class)), orders, null);
    }

    private void adjust(ItemRepository items, IngredientItem ingredient, boolean increase, String amount, String reason) {
        StockAdjustUseCase adjust = StockAdjustUseCaseFactory.newInstance(shop.executor, shop.scheduler, bus, items, inventory);
        adjust.setParams(ingredient.clientId, increase, amount, reason);
        StandInShop.run(adjust).assertNoErrors();
    }

    private DbSession database(String name) {
        return new DbModule(RuntimeEnvironment.getApplication(), name, "chain-" + name).session;
    }

    private InventoryRepositoryImpl inventory(DbSession session) {
        return new InventoryRepositoryImpl(session, bus, new InventoryClient(shop.retrofit.create(InventoryService.class)));
    }

    private ItemRepository items(DbSession session) {
        return new ItemRepository(session, bus, new ItemClient(shop.retrofit.create(ItemService.class)));
    }

    private StockUnitRepository units(DbSession session) {
        return new StockUnitRepository(session, bus, new StockUnitApi(shop.retrofit.create(StockUnitApi.Service.class)));
    }

    private static StockUnit unit(String name) {
        StockUnit unit = new StockUnit();
        unit.name = name;
        return unit;
    }

    private static IngredientConsumption consumption(Item item, IngredientItem ingredient, String amount) {
        IngredientConsumption consumption = new IngredientConsumption(new BigDecimal(amount));
        consumption.itemCid = item.clientId;
        consumption.ingredientCid = ingredient.clientId;
        consumption.ingredientUnitCid = ingredient.unitCid;
        return consumption;
    }

    private static IngredientItem find(List<IngredientItem> ingredients, String name) {
        for (IngredientItem ingredient : ingredients) {
            if (name.equals(ingredient.name)) {
                return ingredient;
            }
        }
        throw new AssertionError(name + " not found");
    }

    /** Waits for an answer delivered on another thread or on the main looper. */
    private static void await(BooleanSupplier done) {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no answer");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final class IngredientView implements EditIngredientPresenter.IngredientEditView {
        volatile IngredientItem shown;
        volatile IngredientItem saved;
        volatile Throwable error;

        @Override
        public void showIngredient(IngredientItem ingredient) {
            shown = ingredient;
        }

        @Override
        public void onIngredientSaved(IngredientItem ingredient) {
            saved = ingredient;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showError(Throwable error) {
            this.error = error;
        }
    }

    /** The pages shown, each appended, as the history list does. */
    private static final class HistoryView implements StockHistoryView {
        final List<IngredientHistory> logs = new java.util.concurrent.CopyOnWriteArrayList<>();
        volatile int pages;

        @Override
        public void showStockLogs(List<IngredientHistory> logs) {
            this.logs.addAll(logs);
            pages++;
        }

        @Override
        public void setInProgress(boolean inProgress) {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    private static final class RecipeView implements ItemInventoryPresenter.RecipeView {
        volatile List<IngredientItem> ingredients;
        volatile Item saved;
        volatile Throwable error;

        @Override
        public void showIngredients(List<IngredientItem> ingredients) {
            this.ingredients = ingredients;
        }

        @Override
        public void showItem(Item item) {
        }

        @Override
        public void onItemSaved(Item item) {
            saved = item;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showError(Throwable error) {
            this.error = error;
        }
    }
}
