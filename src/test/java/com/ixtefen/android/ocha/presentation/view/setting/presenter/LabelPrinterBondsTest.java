package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.KitchenPrinterUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondsInfo;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.printer.PrinterRepository;
import com.ixtefen.android.ocha.framework.service.printer.PrinterClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.view.setting.GridSettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;

/**
 * The items a label printer prints, picked on the label printer bindings screen and saved as
 * PrinterListPresenter saves them: the picked items go to the label printer, the items it printed
 * before move to the first kitchen printer, and the bindings are sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelPrinterBondsTest {

    private StandInShop shop;
    private DbSession db;
    private PrinterRepository printers;
    private PrinterListPresenter presenter;
    private volatile boolean closed;

    @Before
    public void setUp() throws Exception {
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        shop = StandInShop.loggedIn(null);
        db = new DbModule(RuntimeEnvironment.getApplication(), "e3-" + System.nanoTime(), "chain-e3").session;
        printers = new PrinterRepository(db, new EventBus(),
                new PrinterClient(shop.retrofit.create(PrinterService.class)));
        JobExecutor worker = Executors.newCachedThreadPool()::execute;
        SchedulerProvider delivery = Schedulers::immediate;
        GridState menu = new GridState();
        presenter = new PrinterListPresenter(new GridSettingView() {
            @Override public void showPrinterBonds(PrinterBondsInfo info) { }
            @Override public void applySearchResults(List<GridItem> items) { }
            @Override public void setLoadingVisible(boolean visible) { }
            @Override public void close() { closed = true; }
        });
        presenter.printerOrderSaver = new KitchenPrinterUpdateUseCase(
                new ItemPrinterListTask(printers, menu, worker, delivery), printers, new EventBus(), worker, delivery);
        presenter.menuItemSaver = new ItemPrinterListTask(printers, menu, worker, delivery);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void pickedItemsGoToTheLabelPrinterAndItsOtherItemsToTheKitchen() throws Exception {
        Printer label = printer("Sticker", 2, 1000);
        Printer kitchen = printer("Grill", 1, 2000);
        printers.updatePrintItems(Collections.singletonList(bond("soup", label))).toBlocking().first();

        presenter.saveItemOrder(new ArrayList<>(Arrays.asList("tea", "cake")));

        awaitUntil(() -> closed && bonds().values().stream().noneMatch(DBItemPrinter::getDirty));
        Map<String, DBItemPrinter> bonds = bonds();
        assertEquals(3, bonds.size());
        assertEquals(label.clientId, bonds.get("tea").getPrinterId());
        assertEquals(label.clientId, bonds.get("cake").getPrinterId());
        assertEquals(kitchen.clientId, bonds.get("soup").getPrinterId());
        assertTrue(bonds.get("soup").getEnabled());
    }

    @Test
    public void withoutALabelPrinterNoItemIsBound() throws Exception {
        printer("Grill", 1, 2000);

        presenter.saveItemOrder(new ArrayList<>(Collections.singletonList("tea")));

        awaitUntil(() -> closed);
        assertTrue(bonds().isEmpty());
    }

    @Test
    public void aLabelPrinterRenamedHereKeepsItsNameWhenThePrintersSync() throws Exception {
        Printer label = printer("Sticker", 2, 1000);
        printers.hasPrinters().toBlocking().first();
        label.name = "Labels";
        printers.updatePrinter(label).toBlocking().first();

        printers.loadConnectedPrinters().toBlocking().first();

        assertEquals("Labels", db.queryBuilder(DBPrinter.class).list().get(0).getName());
    }

    private Printer printer(String name, int purpose, long addTime) {
        Printer printer = new Printer();
        printer.name = name;
        printer.printerPurpose = purpose;
        printer.addTime = addTime;
        return printers.addPrinter(printer).toBlocking().first();
    }

    private static ItemPrinter bond(String item, Printer printer) {
        ItemPrinter bond = new ItemPrinter();
        bond.itemCid = item;
        bond.printerCid = printer.clientId;
        bond.enabled = true;
        return bond;
    }

    private Map<String, DBItemPrinter> bonds() {
        Map<String, DBItemPrinter> rows = new HashMap<>();
        for (DBItemPrinter row : db.queryBuilder(DBItemPrinter.class).list()) {
            rows.put(row.getItemId(), row);
        }
        return rows;
    }

    private static void awaitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
