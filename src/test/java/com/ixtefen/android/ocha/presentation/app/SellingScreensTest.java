package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.presentation.view.bill.CartCustomerActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteBillActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteReasonActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.OpenBillActivity_;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.table.TableApi;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;
import com.ixtefen.android.ocha.presentation.view.durationlimitsetting.SetDurationLimitActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.view.table.AddTableActivity_;
import com.ixtefen.android.ocha.presentation.view.table.EditAreaActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * B Selling from the home screen against the backend stand-in (shop 1001, items Iced coffee 25,000,
 * Lotus tea 15,000, Banh mi 20,000 on the first grid page), with open bills turned on in the settings:
 * a sale rung up on the menu grid and saved as an open bill for a table (B1-B3), an open bill deleted
 * with a reason (B5), the bill duration limit (B8), and a new area with a table (B7).
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class SellingScreensTest {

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
    @After
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    @Test
    public void aSaleRungUpOnTheMenuGridIsSavedAsAnOpenBillForATable() throws Exception {
        Activity home = home();
        assertNotNull(tile(home, "Lotus tea"));

        tile(home, "Iced coffee").performClick();
        app.follow();
        tile(home, "Banh mi").performClick();
        app.follow();
        assertEquals("45,000₫", text(home, R.id.oc_text_total_price));
        assertEquals("2 items", text(home, R.id.oc_text_total_item_qty));

        saveForTable(home, "Table 3", "2", "no sugar");

        assertEquals("reached " + app.walker.reached(), home, app.walker.current());
        assertEquals(home.getString(R.string.oc_title_no_sale), text(home, R.id.oc_title_bill));
        Cart bill = openBillOnServer(3);
        assertNotNull(bill);
        assertEquals(2, bill.customerCount);
        assertEquals(0, new BigDecimal("45000").compareTo(bill.totalPrice));
    }

    @Test
    public void anOpenBillDeletedWithAReasonIsNoLongerOpenOnTheServer() throws Exception {
        Activity home = home();
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(home, "Table 5", "1", "");
        assertNotNull(openBillOnServer(5));

        home.findViewById(R.id.oc_btn_bills).performClick();
        Activity bills = app.follow();
        assertEquals("reached " + app.walker.reached(), OpenBillActivity_.class, bills.getClass());
        action(bills);
        Activity delete = app.follow();
        assertEquals("reached " + app.walker.reached(), DeleteBillActivity_.class, delete.getClass());
        byText(delete.findViewById(R.id.oc_recyclerview_table), "Table 5").performClick();
        delete.findViewById(R.id.oc_btn_delete).performClick();
        Activity reason = app.follow();
        assertEquals("reached " + app.walker.reached(), DeleteReasonActivity_.class, reason.getClass());
        reason.findViewById(R.id.oc_text_reason_cancelled_order).performClick();
        reason.findViewById(R.id.oc_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        app.follow();

        assertNull(openBillOnServer(5));
    }

    @Test
    public void aBillDurationLimitSetInTheOpenBillSettingsIsKeptOnTheServer() throws Exception {
        Activity settings = openBillSettings(home());

        settings.findViewById(R.id.oc_btn_set_duration_limit).performClick();
        Activity limit = app.follow();
        assertEquals("reached " + app.walker.reached(), SetDurationLimitActivity_.class, limit.getClass());
        limit.findViewById(R.id.oc_btn_custom).performClick();
        ((TextView) limit.findViewById(R.id.oc_edit_amount)).setText("30");
        action(limit);
        assertEquals(settings, app.follow());
        action(settings.findViewById(R.id.oc_setting_action_bar));
        app.follow();

        assertEquals(settings.getString(R.string.oc_label_x_mins, 30),
                ((TextView) settings.findViewById(R.id.oc_btn_set_duration_limit).findViewById(R.id.oc_text_row_content)).getText().toString());
        ShopSettings held = new SettingRequest(OchaApp.getInstance().getAppComponent().retrofit().create(SettingService.class))
                .fetchSetting(0).toBlocking().first().compactSetting;
        assertEquals(30, held.getOpenBillSettings().durationLimit);
    }

    @Test
    public void anAreaWithATableCreatedInTheOpenBillSettingsIsKeptOnTheServer() throws Exception {
        Activity home = home();
        Activity settings = openBillSettings(home);
        switchRow(settings, R.id.oc_switch_home_display).performClick();
        app.follow();
        byText(laidOut((ViewGroup) settings.findViewById(R.id.oc_recyclerview_area)), settings.getString(R.string.oc_title_create_new_area)).performClick();
        Activity area = app.follow();
        assertEquals("reached " + app.walker.reached(), EditAreaActivity_.class, area.getClass());
        ((TextView) area.findViewById(R.id.oc_edit_area_name).findViewById(R.id.oc_text_row_edit)).setText("Terrace");
        area.findViewById(R.id.oc_image_add_table).performClick();
        Activity table = app.follow();
        assertEquals("reached " + app.walker.reached(), AddTableActivity_.class, table.getClass());
        action(table);
        assertEquals(area, app.follow());
        action(area);
        assertEquals(settings, app.follow());
        action(settings.findViewById(R.id.oc_setting_action_bar));
        app.follow();
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());

        TableSyncResponse held = new TableApi(OchaApp.getInstance().getAppComponent().retrofit().create(TableService.class))
                .fetchTables(0).toBlocking().first();
        assertEquals(1, held.areas.size());
        assertEquals("Terrace", held.areas.get(0).area.name);
        assertEquals(1, held.areas.get(0).tables.size());
        assertEquals("1", held.areas.get(0).tables.get(0).name);
    }

    // ---- the screens

    /** Home, logged in as the owner, with open bills turned on in the settings if they are off. */
    private Activity home() throws Exception {
        Activity home = app.home();
        // the system's Bluetooth permission, granted as the user does when asked (saving prints to the kitchen)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        Activity settings = openBillSettings(home);
        // a test that turned on the tables on the home screen leaves them on at the stand-in
        boolean change = !switchRow(settings, R.id.oc_switch_open_bills).isChecked() || switchRow(settings, R.id.oc_switch_home_display).isChecked();
        if (!switchRow(settings, R.id.oc_switch_open_bills).isChecked()) {
            switchRow(settings, R.id.oc_switch_open_bills).performClick();
        }
        if (switchRow(settings, R.id.oc_switch_home_display).isChecked()) {
            switchRow(settings, R.id.oc_switch_home_display).performClick();
        }
        if (change) {
            action(settings.findViewById(R.id.oc_setting_action_bar));
            app.follow();
        }
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals("reached " + app.walker.reached(), home, app.follow());
        return home;
    }

    /** Home's settings menu and its open bills tab. */
    private Activity openBillSettings(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        byText(laidOut(settings.findViewById(R.id.setting_tab_list)), home.getString(R.string.oc_title_open_bills)).performClick();
        app.follow();
        return settings;
    }

    private static CompoundButton switchRow(Activity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.oc_switch_row);
    }

    /** The bill panel's save button, the table on the save-bills screen, and its customers and note. */
    private void saveForTable(Activity home, String table, String customers, String note) throws Exception {
        home.findViewById(R.id.oc_btn_save).performClick();
        Activity tables = app.follow();
        assertEquals("reached " + app.walker.reached(), OpenBillActivity_.class, tables.getClass());
        byText(tables.findViewById(R.id.oc_recyclerview_table), table).performClick();
        Activity customer = app.follow();
        assertEquals("reached " + app.walker.reached(), CartCustomerActivity_.class, customer.getClass());
        ((TextView) customer.findViewById(R.id.oc_customer_input)).setText(customers);
        ((TextView) customer.findViewById(R.id.oc_note_input)).setText(note);
        action(customer);
        app.follow();
    }

    /** The open dine-in bill the stand-in holds for the table, read with the app's own client. */
    private static Cart openBillOnServer(int table) {
        for (Cart cart : openBillsOnServer()) {
            if (cart.tableNumber == table && cart.enabled) {
                return cart;
            }
        }
        return null;
    }

    private static List<Cart> openBillsOnServer() {
        return new CartRepository(OchaApp.getInstance().getAppComponent().retrofit().create(CartService.class))
                .getCartId().toBlocking().first().cartList;
    }

    /** The action button of the screen's action bar. */
    private static void action(Activity screen) {
        action(screen.findViewById(R.id.oc_action_bar));
    }

    private static void action(ViewGroup bar) {
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The menu grid's cell showing the name. */
    private static View tile(Activity home, String name) {
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.oc_cell_name);
            if (name.contentEquals(label.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** A list the stand-in layout leaves no height, laid out at a screen's height so its rows exist. */
    private static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** The row of a list (or the view) showing the text. */
    private static View byText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
