package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersRequest;
import com.ixtefen.android.ocha.presentation.view.bill.CartCustomerActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteBillActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteReasonActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.EditTableActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.ManageDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.ManageSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.MergeCartSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ChooseItemActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import stub.backend.Backend;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Selling from the home screen against the backend stand-in (shop 1001, items Iced coffee 25,000,
 * Lotus tea 15,000, Banh mi 20,000 on the first grid page), with open bills turned on in the settings:
 * a sale rung up on the menu grid and saved as an open bill for a table, items with a topping, priced
 * at the till or sold out added from the grid, open bills moved, merged and split, an open bill
 * deleted with a reason, a discount and a service fee on the bill, the bill duration limit, and a new
 * area with a table.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class SellingScreensTest {

    private final AppSession app = new AppSession();

    /**
     * The stand-in's shop with Milk tea 30,000 (a topping to pick: Jelly 5,000 or
     * Pearls 7,000), a cake priced at the till, a croissant 20,000 whose stock is sold out (inventory
     * on), a 10% staff discount and a 10% service fee on the grid.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend(json -> {
            JsonObject shop = json.getAsJsonArray("shops").get(0).getAsJsonObject();
            shop.getAsJsonObject("setting").getAsJsonArray("misc_settings").add(JsonParser.parseString("{field:" + ShopSettingField.INVENTORY_ENABLED.id + ",value:'1'}"));
            JsonObject data = shop.getAsJsonObject("data");
            data.getAsJsonObject("item").getAsJsonArray("item_packs").addAll(JsonParser.parseString("["
                    + item("milk-tea", "Milk tea", 1, "30000") + "," + item("cake", "Cake", 2, "0") + "," + item("croissant", "Croissant", 1, "20000") + "]").getAsJsonArray());
            JsonObject croissant = data.getAsJsonObject("item").getAsJsonArray("item_packs").get(5).getAsJsonObject();
            croissant.getAsJsonObject("item").addProperty("stock_type", ItemStockType.ITEM_TRACK_STOCK.id);
            croissant.add("ingredient_packs", JsonParser.parseString("[{ingredient:{client_id:'ing-croissant',enabled:true,name:'Croissant',"
                    + "item_cid:'item-croissant',object_cid:'price-croissant',is_active:true},"
                    + "stock:{client_id:'stock-croissant',enabled:true,ingredient_cid:'ing-croissant',stock_remain:'0',threshold_low:'2'}}]"));
            data.getAsJsonObject("item").getAsJsonArray("item_packs").get(3).getAsJsonObject().add("item_mod_sets", JsonParser.parseString(
                    "[{client_id:'ims-milk-tea',enabled:true,item_cid:'item-milk-tea',mod_set_cid:'mods-topping',sequence:0,is_active:true}]"));
            data.add("modifier", JsonParser.parseString("{mod_packs:[{mod_set:{client_id:'mods-topping',enabled:true,name:'Topping',"
                    + "allow_multiple_quantity:false,max_quantity:1,min_quantity:1,sequence:0,stock_type:0},mod_opts:["
                    + "{client_id:'modo-jelly',enabled:true,mod_set_cid:'mods-topping',name:'Jelly',price:'5000',sequence:0},"
                    + "{client_id:'modo-pearls',enabled:true,mod_set_cid:'mods-topping',name:'Pearls',price:'7000',sequence:1}]}]}"));
            data.add("discount", JsonParser.parseString("{discounts:[{client_id:'disc-staff',enabled:true,name:'Staff',type:1,value:'10',group:0}]}"));
            data.add("extra_fee", JsonParser.parseString("{extra_fees:[{client_id:'fee-service',enabled:true,name:'Service',type:4,value:'10'}]}"));
            JsonArray cells = data.getAsJsonObject("grid1").getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("cells");
            String[][] added = {{"item-milk-tea", "1"}, {"item-cake", "1"}, {"item-croissant", "1"}, {"disc-staff", "2"}, {"fee-service", "3"}};
            for (String[] cell : added) {
                cells.add(JsonParser.parseString("{client_id:'00000000000000000000000100000000000000000000000" + (cells.size() + 1)
                        + "',enabled:true,page_cid:'PAGE-1',object_cid:'" + cell[0] + "',object_type:" + cell[1] + ",sequence:" + cells.size() + "}"));
            }
        });
    }

    private static String item(String id, String name, int priceType, String price) {
        return "{item:{client_id:'item-" + id + "',enabled:true,name:'" + name + "',category_cid:'cat-drinks',stock_type:0,item_type:0,delivery_types:0},"
                + "item_tile:{client_id:'tile-" + id + "',enabled:true,name:'" + name + "',color:0,item_cid:'item-" + id + "'},"
                + "item_prices:[{client_id:'price-" + id + "',enabled:true,name:'',sequence:0,price:'" + price + "',price_type:" + priceType
                + ",item_cid:'item-" + id + "',is_active:true}]}";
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

        saveForTable(app, home, "Table 3", "2", "no sugar");

        assertEquals("reached " + app.walker.reached(), home, app.walker.current());
        assertEquals(home.getString(R.string.oc_title_no_sale), text(home, R.id.oc_title_bill));
        Cart bill = openBillOnServer(3);
        assertNotNull(bill);
        assertEquals(2, bill.customerCount);
        assertEquals(0, new BigDecimal("45000").compareTo(bill.totalPrice));
    }

    /** The save-bills screen lists the tables the shop holds (10 at the stand-in) to a cashier too. */
    @Test
    public void aCashiersSaleIsSavedAsAnOpenBillForATable() throws Exception {
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        app.loginScreen();
        Activity home = app.menu(app.staffLogin("cashier", "1111"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 9", "1", "");
        assertNotNull(openBillOnServer(9));
    }

    @Test
    public void anItemWithAToppingAndACakePricedAtTheTillAreAddedFromTheMenuGrid() throws Exception {
        Activity home = home();
        tile(home, "Milk tea").performClick();
        Activity choose = app.follow();
        assertEquals("reached " + app.walker.reached(), ChooseItemActivity_.class, choose.getClass());
        // a topping must be picked before the tea can be added
        OcActionBar bar = choose.findViewById(R.id.oc_action_bar);
        assertFalse(last(bar).isEnabled());
        ViewGroup toppings = byText(choose.findViewById(R.id.oc_layout_modifier_options), "Pearls");
        // two options a row: Jelly on the left, Pearls on the right
        byText(toppings, "Pearls").findViewById(R.id.oc_pick_item_right).performClick();
        assertTrue(last(bar).isEnabled());
        action(choose);
        assertEquals(home, app.follow());

        tile(home, "Cake").performClick();
        app.follow();
        View amount = ShadowDialog.getLatestDialog().findViewById(R.id.oc_edit_price).getRootView();
        for (int key : new int[]{R.id.oc_amount_1, R.id.oc_amount_8, R.id.oc_amount_00, R.id.oc_amount_0}) {
            amount.findViewById(key).performClick();
        }
        amount.findViewById(R.id.oc_btn_add).performClick();
        app.follow();

        assertEquals("55,000₫", text(home, R.id.oc_text_total_price));
        assertEquals("2 items", text(home, R.id.oc_text_total_item_qty));
        View tea = byText(laidOut((ViewGroup) home.findViewById(R.id.oc_recyclerview_cart)), "Milk tea");
        assertTrue(((TextView) tea.findViewById(R.id.oc_text_bill_item_modifier)).getText().toString().startsWith("Topping - Pearls"));
    }

    @Test
    public void aSoldOutItemGoesOnTheBillOnlyWhenTheCashierConfirms() throws Exception {
        Activity home = home();
        tile(home, "Banh mi").performClick();
        app.follow();
        tile(home, "Croissant").performClick();
        app.follow();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        app.follow();
        assertEquals("20,000₫", text(home, R.id.oc_text_total_price));

        tile(home, "Croissant").performClick();
        app.follow();
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.oc_hint_no_stock_add_to_cart), warning.getContentView().getText().toString());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        app.follow();
        assertEquals("40,000₫", text(home, R.id.oc_text_total_price));
    }

    @Test
    public void aDiscountAndAServiceFeeOnTheBillCountInTheTotalUntilEachIsTakenOff() throws Exception {
        Activity home = home();
        // the staff discount tapped twice is taken off once
        for (String name : new String[]{"Iced coffee", "Banh mi", "Staff", "Service", "Staff"}) {
            tile(home, name).performClick();
            app.follow();
        }
        // (45,000 - 10%) + 10%
        assertEquals("44,550₫", text(home, R.id.oc_text_total_price));

        ViewGroup bill = home.findViewById(R.id.oc_recyclerview_cart);
        byText(laidOut(bill), home.getString(R.string.oc_label_discounts)).performClick();
        Activity discounts = app.follow();
        assertEquals("reached " + app.walker.reached(), ManageDiscountActivity_.class, discounts.getClass());
        byText(laidOut((ViewGroup) discounts.findViewById(R.id.oc_recycler_view_discounts)), "Staff").findViewById(R.id.oc_btn_delete).performClick();
        // the screen closes when the bill has no discount left
        assertEquals(home, app.follow());

        assertEquals("49,500₫", text(home, R.id.oc_text_total_price));

        byText(laidOut(bill), home.getString(R.string.oc_label_surcharges)).performClick();
        Activity surcharges = app.follow();
        assertEquals("reached " + app.walker.reached(), ManageSurchargeActivity_.class, surcharges.getClass());
        byText(laidOut((ViewGroup) surcharges.findViewById(R.id.oc_recycler_view_surcharges)), "Service").findViewById(R.id.oc_btn_delete).performClick();
        assertEquals(home, app.follow());
        assertEquals("45,000₫", text(home, R.id.oc_text_total_price));
    }

    @Test
    public void anOpenBillMovedToAnotherTableIsKeptThereOnTheServer() throws Exception {
        Activity home = home();
        tile(home, "Iced coffee").performClick();
        app.follow();
        tile(home, "Lotus tea").performClick();
        app.follow();
        saveForTable(app, home, "Table 4", "2", "");

        home.findViewById(R.id.oc_btn_bills).performClick();
        Activity bills = app.follow();
        byText(laidOut((ViewGroup) bills.findViewById(R.id.oc_recyclerview_table)), "Table 4").performClick();
        Activity edit = app.follow();
        assertEquals("reached " + app.walker.reached(), EditTableActivity_.class, edit.getClass());
        // no customers is not a bill to keep
        ((TextView) edit.findViewById(R.id.oc_edit_content)).setText("0");
        assertFalse(last(edit.findViewById(R.id.oc_action_bar)).isEnabled());
        ((TextView) edit.findViewById(R.id.oc_edit_content)).setText("3");
        byText(laidOut((ViewGroup) edit.findViewById(R.id.oc_recyclerview_table)), "Table 7").performClick();
        action(edit);
        app.follow();

        assertNull(openBillOnServer(4));
        Cart moved = openBillOnServer(7);
        assertNotNull(moved);
        assertEquals(3, moved.customerCount);
        assertEquals(0, new BigDecimal("40000").compareTo(moved.totalPrice));
    }

    @Test
    public void anOpenBillMergedIntoAnotherTablesBillIsOneBillOnTheServer() throws Exception {
        Activity home = home();
        tile(home, "Iced coffee").performClick();
        app.follow();
        saveForTable(app, home, "Table 2", "1", "");
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 6", "1", "");

        // table 2's bill back on the till, then merged into table 6's
        backOnTheTill(home, "Table 2");
        moreMenu(home, R.id.oc_btn_merge_bill);
        Activity merge = app.follow();
        assertEquals("reached " + app.walker.reached(), MergeCartSelectActivity_.class, merge.getClass());
        ViewGroup others = laidOut((ViewGroup) merge.findViewById(R.id.oc_view_saved_bills).findViewById(R.id.oc_recyclerview_bills));
        byText(others, "Table 6").findViewById(R.id.oc_text_view_bill).performClick();
        app.follow();

        assertNull(openBillOnServer(2));
        assertEquals(0, new BigDecimal("45000").compareTo(openBillOnServer(6).totalPrice));
    }

    @Test
    public void anOpenBillSplitIntoTwoBillsForTheSameTable() throws Exception {
        Activity home = home();
        tile(home, "Iced coffee").performClick();
        app.follow();
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 8", "2", "");

        backOnTheTill(home, "Table 8");
        moreMenu(home, R.id.oc_btn_split_bill);
        // nothing picked yet: no split
        home.findViewById(R.id.oc_btn_bills).performClick();
        app.follow();
        assertEquals(1, openBillsAt(8).size());
        byText(laidOut((ViewGroup) home.findViewById(R.id.oc_recyclerview_cart)), "Banh mi").performClick();
        home.findViewById(R.id.oc_btn_bills).performClick();
        app.follow();

        List<Cart> bills = openBillsAt(8);
        assertEquals(2, bills.size());
        assertEquals(0, new BigDecimal("45000").compareTo(bills.get(0).totalPrice.add(bills.get(1).totalPrice)));
        assertEquals(0, new BigDecimal("20000").compareTo(bills.get(0).totalPrice.min(bills.get(1).totalPrice)));
    }

    @Test
    public void anOpenBillDeletedWithAReasonIsNoLongerOpenOnTheServer() throws Exception {
        Activity home = home();
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 5", "1", "");
        assertNotNull(openBillOnServer(5));

        Activity reason = deleteReasonForTable(home, "Table 5");
        reason.findViewById(R.id.oc_text_reason_cancelled_order).performClick();
        reason.findViewById(R.id.oc_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        app.follow();

        assertNull(openBillOnServer(5));
    }

    /** A reason typed, then a listed one picked and the typed one cleared: the bill is deleted with the listed reason. */
    @Test
    public void aListedReasonPickedAfterATypedOneIsClearedDeletesTheBillWithIt() throws Exception {
        Activity home = home();
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 5", "1", "");
        String bill = openBillOnServer(5).clientId;

        Activity reason = deleteReasonForTable(home, "Table 5");
        TextView other = reason.findViewById(R.id.oc_edit_reason_other);
        other.setText("Wrong table");
        reason.findViewById(R.id.oc_text_reason_cancelled_order).performClick();
        other.setText("");
        assertTrue(reason.findViewById(R.id.oc_btn_delete).isEnabled());
        reason.findViewById(R.id.oc_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        app.follow();

        assertNull(openBillOnServer(5));
        assertEquals("Canceled order", deletedWithReason(bill));
    }

    /** The home screen's bill list (tables on the home screen): a card's "Check out" charges the bill, its "Delete" deletes it with the reason picked by its words. */
    @Test
    public void aTableBillCardChecksOutToTheChargeAndDeletesWithAReason() throws Exception {
        Activity home = home();
        tile(home, "Banh mi").performClick();
        app.follow();
        saveForTable(app, home, "Table 1", "1", "");
        tablesOnHome(app, home);

        card(home, "Table 1").findViewById(R.id.oc_text_check_out).performClick();
        Activity charge = app.follow();
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        charge.findViewById(R.id.oc_charge_back).performClick();
        assertEquals(home, app.follow());
        // the panel's delete mode puts "Delete" on the cards, not on the list's first tile (the add tile)
        home.findViewById(R.id.oc_open_bill_container).findViewById(R.id.oc_btn_delete).performClick();
        View addTile = laidOut((ViewGroup) home.findViewById(R.id.oc_open_bill_container).findViewById(R.id.oc_recyclerview_bills)).getChildAt(0);
        assertFalse(addTile.findViewById(R.id.oc_btn_delete).isShown());
        String bill = openBillOnServer(1).clientId;
        card(home, "Table 1").findViewById(R.id.oc_btn_delete).performClick();
        Activity reason = app.follow();
        assertEquals("reached " + app.walker.reached(), DeleteReasonActivity_.class, reason.getClass());
        ViewGroup reasons = (ViewGroup) reason.findViewById(R.id.oc_action_bar).getParent();
        byText(reasons, "Canceled order").performClick();
        assertNotEquals(dot(byText(reasons, "Returned item")), dot(byText(reasons, "Canceled order")));
        byText(reasons, "Delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        app.follow();
        assertNull(openBillOnServer(1));
        assertEquals("Canceled order", deletedWithReason(bill));
    }

    @Test
    public void aBillDurationLimitSetInTheOpenBillSettingsIsKeptOnTheServer() throws Exception {
        Activity settings = openBillSettings(app, home());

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
        Activity settings = openBillSettings(app, home);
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
        Activity settings = openBillSettings(app, home);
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
        // the grid shows again once the tables are off the home screen
        return app.menu(home);
    }

    /** Home's settings menu and its open bills tab. */
    private static Activity openBillSettings(AppSession app, Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        byText(laidOut(settings.findViewById(R.id.setting_tab_list)), home.getString(R.string.oc_title_open_bills)).performClick();
        app.follow();
        return settings;
    }

    /** The open bills settings' tables on the home screen turned on and saved: home, on its bill list. */
    static void tablesOnHome(AppSession app, Activity home) throws Exception {
        Activity settings = openBillSettings(app, home);
        switchRow(settings, R.id.oc_switch_home_display).performClick();
        app.follow();
        action(settings.findViewById(R.id.oc_setting_action_bar));
        app.follow();
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
    }

    private static CompoundButton switchRow(Activity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.oc_switch_row);
    }

    /** The bill panel's save button, the table on the save-bills screen, and its customers and note. */
    static void saveForTable(AppSession app, Activity home, String table, String customers, String note) throws Exception {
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

    /** The open bills screen, the table's bill and its "go to sales": the bill back in the bill panel. */
    private void backOnTheTill(Activity home, String table) throws Exception {
        home.findViewById(R.id.oc_btn_bills).performClick();
        Activity bills = app.follow();
        byText(laidOut((ViewGroup) bills.findViewById(R.id.oc_recyclerview_table)), table).performClick();
        app.follow().findViewById(R.id.oc_btn_sales).performClick();
        assertEquals("reached " + app.walker.reached(), home, app.follow());
    }

    /** The card of the home screen's bill list (the tables on the home screen) showing the table. */
    static View card(Activity home, String table) {
        return byText(laidOut((ViewGroup) home.findViewById(R.id.oc_open_bill_container).findViewById(R.id.oc_recyclerview_bills)), table);
    }

    /** The bill panel's more menu and its entry. */
    private static void moreMenu(Activity home, int entry) {
        home.findViewById(R.id.oc_home_bill_more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entry).performClick();
    }

    private static List<Cart> openBillsAt(int table) {
        List<Cart> bills = new ArrayList<>();
        for (Cart cart : openBillsOnServer()) {
            if (cart.tableNumber == table && cart.enabled) {
                bills.add(cart);
            }
        }
        return bills;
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

    /** The reason the stand-in's cancelled orders give for the deleted bill, read with the app's own client. */
    private static String deletedWithReason(String bill) {
        for (CancelledOrdersReply.CancelledOrderData deleted : OchaApp.getInstance().getAppComponent().retrofit().create(ReportService.class)
                .getCancelledOrders(new CancelledOrdersRequest()).toBlocking().first().cancelledTransactions) {
            if (bill.equals(deleted.cartCid)) {
                return deleted.reason;
            }
        }
        return null;
    }

    private static List<Cart> openBillsOnServer() {
        return new CartRepository(OchaApp.getInstance().getAppComponent().retrofit().create(CartService.class))
                .getCartId().toBlocking().first().cartList;
    }

    /** Home's bill list, its delete action and the table's bill picked: the reason screen that deleting it opens. */
    private Activity deleteReasonForTable(Activity home, String table) throws Exception {
        home.findViewById(R.id.oc_btn_bills).performClick();
        Activity bills = app.follow();
        assertEquals("reached " + app.walker.reached(), OpenBillActivity_.class, bills.getClass());
        action(bills);
        Activity delete = app.follow();
        assertEquals("reached " + app.walker.reached(), DeleteBillActivity_.class, delete.getClass());
        byText(delete.findViewById(R.id.oc_recyclerview_table), table).performClick();
        delete.findViewById(R.id.oc_btn_delete).performClick();
        Activity reason = app.follow();
        assertEquals("reached " + app.walker.reached(), DeleteReasonActivity_.class, reason.getClass());
        return reason;
    }

    /** The action button of the screen's action bar. */
    private static void action(Activity screen) {
        action(screen.findViewById(R.id.oc_action_bar));
    }

    private static void action(ViewGroup bar) {
        last(bar).performClick();
    }

    private static View last(ViewGroup bar) {
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The menu grid's cell showing the name. */
    static View tile(Activity home, String name) {
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.oc_cell_name);
            if (label != null && name.contentEquals(label.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** A list the stand-in layout leaves no height, laid out at a screen's height so its rows exist. */
    static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** The colour of the radio dot a choice shows at its end, picked or not. */
    static int dot(TextView choice) {
        return ((GradientDrawable) choice.getCompoundDrawables()[2]).getColor().getDefaultColor();
    }

    /** The row of a list (or the view) showing the text. */
    @SuppressWarnings("unchecked")
    static <T extends View> T byText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return (T) list.getChildAt(i);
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
