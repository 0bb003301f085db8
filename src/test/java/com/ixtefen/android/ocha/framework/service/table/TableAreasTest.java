package com.ixtefen.android.ocha.framework.service.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaLoadTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaResponse;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBTableData;
import com.ixtefen.android.ocha.framework.db.model.DBTableDataDao;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

/**
 * An area of the floor plan with its tables, saved the way the area editor saves it (the
 * area task over the table management store and /api/table/update/), read back from this
 * device's database and from the server; and the sync rule that keeps a table edited here.
 */
@RunWith(RobolectricTestRunner.class)
public class TableAreasTest {

    private SellingShop shop;
    private TableApi api;
    private TableManagement tables;

    @Before
    public void setUp() throws Exception {
        shop = new SellingShop();
        api = new TableApi(shop.retrofit.create(TableService.class));
        tables = new TableManagement(shop.db, shop.eventBus, api);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void anAreaSavedWithTwoTablesIsStoredHereAndOnTheServer() {
        TableAreaData terrace = area("Terrace", "T1", "T2");

        TableAreaData saved = save(terrace);

        assertTrue(saved.serverId > 0);
        DBTableAreaData row = shop.db.queryBuilder(DBTableAreaData.class)
                .where(DBTableAreaDataDao.Properties.ClientId.eq(terrace.clientId)).unique();
        assertEquals("Terrace", row.getName());
        assertFalse(row.getDirty());
        List<DBTableData> tableRows = tablesOf(terrace.clientId);
        assertEquals(2, tableRows.size());
        for (DBTableData table : tableRows) {
            assertTrue(table.getServerId() > 0);
            assertFalse(table.getDirty());
        }

        TableSyncResponse held = api.fetchTables(0).toBlocking().first();
        assertEquals(1, held.areas.size());
        TableAreaResponse area = held.areas.get(0);
        assertEquals(terrace.clientId, area.area.clientId);
        assertEquals(Arrays.asList("T1", "T2"), names(area.tables));
        assertTrue(held.version > 0);
    }

    @Test
    public void aSyncKeepsATableRenamedHereUntilItIsUploaded() {
        TableAreaData hall = save(area("Hall", "H1", "H2"));
        DBTableData h1 = tablesOf(hall.clientId).get(0);
        h1.setName("H1 window");
        h1.setDirty(true);
        shop.db.update(h1);

        List<TableAreaData> synced = tables.getAreas(false).toBlocking().first();

        assertEquals(1, synced.size());
        assertEquals(Arrays.asList("H1 window", "H2"), names(synced.get(0).tables));
        assertEquals("H1 window", tablesOf(hall.clientId).get(0).getName());
        assertTrue(tablesOf(hall.clientId).get(0).getDirty());
    }

    @Test
    public void savingNoAreasAsksNothingOfTheServer() {
        assertNull(tables.uploadDirtyTables(Collections.<TableAreaData>emptyList()).toBlocking().first());

        TableSyncResponse held = api.fetchTables(0).toBlocking().first();
        assertTrue(held.isEmpty());
    }

    private TableAreaData save(TableAreaData area) {
        TableAreaLoadTask task = new TableAreaLoadTask(tables, shop.eventBus, shop.executor, shop.scheduler);
        TestSubscriber<TableAreaData> subscriber = new TestSubscriber<>();
        task.load(area, subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    private List<DBTableData> tablesOf(String areaClientId) {
        return shop.db.queryBuilder(DBTableData.class)
                .where(DBTableDataDao.Properties.AreaClientId.eq(areaClientId))
                .orderAsc(DBTableDataDao.Properties.Name).list();
    }

    private static TableAreaData area(String name, String... tableNames) {
        TableAreaData area = new TableAreaData(name);
        area.tables = new ArrayList<>();
        float x = 100;
        for (String tableName : tableNames) {
            TableData table = new TableData(tableName);
            table.areaClientId = area.clientId;
            table.sizeType = 1;
            table.shapeType = 1;
            table.centerX = x;
            table.centerY = 100;
            x += 200;
            area.tables.add(table);
        }
        return area;
    }

    private static List<String> names(List<TableData> tables) {
        List<String> names = new ArrayList<>();
        for (TableData table : tables) {
            names.add(table.name);
        }
        Collections.sort(names);
        return names;
    }
}
