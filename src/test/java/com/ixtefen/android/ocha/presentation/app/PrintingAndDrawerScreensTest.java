package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.KitchenPrinterActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrintQueueActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterSettingsActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.receiptprintservice.PrintServiceRelease;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stub.printer.LanPrinter;

/**
 * E4, E2's print queue and F1-F3 from the home screen, logged in as the owner of shop 1001 on a
 * tablet-sized screen: the receipt printer and a kitchen printer set up on the shop's LAN (printer
 * stand-ins on 127.0.0.1) from the settings, the drawer summary then printed on the receipt
 * printer; and a cash drawer session opened with a float, paid in and out, counted, closed and
 * looked up in the history.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class, qualifiers = "w1024dp-h768dp-land-mdpi")
public class PrintingAndDrawerScreensTest {

    private ServiceController<PrintServiceV2> printService;
    private LanPrinter printer;
    private LanPrinter kitchen;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    @After
    public void endProcess() throws Exception {
        if (printer != null) {
            printer.close();
            kitchen.close();
            PrintServiceRelease.release(RuntimeEnvironment.getApplication(), printService,
                    PrintingServiceManager.lanKey("127.0.0.1", printer.port()),
                    PrintingServiceManager.kitchenLanKey("127.0.0.1", kitchen.port()));
        }
        AppSession.newProcess();
    }

    @Test
    public void aLanReceiptPrinterSetUpInTheSettingsPrintsTheDrawerSummary() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        printService = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PrintServiceV2.class), printService.get().onBind(null));
        printer = LanPrinter.start(0);
        kitchen = LanPrinter.start(0);
        // the user allows the Bluetooth requests of the printer and drawer screens
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Activity home = app.home();

        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        row(settings.findViewById(R.id.setting_tab_list), settings.getString(R.string.oc_title_printers)).performClick();
        app.follow();
        settings.findViewById(R.id.oc_text_printer_mode_bluetooth).performClick();
        Activity setup = app.follow();
        assertEquals("reached " + app.walker.reached(), PrinterSettingsActivity_.class, setup.getClass());
        type(setup.findViewById(R.id.oc_row_ip_address), "127.0.0.1");
        type(setup.findViewById(R.id.oc_row_port), String.valueOf(printer.port()));
        setup.findViewById(R.id.oc_btn_connect).performClick();

        assertEquals(settings, app.follow());
        assertEquals(settings.getString(R.string.oc_label_printer_connect_success), AppSession.lastToast());
        assertTrue("the printer was reached", printer.connections() > 0);
        assertEquals("127.0.0.1", content(settings.findViewById(R.id.oc_text_printer_mode_bluetooth)));

        // a kitchen printer on the LAN, added from the printers page
        withText(settings, settings.getString(R.string.oc_title_kitchen_printer)).performClick();
        Activity kitchenSetup = app.follow();
        assertEquals("reached " + app.walker.reached(), KitchenPrinterActivity_.class, kitchenSetup.getClass());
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
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        settings = app.follow();
        row(settings.findViewById(R.id.setting_tab_list), settings.getString(R.string.oc_title_printers)).performClick();
        app.follow();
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
    public void aDrawerSessionIsOpenedPaidInAndOutClosedWithItsCountAndFoundInTheHistory() throws Exception {
        Activity home = app.home();
        Activity drawer = openDrawerSession(home, "200000");
        assertEquals(drawer.getString(R.string.oc_button_end_drawer), text(drawer, R.id.oc_btn_drawer));
        assertEquals("200,000₫", content(drawer.findViewById(R.id.oc_drawer_session_starting_cash)));

        payInOrOut(drawer, "50000", "change", R.id.oc_btn_pay_in);
        payInOrOut(drawer, "20000", "", R.id.oc_btn_pay_out);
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

    // ---- the screens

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

    /** The session's pay in/out row, the amount and note, and the pay in or pay out button. */
    private void payInOrOut(Activity drawer, String amount, String note, int button) throws Exception {
        drawer.findViewById(R.id.oc_row_pay_in_out).performClick();
        Activity pay = app.follow();
        assertEquals("reached " + app.walker.reached(), DrawerPayInOutActivity_.class, pay.getClass());
        type(pay.findViewById(R.id.oc_pay_in_out_amount), amount);
        ((TextView) pay.findViewById(R.id.oc_pay_in_out_note)).setText(note);
        pay.findViewById(button).performClick();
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
