package com.ixtefen.android.ocha.domain.interactor.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

/**
 * The home screen's menu grid: the shop's pages come from the server (/api/grid/get/) into
 * this device's database, and the grid task the home presenter runs lays them out: the shop's
 * page with its cells, and empty pages filling the other 24 slots.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {

    private SellingShop shop;
    private GridRepositoryImpl grid;

    @Before
    public void setUp() throws Exception {
        shop = new SellingShop();
        grid = new GridRepositoryImpl(shop.db, shop.eventBus, new GridApiClient(shop.retrofit.create(GridService.class)));
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theShopsPageComesWithItsCellsAndEmptyPagesFillTheRest() {
        List<GridPage> stored = grid.refreshFromServer().toBlocking().first();
        assertEquals(1, stored.size());

        GridState state = load();

        assertEquals(25, state.pages.size());
        GridPage menu = state.pages.get(0);
        assertEquals("Menu", menu.name);
        assertTrue(menu.isActive);
        assertEquals(3, menu.pageContent.size());
        for (GridPage page : state.pages.subList(1, 25)) {
            assertFalse(page.isActive);
        }
    }

    @Test(timeout = 60000)
    public void anImportFillsEachFreeCellOnceAndStopsWhenThePageIsFull() {
        grid.refreshFromServer().toBlocking().first();
        GridState state = load();
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add(new String[]{"item-" + i, String.valueOf(GridLayoutObjectType.GRID_ITEM.id)});
        }

        ImportGridItemsUseCase importer = new ImportGridItemsUseCase(state, shop.eventBus, shop.executor, shop.scheduler);
        importer.setImportData(10, rows);
        TestSubscriber<String> imported = new TestSubscriber<>();
        importer.subscribe(imported);
        imported.assertValue("Done");

        // The shop's page holds 3 cells, so 57 rows fill the other cells once and 3 are left over
        // rather than replacing cells filled by this import.
        Set<Integer> sequences = new HashSet<>();
        for (GridCell cell : GridPageHelper.getCurrentPage(state).pageContent) {
            if (cell.enabled) {
                assertTrue(sequences.add(cell.sequence));
            }
        }
        assertEquals(60, sequences.size());
        assertEquals(3, rows.size());
    }

    private GridState load() {
        LoadStagingMenuDataTask task = new LoadStagingMenuDataTask(shop.grid, shop.eventBus, grid,
                new ItemRepository(shop.db, shop.eventBus, new ItemClient(shop.retrofit.create(ItemService.class))),
                new InventoryRepositoryImpl(shop.db, shop.eventBus, new InventoryClient(shop.retrofit.create(InventoryService.class))),
                new DiscountRepository(shop.db, shop.eventBus, new DiscountApi(shop.retrofit.create(DiscountService.class))),
                new ExtraFeeRepositoryImpl(shop.db, shop.eventBus, new ExtraFeeApi(shop.retrofit.create(ExtraFeeService.class))),
                shop.executor, shop.scheduler);
        TestSubscriber<GridState> loaded = new TestSubscriber<>();
        task.subscribe(loaded);
        loaded.awaitValueCount(1, 10, TimeUnit.SECONDS);
        loaded.assertNoErrors();
        return loaded.getOnNextEvents().get(0);
    }
}
