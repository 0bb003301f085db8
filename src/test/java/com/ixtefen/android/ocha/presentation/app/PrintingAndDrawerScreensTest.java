package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.KitchenPrinterActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.LabelPrinterActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.LabelPrinterBondsActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrintQueueActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterSettingsActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.receiptprintservice.PrintServiceRelease;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.Backend;
import stub.printer.LanPrinter;
import stub.printer.UsbPrinter;

/**
 * Printing, the print queue and the cash drawer from the home screen, logged in as the owner of shop 1001
 * on a tablet-sized screen: the receipt printer and a kitchen printer set up on the shop's LAN
 * (printer stand-ins on 127.0.0.1) from the settings, the drawer summary then printed on the
 * receipt printer, whose screen opened again disconnects it; a cash sale's receipt printed, and its
 * print logged where the shop limits prints, a cashier's second print of it refused; a sale's kitchen ticket printed, and one missed
 * while the kitchen printer is off sent again from the failed-printer popup, and its paper changed with the port cleared; a USB label printer (a stand-in in Robolectric's UsbManager) connected, items bound to it and a sale's labels printed on it; and a cash drawer session opened with a float, paid in and out, counted, closed, uploaded
 * and looked up in the history.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class, qualifiers = "w1024dp-h768dp-land-mdpi", shadows = UsbPrinter.Connection.class)
public class PrintingAndDrawerScreensTest {

    private static final long SHOP = 1001;
    private static final String LABEL_PRINTER = "printer-label-1";
    private static final String KITCHEN_PRINTER = "printer-kitchen-1";

    private static Backend backend;
    private ServiceController<PrintServiceV2> printService;
    private LanPrinter printer;
    private LanPrinter kitchen;
    /** What the receipt printer received by the end of its set-up. */
    private int setUpBytes;
    private final AppSession app = new AppSession();

    /** A stand-in of the test's own: a printer one test adds or connects (the LAN ports change) is not another's. */
    private static void startBackend() throws Exception {
        // the shop's label printer (delivery purpose), not yet connected on this device
        backend = AppSession.startBackend(data -> {
            JsonObject printer = new JsonObject();
            printer.addProperty("client_id", LABEL_PRINTER);
            printer.addProperty("enabled", true);
            printer.addProperty("name", "Stickers");
            printer.addProperty("printer_purpose", 2);
            JsonArray printers = new JsonArray();
            printers.add(printer);
            // and its kitchen printer, the coffee and the banh mi bound to it
            JsonObject kitchen = new JsonObject();
            kitchen.addProperty("client_id", KITCHEN_PRINTER);
            kitchen.addProperty("enabled", true);
            kitchen.addProperty("name", "Kitchen");
            kitchen.addProperty("printer_purpose", 1);
            printers.add(kitchen);
            JsonArray bonds = new JsonArray();
            for (String item : new String[]{"item-iced-coffee", "item-banh-mi"}) {
                JsonObject bond = new JsonObject();
                bond.addProperty("item_cid", item);
                bond.addProperty("printer_cid", KITCHEN_PRINTER);
                bond.addProperty("enabled", true);
                bonds.add(bond);
            }
            JsonObject area = new JsonObject();
            area.add("printers", printers);
            area.add("item_printers", bonds);
            data.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonObject("data").add("printer", area);
        });
    }

    @Before
    public void newProcess() throws Exception {
        AppSession.newProcess();
        startBackend();
    }

    @After
    public void endProcess() throws Exception {
        try {
            if (printer != null) {
                printer.close();
                kitchen.close();
                PrintServiceRelease.release(RuntimeEnvironment.getApplication(), printService,
                        PrintingServiceManager.lanKey("127.0.0.1", printer.port()),
                        PrintingServiceManager.kitchenLanKey("127.0.0.1", kitchen.port()),
                        PrintingServiceManager.usbKey(UsbPrinter.DEVICE, UsbPrinter.VENDOR_ID, UsbPrinter.PRODUCT_ID));
            }
            AppSession.newProcess();
        } finally {
            AppSession.stopBackend();
        }
    }

    @Test
    public void aLanReceiptPrinterSetUpInTheSettingsPrintsTheDrawerSummary() throws Exception {
        startPrinters();
        Activity home = app.home();
        Activity settings = setUpReceiptPrinter(home);

        // a kitchen printer on the LAN, added from the printers page
        withText(settings, settings.getString(R.string.oc_title_kitchen_printer)).performClick();
        Activity kitchenSetup = app.follow();
        assertEquals("reached " + app.walker.reached(), KitchenPrinterActivity_.class, kitchenSetup.getClass());
        // the new printer's screen is named, and its LAN tab shows no Delete and none of the Bluetooth tab's controls
        assertNotNull(find(kitchenSetup.findViewById(R.id.oc_action_bar), kitchenSetup.getString(R.string.oc_title_kitchen_printer)));
        assertEquals(0, shown(kitchenSetup.getWindow().getDecorView(), kitchenSetup.getString(R.string.oc_button_delete)));
        assertEquals(1, shown(kitchenSetup.getWindow().getDecorView(), kitchenSetup.getString(R.string.oc_title_printer_mode)));
        assertEquals(1, shown(kitchenSetup.getWindow().getDecorView(), kitchenSetup.getString(R.string.oc_button_connect_printer)));
        type(kitchenSetup.findViewById(R.id.oc_edit_kitchen_area), "Grill");
        type(kitchenSetup.findViewById(R.id.oc_row_ip_address), "127.0.0.1");
        type(kitchenSetup.findViewById(R.id.oc_row_port), String.valueOf(kitchen.port()));
        kitchenSetup.findViewById(R.id.oc_btn_connect).performClick();
        assertEquals(settings, app.follow());
        assertEquals(settings.getString(R.string.oc_label_printer_connect_success), AppSession.lastToast());
        assertTrue("the kitchen printer was reached", kitchen.connections() > 0);
        // the printers page, opened again from home, lists it
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
        settings = printersPage(home);
        row(settings.findViewById(R.id.oc_recyclerview_bluetooth), "Grill");

        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
        Activity drawer = openDrawerSession(home, "150000");
        drawer.findViewById(R.id.oc_btn_drawer).performClick();
        Activity end = app.follow();
        assertEquals("reached " + app.walker.reached(), EndDrawerActivity_.class, end.getClass());
        end.findViewById(R.id.oc_btn_end_drawer_and_print).performClick();
        confirm();

        assertEquals(drawer, app.follow());
        assertTrue("the summary was printed", printer.awaitBytes(2, 10000));
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOfRange(printer.received(), 0, 2));
        assertEquals(drawer.getString(R.string.oc_button_start_drawer), text(drawer, R.id.oc_btn_drawer));

        drawer.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
        // a receipt print is no kitchen job: the print queue has nothing waiting
        home.findViewById(R.id.oc_menu_bar_print_queue).performClick();
        Activity queue = app.follow();
        assertEquals("reached " + app.walker.reached(), PrintQueueActivity_.class, queue.getClass());
        assertEquals(0, ((RecyclerView) queue.findViewById(R.id.oc_pending_queue)).getAdapter().getItemCount());
        queue.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
    }

    @Test
    public void theReceiptPrinterScreenOpenedAgainDisconnectsTheLanPrinterItKeeps() throws Exception {
        startPrinters();
        Activity home = app.home();
        Activity settings = setUpReceiptPrinter(home);
        // the screen shows the address it keeps, so its button now disconnects the printer
        settings.findViewById(R.id.oc_text_printer_mode_bluetooth).performClick();
        Activity setup = app.follow();
        assertEquals(setup.getString(R.string.oc_button_disconnect), text(setup, R.id.oc_btn_connect));
        setup.findViewById(R.id.oc_btn_connect).performClick();

        assertEquals(settings, app.follow());
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
        settings = printersPage(home);
        assertEquals(settings.getString(R.string.oc_label_printer_none_hints), content(settings.findViewById(R.id.oc_text_printer_mode_bluetooth)));
    }

    @Test
    public void aDrawerSessionIsOpenedPaidInAndOutClosedWithItsCountAndFoundInTheHistory() throws Exception {
        Activity home = app.home();
        Activity drawer = openDrawerSession(home, "200000");
        assertEquals(drawer.getString(R.string.oc_button_end_drawer), text(drawer, R.id.oc_btn_drawer));
        assertEquals("200,000₫", content(drawer.findViewById(R.id.oc_drawer_session_starting_cash)));

        payInOrOut(drawer, "50000", "change", R.string.oc_button_pay_in);
        payInOrOut(drawer, "20000", "", R.string.oc_button_pay_out);
        assertEquals("30,000₫", content(drawer.findViewById(R.id.oc_drawer_session_pay_in_out)));
        assertEquals("230,000₫", content(drawer.findViewById(R.id.oc_drawer_session_expected_in_drawer)));

        drawer.findViewById(R.id.oc_btn_drawer).performClick();
        Activity end = app.follow();
        assertEquals("reached " + app.walker.reached(), EndDrawerActivity_.class, end.getClass());
        type(end.findViewById(R.id.oc_end_drawer_actual_in_drawer), "225000");
        assertEquals("- 5,000₫", content(end.findViewById(R.id.oc_end_drawer_difference)));
        end.findViewById(R.id.oc_btn_end_drawer).performClick();
        confirm();
        assertEquals(drawer, app.follow());
        assertEquals(drawer.getString(R.string.oc_button_start_drawer), text(drawer, R.id.oc_btn_drawer));
        // the drawer's upload job sends the closed session with its pay in and pay out
        JsonObject[] uploaded = new JsonObject[1];
        await(() -> {
            for (JsonObject pack : backend.store().packs(SHOP, "cashdrawer", "drawer_packs")) {
                JsonObject session = pack.getAsJsonObject("session");
                if (session.get("start_cash").getAsDouble() == 200000 && session.get("cash_drawer_state").getAsInt() == 2) {
                    uploaded[0] = pack;
                }
            }
            return uploaded[0] != null;
        });
        assertEquals(225000, uploaded[0].getAsJsonObject("session").get("actual_cash").getAsDouble(), 0);
        JsonArray activities = uploaded[0].getAsJsonArray("activities");
        assertEquals(2, activities.size());
        // each reached it as the kind its button's words named: 50,000 paid in, 20,000 paid out
        for (int i = 0; i < 2; i++) {
            JsonObject activity = activities.get(i).getAsJsonObject();
            boolean payIn = activity.get("type").getAsInt() == CashFlowType.DRAWER_ACT_PAY_IN.id;
            assertEquals(payIn ? 50000 : 20000, activity.get("amount").getAsDouble(), 0);
        }

        withText(drawer, drawer.getString(R.string.oc_title_drawer_history)).performClick();
        app.follow();
        withText(drawer, "Difference - 5,000₫").performClick();
        Activity detail = app.follow();
        assertEquals("reached " + app.walker.reached(), DrawerSessionDetailActivity_.class, detail.getClass());
        assertEquals("200,000₫", content(detail.findViewById(R.id.oc_drawer_session_starting_cash)));
        assertEquals("30,000₫", content(detail.findViewById(R.id.oc_drawer_session_pay_in_out)));
        assertEquals("225,000₫", content(detail.findViewById(R.id.oc_drawer_session_view_actual_in_drawer)));
        assertEquals("- 5,000₫", content(detail.findViewById(R.id.oc_drawer_session_difference)));
    }

    @Test
    public void aCashSaleChargedFromHomeOpensTheDrawerAndPrintsItsReceiptOnTheLanPrinter() throws Exception {
        Activity home = homeWithReceiptPrinter();
        // the report below shows the day's sales: a sale charged in a day's last minutes may be the
        // last day's by the time the report opens, so the sale waits for the new day then
        AppSession.withinOneDay();

        JsonObject sold = chargeAndPrint(home, "Iced coffee", "Banh mi");

        byte[] bytes = printer.received();
        int drawer = indexOf(bytes, new byte[]{0x1B, 0x70, 0x00, (byte) 0xFF, (byte) 0xFF}, setUpBytes);
        int raster = indexOf(bytes, new byte[]{0x1D, 0x76, 0x30}, setUpBytes);
        assertTrue("the drawer opened as the cash was taken, before the receipt", drawer >= 0 && drawer < raster);
        assertTrue("the receipt's cut follows its image", indexOf(bytes, new byte[]{0x1D, 0x56, 0x00}, raster) > raster);
        assertEquals(2, sold.getAsJsonArray("items").size());
        // the shop keeps no print times limit: the print is not logged
        assertEquals(0, backend.store().packs(SHOP, "printing_log", "printing_logs").size());

        // the report screen's category tab lists the sale's categories
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();
        ReportScreensTest.tabs(report).get(report.getString(R.string.oc_label_report_category)).performClick();
        app.follow();
        assertNotNull(find(report.findViewById(R.id.oc_report_detail_view), "Drinks"));

        // the day's sales summary, printed from the report screen's print page
        report.findViewById(R.id.oc_btn_print).performClick();
        app.follow().findViewById(R.id.oc_btn_print_report).performClick();
        app.follow();
        assertTrue("the summary was printed", printer.awaitBytes(bytes.length + 3, 10000));
        assertTrue("the summary starts its own job", indexOf(printer.received(), new byte[]{0x1B, 0x40}, bytes.length) >= 0);
    }

    @Test
    public void aSaleChargedFromHomePrintsItsKitchenTicketAndATicketMissedWhileThePrinterIsOffIsSentAgainFromThePopup() throws Exception {
        Activity home = homeWithReceiptPrinter();
        connectKitchenPrinter(home);
        int connected = kitchen.received().length;
        chargeAndPrint(home, "Iced coffee", "Banh mi");
        // the ticket, an image like the receipt
        byte[] raster = {0x1D, 0x76, 0x30};
        await(() -> indexOf(kitchen.received(), raster, connected) >= 0);

        // the kitchen printer off during the next sale: the app names it as failed, and once the
        // printer is back on, the ticket sent again prints and the sale ends with its receipt
        int port = kitchen.port();
        kitchen.close();
        charge(home, "Banh mi");
        app.follow();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(find(popup.getWindow().getDecorView(),
                home.getString(R.string.oc_label_printing_error_kitchen_popup_content, "Kitchen")) != null);
        kitchen = LanPrinter.start(port);
        popup.findViewById(R.id.oc_kitchen_btn_retry).performClick();
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, app.follow().getClass());
        await(() -> indexOf(kitchen.received(), raster, 0) >= 0);
        // connect pressed again on its address disconnects it, for the class's other sales of these items
        connectKitchenPrinter(home);
    }

    @Test
    public void aConnectedKitchenPrinterGivenThe80mmPaperWithItsPortClearedKeepsItsPort() throws Exception {
        startPrinters();
        Activity home = app.home();
        connectKitchenPrinter(home);
        Activity settings = printersPage(home);
        row(settings.findViewById(R.id.oc_recyclerview_bluetooth), "Kitchen").performClick();
        Activity kitchenSetup = app.follow();
        type(kitchenSetup.findViewById(R.id.oc_row_port), "");
        kitchenSetup.findViewById(R.id.oc_text_printer_mode).performClick();
        RecyclerView modes = app.follow().findViewById(R.id.oc_recyclerview_options);
        row(modes, "80MM").performClick();
        assertEquals(kitchenSetup, app.follow());

        // opened again, it shows the 80 mm paper and the port it was connected on
        ((ViewGroup) kitchenSetup.findViewById(R.id.oc_action_bar)).getChildAt(0).performClick();
        assertEquals(settings, app.follow());
        row(settings.findViewById(R.id.oc_recyclerview_bluetooth), "Kitchen").performClick();
        Activity reopened = app.follow();
        assertEquals("80MM", content(reopened.findViewById(R.id.oc_text_printer_mode)));
        assertEquals(String.valueOf(kitchen.port()),
                ((TextView) reopened.findViewById(R.id.oc_row_port).findViewById(R.id.oc_text_row_edit)).getText().toString());
    }

    /** The shop's kitchen printer on the printers page, connected on this device at its LAN address. */
    private void connectKitchenPrinter(Activity home) throws Exception {
        Activity settings = printersPage(home);
        row(settings.findViewById(R.id.oc_recyclerview_bluetooth), "Kitchen").performClick();
        Activity kitchenSetup = app.follow();
        // the printer kept shows its Delete, once on the LAN tab
        assertEquals(1, shown(kitchenSetup.getWindow().getDecorView(), kitchenSetup.getString(R.string.oc_button_delete)));
        type(kitchenSetup.findViewById(R.id.oc_row_ip_address), "127.0.0.1");
        type(kitchenSetup.findViewById(R.id.oc_row_port), String.valueOf(kitchen.port()));
        kitchenSetup.findViewById(R.id.oc_btn_connect).performClick();
        assertEquals(settings, app.follow());
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
    }

    @Test
    public void aReceiptPrintedWhereTheShopLimitsPrintsIsLoggedOnTheServer() throws Exception {
        // the shop's print times limit (misc setting 18), as the operator sets it
        backend.store().setShopSetting(SHOP, "misc_settings", 18, "3");
        try {
            Activity home = homeWithReceiptPrinter();

            JsonObject sold = chargeAndPrint(home, "Iced coffee", "Banh mi");

            JsonObject payment = sold.getAsJsonArray("payments").get(0).getAsJsonObject();
            List<JsonObject> logs = new ArrayList<>();
            await(() -> {
                logs.clear();
                logs.addAll(backend.store().packs(SHOP, "printing_log", "printing_logs"));
                return !logs.isEmpty();
            });
            assertEquals(1, logs.size());
            assertEquals(payment.get("client_id").getAsString(), logs.get(0).get("object_cid").getAsString());
            assertEquals(sold.getAsJsonObject("order").get("client_id").getAsString(),
                    logs.get(0).get("object_ref_cid").getAsString());
            assertEquals(PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id, logs.get(0).get("object_type").getAsInt());
        } finally {
            backend.store().setShopSetting(SHOP, "misc_settings", 18, "0");
        }
    }

    @Test
    public void aCashierIsRefusedAReceiptPrintedAgainPastTheShopsLimit() throws Exception {
        // one print a receipt (misc setting 18), used by the sale's own; only the owner is exempt
        backend.store().setShopSetting(SHOP, "misc_settings", 18, "1");
        backend.store().setShopSetting(SHOP, "misc_settings", 9, "0");
        try {
            startPrinters();
            app.loginScreen();
            Activity home = app.staffLogin("cashier", "1111");
            setUpReceiptPrinter(home).findViewById(R.id.oc_btn_back).performClick();
            assertEquals(home, app.follow());
            chargeAndPrint(home, "Iced coffee");
            int printed = printer.received().length;

            // the orders screen opens on the sale; its receipt asked for again
            home.findViewById(R.id.oc_menu_bar_activity).performClick();
            Activity orders = app.follow();
            orders.findViewById(R.id.oc_btn_more).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
            app.follow();
            assertEquals(orders.getString(R.string.oc_error_out_of_limit_printing_time), AppSession.lastToast());
            assertFalse("nothing more was printed", printer.awaitBytes(printed + 1, 2000));
        } finally {
            backend.store().setShopSetting(SHOP, "misc_settings", 18, "0");
        }
    }

    @Test
    public void aUsbLabelPrinterConnectedInTheSettingsHasItsItemsBoundOnTheServer() throws Exception {
        UsbPrinter.attach(RuntimeEnvironment.getApplication());
        Activity home = homeWithReceiptPrinter();
        Activity settings = printersPage(home);
        // this device's USB label printer connected as the shop's label printer: the only row of
        // the screen's USB list tapped
        withText(settings, settings.getString(R.string.oc_title_label_printer)).performClick();
        Activity label = app.follow();
        assertEquals("reached " + app.walker.reached(), LabelPrinterActivity_.class, label.getClass());
        RecyclerView usb = label.findViewById(R.id.oc_layout_usb);
        assertEquals(1, usb.getAdapter().getItemCount());
        RecyclerView.ViewHolder printerRow = usb.getAdapter().createViewHolder(usb, 0);
        usb.getAdapter().bindViewHolder(printerRow, 0);
        assertTrue(find(printerRow.itemView, UsbPrinter.NAME) != null);
        printerRow.itemView.performClick();
        app.follow();
        assertEquals(label.getString(R.string.oc_label_printer_connect_success), AppSession.lastToast());
        ((ViewGroup) label.findViewById(R.id.oc_action_bar)).getChildAt(0).performClick();
        assertEquals(settings, app.follow());
        withText(settings, settings.getString(R.string.oc_title_label_printer_items)).performClick();
        Activity bonds = app.follow();
        assertEquals("reached " + app.walker.reached(), LabelPrinterBondsActivity_.class, bonds.getClass());
        withText(bonds, "Drinks").performClick();
        app.follow();
        withText(bonds, "Lotus tea").performClick();
        app.follow();
        // back to the categories and closed unsaved: the screen asks first, and the user stays
        ViewGroup actionBar = bonds.findViewById(R.id.oc_action_bar);
        actionBar.getChildAt(0).performClick();
        app.follow();
        actionBar.getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(bonds, app.follow());
        withText(bonds, bonds.getString(R.string.oc_button_save)).performClick();

        assertEquals(settings, app.follow());
        JsonObject[] bond = new JsonObject[1];
        await(() -> {
            for (JsonObject itemPrinter : backend.store().packs(SHOP, "printer", "item_printers")) {
                if ("item-tea".equals(itemPrinter.get("item_cid").getAsString())) {
                    bond[0] = itemPrinter;
                }
            }
            return bond[0] != null;
        });
        assertEquals(LABEL_PRINTER, bond[0].get("printer_cid").getAsString());
        assertTrue(bond[0].get("enabled").getAsBoolean());

        // home loaded again by a new login: two teas sold, a label each, images like the receipt, on the USB printer
        settings.findViewById(R.id.oc_btn_back).performClick();
        app.signOut(app.follow());
        chargeAndPrint(app.staffLogin("owner", "123456"), "Lotus tea", "Lotus tea");
        byte[] raster = {0x1D, 0x76, 0x30};
        await(() -> indexOf(UsbPrinter.received(), raster, indexOf(UsbPrinter.received(), raster, 0) + 1) > 0);
    }

    // ---- the screens

    /** The print service bound as Android binds it, and the receipt and kitchen printer stand-ins. */
    private void startPrinters() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        printService = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PrintServiceV2.class), printService.get().onBind(null));
        printer = LanPrinter.start(0);
        kitchen = LanPrinter.start(0);
        // the user allows the Bluetooth requests of the printer, charge and drawer screens
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Home with the receipt printer set up, the cash drawer's management off (the drawer tests of
     * the class turn it on, and with no session open a charge first asks for the float).
     */
    private Activity homeWithReceiptPrinter() throws Exception {
        backend.store().setShopSetting(SHOP, "misc_settings", 9, "0");
        startPrinters();
        Activity home = app.home();
        setUpReceiptPrinter(home).findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
        return home;
    }

    /** Home's settings opened on the printers page. */
    private Activity printersPage(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        row(settings.findViewById(R.id.setting_tab_list), settings.getString(R.string.oc_title_printers)).performClick();
        app.follow();
        return settings;
    }

    /** Home's settings, the printers page and the receipt printer screen: the LAN printer's address connected. */
    private Activity setUpReceiptPrinter(Activity home) throws Exception {
        Activity settings = printersPage(home);
        settings.findViewById(R.id.oc_text_printer_mode_bluetooth).performClick();
        Activity setup = app.follow();
        assertEquals("reached " + app.walker.reached(), PrinterSettingsActivity_.class, setup.getClass());
        type(setup.findViewById(R.id.oc_row_port), String.valueOf(printer.port()));
        // an address cut short cannot be connected
        type(setup.findViewById(R.id.oc_row_ip_address), "127.0.0");
        assertFalse(setup.findViewById(R.id.oc_btn_connect).isEnabled());
        type(setup.findViewById(R.id.oc_row_ip_address), "127.0.0.1");
        setup.findViewById(R.id.oc_btn_connect).performClick();

        assertEquals(settings, app.follow());
        assertEquals(settings.getString(R.string.oc_label_printer_connect_success), AppSession.lastToast());
        assertTrue("the printer was reached", printer.connections() > 0);
        assertEquals("127.0.0.1", content(settings.findViewById(R.id.oc_text_printer_mode_bluetooth)));
        setUpBytes = printer.received().length;
        return settings;
    }

    /**
     * The items tapped on home's grid, charged in cash (the first amount offered), confirmed, and
     * done with the receipt printed; back on home once the printer reported it printed. The order
     * as the server holds it.
     */
    private JsonObject chargeAndPrint(Activity home, String... items) throws Exception {
        List<String> before = new ArrayList<>();
        for (JsonObject pack : backend.store().orderPacks(SHOP)) {
            before.add(pack.getAsJsonObject("order").get("client_id").getAsString());
        }
        charge(home, items);
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, app.follow().getClass());
        // the sale reaches the server behind the app's background uploads (an order sent again is
        // listed last on the server): wait for the new order with its items
        await(() -> sale(before) != null);
        assertEquals(before.size() + 1, backend.store().orderPacks(SHOP).size());
        return sale(before);
    }

    /** The order pack the server holds, with its items, whose order is not among the given ones; or null. */
    private static JsonObject sale(List<String> before) {
        for (JsonObject pack : backend.store().orderPacks(SHOP)) {
            if (!before.contains(pack.getAsJsonObject("order").get("client_id").getAsString())
                    && pack.has("items") && pack.getAsJsonArray("items").size() > 0) {
                return pack;
            }
        }
        return null;
    }

    /** The items tapped on home's grid, charged in cash (the first amount offered), confirmed, and done with the receipt printed. */
    private void charge(Activity home, String... items) throws Exception {
        for (String item : items) {
            // the grid drops taps within a second of its last one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
            View cell = null;
            for (int i = 0; i < grid.getChildCount() && cell == null; i++) {
                cell = find(grid.getChildAt(i), item) != null ? grid.getChildAt(i) : null;
            }
            assertTrue(item + " on the grid", cell != null);
            cell.performClick();
            app.follow();
        }
        home.findViewById(R.id.oc_btn_charge).performClick();
        Activity charge = app.follow();
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        ((ViewGroup) charge.findViewById(R.id.oc_cash_container)).getChildAt(0).performClick();
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        charge.findViewById(R.id.oc_btn_done_print).performClick();
    }

    static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(from, 0); i + part.length <= bytes.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(bytes, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("waited 20 s", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Home's cash drawer screen with its management turned on and a session started with the float. */
    private Activity openDrawerSession(Activity home, String startingCash) throws Exception {
        home.findViewById(R.id.oc_menu_bar_cash_drawer).performClick();
        Activity drawer = app.follow();
        assertEquals("reached " + app.walker.reached(), CashDrawerActivity_.class, drawer.getClass());
        // the stand-in keeps the setting for the class's later tests, which open on the session tab
        View management = drawer.findViewById(R.id.oc_switch_cash_drawer_management);
        if (management != null) {
            ((CompoundButton) management.findViewById(R.id.oc_switch_row)).setChecked(true);
            app.follow();
        }
        withText(drawer, drawer.getString(R.string.oc_title_drawer_session)).performClick();
        app.follow();
        type(drawer.findViewById(R.id.oc_drawer_session_edit_starting_cash), startingCash);
        drawer.findViewById(R.id.oc_btn_drawer).performClick();
        confirm();
        assertEquals(drawer, app.follow());
        return drawer;
    }

    /** The session's pay in/out row, the amount and note, and the pay in or pay out button picked by its words. */
    private void payInOrOut(Activity drawer, String amount, String note, int words) throws Exception {
        drawer.findViewById(R.id.oc_row_pay_in_out).performClick();
        Activity pay = app.follow();
        assertEquals("reached " + app.walker.reached(), DrawerPayInOutActivity_.class, pay.getClass());
        // with no amount typed yet neither button can be tapped
        assertFalse(withText(pay, pay.getString(R.string.oc_button_pay_in)).isEnabled()
                || withText(pay, pay.getString(R.string.oc_button_pay_out)).isEnabled());
        type(pay.findViewById(R.id.oc_pay_in_out_amount), amount);
        ((TextView) pay.findViewById(R.id.oc_pay_in_out_note)).setText(note);
        withText(pay, pay.getString(words)).performClick();
        assertEquals(drawer, app.follow());
    }

    /** OK on the confirmation dialog shown last; its buttons get their listeners once it is shown. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.oc_text_row_edit)).setText(text);
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.oc_text_row_content)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, scrolled to and laid out. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View found = find(list, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view on the screen that shows the text (the row or item holding it gets the click). */
    private static View withText(Activity screen, String text) {
        View found = find(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        return found;
    }

    /** How many views under the view show the text where the user sees it. */
    private static int shown(View view, String text) {
        int count = view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
