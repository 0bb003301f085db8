package com.ixtefen.android.ocha.presentation.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.DeliveryUnavailableRecord;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemTile;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetLoadTask;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemRepository;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountEditView;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenter;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenterInjector;

import java.math.BigDecimal;
import java.net.URI;
import java.nio.file.Paths;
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

import stub.backend.Backend;

/**
 * The catalogue jobs through the presenters and tasks of their screens, on this device's database
 * and the backend stand-in, logged in as the owner of shop 1001; what one device saves is read
 * back from the server by a second device of the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    private StandInShop shop;
    private final EventBus bus = new EventBus();
    private DbSession db;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        db = database("1001");
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    /** Items saved with their prices are stored and reach another device of the shop. */
    @Test
    public void itemsAreSavedWithTheirPricesAndReachAnotherDevice() {
        ItemRepository items = items(db);
        Item latte = item("Latte", "30000", "40000");
        latte.tile = new ItemTile();
        latte.tile.itemId = latte.clientId;
        latte.tile.name = "LT";
        latte.tile.color = 5;
        latte.printerConfig = new ItemPrinter();
        latte.printerConfig.itemCid = latte.clientId;
        latte.printerConfig.printerCid = "printer-bar";
        latte.printerConfig.enabled = true;
        Item tea = item("Green tea", "20000");

        for (Item one : Arrays.asList(latte, tea)) {
            SaveItemUseCase save = new SaveItemUseCase(items, shop.executor, shop.scheduler);
            TestSink<Item> saved = new TestSink<>();
            save.save(one, saved);
            saved.await();
            assertNull(saved.error);
        }

        Item stored = items.getById(latte.clientId).toBlocking().first();
        assertEquals(2, stored.prices.size());
        assertEquals(0, new BigDecimal("40000").compareTo(stored.prices.get(1).price));

        List<Item> other = items(database("1001-second")).getItems("", -1).toBlocking().first();
        assertTrue(names(other).containsAll(Arrays.asList("Latte", "Green tea")));
        Item otherLatte = find(other, "Latte");
        assertEquals(5, otherLatte.tile.color);
        assertEquals("printer-bar", otherLatte.printerConfig.printerCid);
    }

    /** An item marked unavailable for delivery keeps the mark on the server. */
    @Test
    public void anItemIsMarkedUnavailableForDelivery() {
        ItemRepository items = items(db);
        Item tea = item("Iced tea", "25000");
        items.saveItem(tea).toBlocking().first();
        ItemView view = new ItemView();
        ItemEditPresenter presenter = new ItemEditPresenter(view);
        ItemEditPresenterBinder.setLoadTask(presenter, new GetItemUseCase(items, bus, shop.executor, shop.scheduler));
        ItemEditPresenterBinder.setSaveTask(presenter, new SaveItemUseCase(items, shop.executor, shop.scheduler));

        presenter.loadItem(tea.clientId);
        await(() -> view.shown != null);
        DeliveryUnavailableRecord record = new DeliveryUnavailableRecord(null);
        record.objectCid = tea.clientId;
        record.deliveryType = 1;
        record.unavailableStartTime = System.currentTimeMillis() - 1000;
        record.unavailableEndTime = System.currentTimeMillis() + 3600000;
        record.enabled = true;
        presenter.updateAvailability(record);
        await(() -> view.saved || view.error != null);
        assertNull(view.error);

        Item other = find(items(database("1001-second")).getItems("", -1).toBlocking().first(), "Iced tea");
        assertNotNull(other.deliveryUnavailable);
        assertTrue(other.deliveryUnavailable.isUnavailableNow());
    }

    /** The shop's categories come from the server; one saved here is listed on another device. */
    @Test
    public void categoriesAreListedAndANewOneReachesAnotherDevice() {
        CategoryRepositoryImpl categories = categories(db);
        CategoryView view = new CategoryView();
        CategoryListPresenter presenter = new CategoryListPresenter(view);
        CategoryListPresenterInjector.setLoadTask(presenter, new CategoryQueryInteractor(categories, shop.executor, shop.scheduler));

        presenter.loadCategories();
        await(() -> view.shown != null);
        int before = view.shown.size();
        assertTrue(before >= 2);

        Category cakes = new Category();
        cakes.name = "Cakes";
        categories.saveAll(Collections.singletonList(cakes)).toBlocking().first();

        List<Category> other = categories(database("1001-second")).getAll().toBlocking().first();
        assertEquals(before + 1, other.size());
        boolean found = false;
        for (Category one : other) {
            found |= "Cakes".equals(one.name);
        }
        assertTrue(found);
    }

    /**
     * The item lists of the categories (the point setting's counts): every item is under its
     * category, also the ones after each category has got a fixed and a delivery-now item.
     */
    @Test
    public void everyItemIsListedUnderItsCategory() {
        GridState cache = grid();
        cache.items = new ArrayList<>();
        List<Category> shopCategories = categories(db).getAll().toBlocking().first();
        for (Category category : shopCategories) {
            for (int deliveryType : new int[]{1, 2, 1}) {
                Item item = item(category.name + " " + cache.items.size(), "10000");
                item.categoryId = category.clientId;
                item.deliveryType = deliveryType;
                cache.items.add(item);
            }
        }
        CategoryItemsInteractor task = new CategoryItemsInteractor(bus, categories(db), cache, shop.executor, shop.scheduler);

        List<Category> listed = StandInShop.run(task).getOnNextEvents().get(0).first;
        assertEquals(shopCategories.size(), listed.size());
        for (Category category : listed) {
            assertEquals(category.name, 3, category.items.size());
        }
    }

    /** A modifier set with its options is saved, stored and loaded back for the editor. */
    @Test
    public void aModifierSetIsSavedWithItsOptions() throws Exception {
        ItemModifierRepositoryImpl store = modifiers(db);
        ModifierView view = new ModifierView();
        ModifierPresenter presenter = new ModifierPresenter(view);
        ModifierPresenterInjector.setModifierInteractor(presenter, new ModifierSetLoadTask(new ModifierManager(store, bus), shop.executor, shop.scheduler));
        ModifierPresenterInjector.setOptionInteractor(presenter, new ModSetSync(bus, store, shop.executor, shop.scheduler));
        ModifierPresenterInjector.setEventBus(presenter, bus);
        ModifierSet size = new ModifierSet();
        size.name = "Size";
        size.maxQuantity = 1;
        size.options = new ArrayList<>();
        for (String name : Arrays.asList("Small", "Large")) {
            ModifierOption option = new ModifierOption(name);
            option.modSetClientId = size.clientId;
            option.price = new BigDecimal(name.equals("Small") ? "0" : "5000");
            option.sequence = size.options.size();
            size.options.add(option);
        }

        presenter.listenForSaves();
        StandInShop.awaitListening(bus);
        presenter.saveModifierSet(size);
        await(() -> view.saved != null || view.error != null);
        assertNull(view.error);

        presenter.loadModifierSet(size.clientId);
        await(() -> view.shown != null);
        assertEquals("Size", view.shown.name);
        assertEquals(2, view.shown.options.size());

        List<ModifierSet> other = modifiers(database("1001-second")).getModifierSets(true).toBlocking().first();
        assertEquals(1, other.size());
        assertEquals(2, other.get(0).options.size());
    }

    /** A modifier set saved again after its upload failed reaches the server then. */
    @Test
    public void aModifierSetSavedAgainAfterAFailedUploadIsSaved() throws Exception {
        ModifierView view = new ModifierView();
        ModifierPresenter presenter = new ModifierPresenter(view);
        ModifierPresenterInjector.setOptionInteractor(presenter, new ModSetSync(bus, modifiers(db), shop.executor, shop.scheduler));
        ModifierPresenterInjector.setEventBus(presenter, bus);
        ModifierSet sauce = new ModifierSet("Sauce");
        sauce.options = new ArrayList<>();
        int port = URI.create(shop.backend.url()).getPort();
        shop.backend.stop();
        presenter.listenForSaves();
        StandInShop.awaitListening(bus);
        presenter.saveModifierSet(sauce);
        await(() -> view.error != null);

        Backend again = Backend.start(port, Paths.get(Backend.DEFAULT_DATA));
        try {
            StandInShop.awaitListening(bus);
            presenter.saveModifierSet(sauce);
            await(() -> view.saved != null);
            assertEquals(1, modifiers(database("1001-second")).getModifierSets(true).toBlocking().first().size());
        } finally {
            again.stop();
        }
    }

    /**
     * Two discounts are saved and put on the free cells of the menu page; another device
     * gets them from the server.
     */
    @Test
    public void discountsAreSavedPlacedOnTheGridAndReachAnotherDevice() {
        DiscountRepository discounts = discounts(db);
        GridState grid = grid();
        DiscountView view = new DiscountView();
        DiscountPresenter presenter = new DiscountPresenter(view);
        DiscountPresenterInjector.setLoadTask(presenter, new DiscountLoader(discounts, shop.executor, shop.scheduler));
        DiscountPresenterInjector.setSaveTask(presenter, new DiscountListInteractor(bus, discounts,
                new SetGridItemUseCase(grid, bus, shop.executor, shop.scheduler), grid, shop.executor, shop.scheduler));

        Discount tenPercent = discount("Happy hour", DiscountType.DISCOUNT_PERCENTAGE, "10");
        Discount staff = discount("Staff", DiscountType.DISCOUNT_FIXED_VALUE, "5000");
        // only for the drinks
        CategoryDiscount drinks = new CategoryDiscount();
        drinks.categoryCid = "cat-drinks";
        drinks.discountCid = staff.clientId;
        drinks.isActive = true;
        staff.categories = new ArrayList<>(Collections.singletonList(drinks));
        for (Discount one : Arrays.asList(tenPercent, staff)) {
            view.saved = null;
            presenter.saveDiscount(one, true);
            await(() -> view.saved != null || view.error != null);
            assertNull(view.error);
        }

        List<GridCell> cells = grid.pages.get(0).pageContent;
        assertEquals(2, cells.size());
        assertEquals(tenPercent.clientId, cells.get(0).itemId);
        assertEquals(0, (int) cells.get(0).sequence);
        assertEquals(1, (int) cells.get(1).sequence);
        assertEquals(GridLayoutObjectType.GRID_DISCOUNT.id, (int) cells.get(1).itemType);

        presenter.loadDiscount(staff.clientId);
        await(() -> view.shown != null);
        assertEquals(0, new BigDecimal("5000").compareTo(view.shown.value));

        List<Discount> other = discounts(database("1001-second")).getAll().toBlocking().first();
        assertEquals(Arrays.asList("Happy hour", "Staff"), discountNames(other));
        assertFalse(other.get(0).hasCategories());
        assertEquals("cat-drinks", other.get(1).categories.get(0).categoryCid);
    }

    /** Surcharges are saved; a deleted one (saved disabled) leaves the lists of both devices. */
    @Test
    public void surchargesAreSavedAndADeletedOneLeavesTheList() {
        ExtraFeeRepositoryImpl fees = fees(db);
        GridState grid = grid();
        FeeView view = new FeeView();
        ExtraFeePresenter presenter = new ExtraFeePresenter(view);
        ExtraFeePresenterInjector.setLoadExtraFeesTask(presenter, new ExtraFeeListInteractor(fees, shop.executor, shop.scheduler));
        ExtraFeePresenterInjector.setSaveExtraFeeTask(presenter, new ExtraFeeGridSyncInteractor(bus, fees,
                new SetGridItemUseCase(grid, bus, shop.executor, shop.scheduler), grid, shop.executor, shop.scheduler));

        ExtraFee delivery = fee("Delivery", "15000");
        ExtraFee holiday = fee("Holiday", "5");
        for (ExtraFee one : Arrays.asList(delivery, holiday)) {
            view.saved = null;
            presenter.saveExtraFee(one, false);
            await(() -> view.saved != null || view.error != null);
            assertNull(view.error);
        }
        holiday.enabled = false;
        view.saved = null;
        presenter.saveExtraFee(holiday, false);
        await(() -> view.saved != null || view.error != null);

        presenter.loadExtraFee(delivery.clientId);
        await(() -> view.shown != null);
        assertEquals(0, new BigDecimal("15000").compareTo(view.shown.value));
        assertTrue(grid.pages.get(0).pageContent.isEmpty());

        assertEquals(Collections.singletonList("Delivery"), feeNames(fees.getExtraFees().toBlocking().first()));
        assertEquals(Collections.singletonList("Delivery"), feeNames(fees(database("1001-second")).getAll().toBlocking().first()));
    }

    /**
     * An item, a discount and a surcharge picked for the menu go on the free cells of the
     * shown page from the picked cell on; the saved page is the page of another device.
     */
    @Test
    public void pickedEntriesGoOnTheMenuPageAndReachAnotherDevice() {
        ItemRepository items = items(db);
        Item mocha = item("Mocha", "45000");
        items.saveItem(mocha).toBlocking().first();
        Discount staff = discount("Staff", DiscountType.DISCOUNT_PERCENTAGE, "10");
        discounts(db).saveAll(Collections.singletonList(staff)).toBlocking().first();
        ExtraFee delivery = fee("Delivery", "15000");
        fees(db).saveAll(Collections.singletonList(delivery)).toBlocking().first();
        GridRepositoryImpl grids = grids(db);
        GridState grid = new GridState();
        LoadStagingMenuDataTask load = new LoadStagingMenuDataTask(grid, bus, grids, items,
                new InventoryRepositoryImpl(db, bus, new InventoryClient(shop.retrofit.create(InventoryService.class))),
                discounts(db), fees(db), shop.executor, shop.scheduler);
        rx.observers.TestSubscriber<GridState> loaded = new rx.observers.TestSubscriber<>();
        load.subscribe(loaded);
        await(() -> !loaded.getOnNextEvents().isEmpty() || !loaded.getOnErrorEvents().isEmpty());
        loaded.assertNoErrors();
        int before = grid.pages.get(0).pageContent.size();

        // what the add-to-menu screen hands back: {client id, type} per picked entry
        List<String[]> picked = new ArrayList<>(Arrays.asList(
                new String[]{mocha.clientId, String.valueOf(GridLayoutObjectType.GRID_ITEM.id)},
                new String[]{staff.clientId, String.valueOf(GridLayoutObjectType.GRID_DISCOUNT.id)},
                new String[]{delivery.clientId, String.valueOf(GridLayoutObjectType.GRID_EXTRA_FEE.id)}));
        ImportGridItemsUseCase add = new ImportGridItemsUseCase(grid, bus, shop.executor, shop.scheduler);
        add.setImportData(10, picked);
        StandInShop.run(add).assertNoErrors();
        StandInShop.run(new SortGridPagesTask(grid, grids, bus, shop.executor, shop.scheduler)).assertNoErrors();
        load.cancel();

        GridPage page = null;
        for (GridPage one : grids(database("1001-second")).refreshFromServer().toBlocking().first()) {
            if (one.displayIndex == 0) {
                page = one;
            }
        }
        assertNotNull(page);
        assertEquals(before + 3, page.pageContent.size());
        List<String> placed = new ArrayList<>();
        for (GridCell cell : page.pageContent) {
            if (cell.sequence >= 10) {
                placed.add(cell.itemId + "@" + cell.sequence);
            }
        }
        assertTrue(placed.toString(), placed.containsAll(Arrays.asList(mocha.clientId + "@10",
                staff.clientId + "@11", delivery.clientId + "@12")));
    }

    /** Taxes are added and updated on the server and kept on this device. */
    @Test
    public void taxesAreAddedAndUpdated() {
        TaxRepositoryImpl taxes = new TaxRepositoryImpl(db, bus, shop.retrofit.create(TaxService.class));
        Tax vat = new Tax();
        vat.name = "VAT";
        vat.percent = new BigDecimal("10");
        vat.isActive = true;
        Tax city = new Tax();
        city.name = "City tax";
        city.percent = new BigDecimal("2");
        city.isActive = true;
        for (Tax one : Arrays.asList(vat, city)) {
            AddTaxInteractor add = new AddTaxInteractor(shop.executor, shop.scheduler, taxes, bus);
            add.setTax(one);
            StandInShop.run(add).assertNoErrors();
        }

        city.percent = new BigDecimal("3");
        UpdateTaxInteractor update = new UpdateTaxInteractor(shop.executor, shop.scheduler, taxes, bus);
        update.setTax(city);
        StandInShop.run(update).assertNoErrors();

        assertEquals(2, taxes.getTaxList().toBlocking().first().size());
        assertEquals(0, new BigDecimal("3").compareTo(taxes.getById("City tax").toBlocking().first().percent));
        List<Tax> other = new TaxRepositoryImpl(database("1001-second"), bus, shop.retrofit.create(TaxService.class))
                .getTaxListAll().toBlocking().first();
        assertEquals(2, other.size());
    }

    /** A save the server never gets fails with the network error and stores nothing. */
    @Test
    public void aDiscountTheServerNeverGetsIsNotStored() throws Exception {
        DiscountRepository discounts = discounts(db);
        shop.backend.stop();
        DiscountListInteractor save = new DiscountListInteractor(bus, discounts, null, grid(), shop.executor, shop.scheduler);
        save.selectDiscount(discount("Unsent", DiscountType.DISCOUNT_PERCENTAGE, "5"));

        List<Throwable> errors = StandInShop.run(save).getOnErrorEvents();

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof NetworkException);
        assertTrue(discounts.getAllDiscounts().toBlocking().first().isEmpty());
    }

    // ---- helpers

    private DbSession database(String name) {
        return new DbModule(RuntimeEnvironment.getApplication(), name, "chain-" + name).session;
    }

    private ItemRepository items(DbSession session) {
        return new ItemRepository(session, bus, new ItemClient(shop.retrofit.create(ItemService.class)));
    }

    private CategoryRepositoryImpl categories(DbSession session) {
        return new CategoryRepositoryImpl(session, bus, new CategoryApi(shop.retrofit.create(CategoryService.class)));
    }

    private ItemModifierRepositoryImpl modifiers(DbSession session) {
        return new ItemModifierRepositoryImpl(session, bus, new ItemModifierClient(shop.retrofit.create(ItemModifierService.class)));
    }

    private DiscountRepository discounts(DbSession session) {
        return new DiscountRepository(session, bus, new DiscountApi(shop.retrofit.create(DiscountService.class)));
    }

    private GridRepositoryImpl grids(DbSession session) {
        return new GridRepositoryImpl(session, bus, new GridApiClient(shop.retrofit.create(GridService.class)));
    }

    private ExtraFeeRepositoryImpl fees(DbSession session) {
        return new ExtraFeeRepositoryImpl(session, bus, new ExtraFeeApi(shop.retrofit.create(ExtraFeeService.class)));
    }

    /** A menu grid with one empty page shown. */
    private static GridState grid() {
        GridState grid = new GridState();
        GridPage page = new GridPage();
        page.sequence = 0;
        page.displayIndex = 0;
        page.name = "Drinks";
        grid.pages = new ArrayList<>(Collections.singletonList(page));
        return grid;
    }

    private static Item item(String name, String... prices) {
        Item item = new Item();
        item.name = name;
        item.prices = new ArrayList<>();
        for (String price : prices) {
            ItemPrice itemPrice = new ItemPrice(new BigDecimal(price));
            itemPrice.itemId = item.clientId;
            itemPrice.name = name + " " + price;
            item.prices.add(itemPrice);
        }
        return item;
    }

    private static Discount discount(String name, DiscountType type, String value) {
        Discount discount = new Discount();
        discount.name = name;
        discount.setType(type);
        discount.value = new BigDecimal(value);
        return discount;
    }

    private static ExtraFee fee(String name, String value) {
        ExtraFee fee = new ExtraFee();
        fee.name = name;
        fee.value = new BigDecimal(value);
        return fee;
    }

    private static Item find(List<Item> items, String name) {
        for (Item item : items) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        throw new AssertionError(name + " not found");
    }

    private static List<String> names(List<Item> items) {
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(item.name);
        }
        return names;
    }

    private static List<String> discountNames(List<Discount> discounts) {
        List<String> names = new ArrayList<>();
        for (Discount discount : discounts) {
            names.add(discount.name);
        }
        return names;
    }

    private static List<String> feeNames(List<ExtraFee> fees) {
        List<String> names = new ArrayList<>();
        for (ExtraFee fee : fees) {
            names.add(fee.name);
        }
        return names;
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

    private static final class TestSink<T> extends rx.Subscriber<T> {
        volatile boolean done;
        volatile Throwable error;

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
        }

        void await() {
            CatalogueJobsTest.await(() -> done);
        }
    }

    private static final class ItemView implements ItemListView<Item> {
        volatile Item shown;
        volatile boolean saved;
        volatile String error;

        @Override
        public void setRefreshing(boolean refreshing) {
            saved = refreshing;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showMessageRes(int msgRes) {
        }

        @Override
        public void showData(Item item) {
            shown = item;
        }

        @Override
        public void showError(String errorMsg) {
            error = String.valueOf(errorMsg);
        }
    }

    private static final class CategoryView implements CategoryListPresenter.CategoryListView {
        volatile List<Category> shown;

        @Override
        public void showCategories(List<Category> categories) {
            shown = categories;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showError(Throwable error) {
            throw new AssertionError(error);
        }
    }

    private static final class ModifierView implements ModifierPresenter.ModifierEditView {
        volatile ModifierSet shown;
        volatile ModifierSet saved;
        volatile Throwable error;

        @Override
        public void showModifierSet(ModifierSet modifierSet) {
            shown = modifierSet;
        }

        @Override
        public void onModifierSetSaved(ModifierSet modifierSet) {
            saved = modifierSet;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showError(Throwable error) {
            this.error = error;
        }
    }

    private static final class DiscountView implements DiscountEditView {
        volatile Discount shown;
        volatile Discount saved;
        volatile Throwable error;

        @Override
        public void showDiscount(Discount discount) {
            shown = discount;
        }

        @Override
        public void onDiscountSaved(Discount discount) {
            saved = discount;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void showError(Throwable error) {
            this.error = error;
        }
    }

    private static final class FeeView implements ExtraFeePresenter.ExtraFeeEditView {
        volatile ExtraFee shown;
        volatile ExtraFee saved;
        volatile Throwable error;

        @Override
        public void showExtraFee(ExtraFee extraFee) {
            shown = extraFee;
        }

        @Override
        public void onExtraFeeSaved(ExtraFee extraFee) {
            saved = extraFee;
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
