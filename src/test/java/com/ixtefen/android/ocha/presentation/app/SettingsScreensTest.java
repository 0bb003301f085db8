package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.service.setting.model.OTPPurpose;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.table.TableApi;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.table.model.TableSyncResponse;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopAddressActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.DistrictSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.RegionSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SetupEmailActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.VideoTutorialActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.view.SetupPhoneActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ixtefen.android.ocha.presentation.view.staff.AddStaffActivity_;
import com.ixtefen.android.ocha.presentation.view.staff.ChangeStaffInfoActivity_;
import com.ixtefen.android.ocha.presentation.view.staff.StaffsActivity_;
import com.ixtefen.android.ocha.presentation.view.table.AddTableActivity_;
import com.ixtefen.android.ocha.presentation.view.table.EditAreaActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.backend.Backend;

/**
 * Settings and staff from the home screen against the backend stand-in: the settings hub and its pages,
 * the staff screen of the home menu.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class, qualifiers = "w1280dp-h800dp-land")
// by name: the owner's phone change (theOwners...) comes last, as the others log in with the old number
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsScreensTest {

    /** The shop's mobile number as the screens send it (country 84). */
    private static final String SENT_MOBILE = "84900000001";

    private static Backend backend;
    private final AppSession app = new AppSession();
    /** Every screen created, in order: a screen stays reachable when the app puts another on top. */
    private final List<Activity> created = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // a barista of the shop besides the cashier (whom the deleting test disables)
        backend = AppSession.startBackend(data -> {
            JsonObject barista = new JsonObject();
            barista.addProperty("client_id", "staff-barista-1001");
            barista.addProperty("server_id", 2003);
            barista.addProperty("enabled", true);
            barista.addProperty("user_name", "barista");
            barista.addProperty("full_name", "Barista");
            barista.addProperty("staff_role", 2);
            barista.addProperty("password", "2222");
            data.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonArray("staff").add(barista);
        });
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

    @Before
    public void recordScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @Test
    public void aStaffMemberAddedFromTheStaffScreenIsListed() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_staff).performClick();
        app.follow();
        Activity staff = latest(StaffsActivity_.class);
        staff.findViewById(R.id.oc_btn_add_new_staff).performClick();
        app.follow();
        Activity add = latest(AddStaffActivity_.class);
        ((OcTitleEditRowView) add.findViewById(R.id.oc_edit_staff_full_name)).setContent("Minh Tran");
        ((OcTitleEditRowView) add.findViewById(R.id.oc_edit_staff_user_name)).setContent("minh");
        ((OcTitleEditRowView) add.findViewById(R.id.oc_edit_staff_password)).setContent("2468");
        ((OcTitleEditRowView) add.findViewById(R.id.oc_edit_staff_confirm_password)).setContent("2468");
        MembershipScreensTest.action(add.findViewById(R.id.oc_action_bar));
        app.follow();
        assertTrue(add.isFinishing());

        // the staff screen opened again lists the new account among the shop's
        staff.findViewById(R.id.oc_btn_back).performClick();
        app.follow();
        latest(HomeActivity_.class).findViewById(R.id.oc_menu_bar_staff).performClick();
        app.follow();
        RecyclerView list = latest(StaffsActivity_.class).findViewById(R.id.staff_tab_list);
        List<String> names = shown(list, R.id.oc_staff_full_name);
        assertTrue(names.toString(), names.contains("Minh Tran"));
    }

    /** The staff screen's own results (the new name, the picked role) go to it, which sends them. */
    @Test
    public void aStaffMemberRenamedAndGivenAnotherRoleOnTheStaffScreenIsSentToTheServer() throws Exception {
        Activity home = app.home();
        backend.received.clear();
        home.findViewById(R.id.oc_menu_bar_staff).performClick();
        app.follow();
        Activity staff = latest(StaffsActivity_.class);
        RecyclerView list = staff.findViewById(R.id.staff_tab_list);
        list.getChildAt(shown(list, R.id.oc_staff_full_name).indexOf("Barista")).performClick();
        staff.findViewById(R.id.oc_edit_staff_full_name).performClick();
        app.follow();
        Activity rename = latest(ChangeStaffInfoActivity_.class);
        ((OcTitleEditRowView) rename.findViewById(R.id.oc_edit_staff_info)).setContent("Head Barista");
        MembershipScreensTest.action(rename.findViewById(R.id.oc_action_bar));
        app.follow();
        staff.findViewById(R.id.oc_edit_staff_role).performClick();
        app.follow();
        RecyclerView roles = latest(OptionPickerActivity_.class).findViewById(R.id.oc_recyclerview_options);
        roles.getChildAt(shown(roles, R.id.oc_text_item_title).indexOf(staff.getString(R.string.oc_label_waiter))).performClick();
        app.follow();

        List<String> reached = app.walker.reached();
        assertEquals(Arrays.asList("StaffsActivity_", "ChangeStaffInfoActivity_", "OptionPickerActivity_"),
                reached.subList(reached.indexOf("StaffsActivity_"), reached.size()));
        assertEquals(2, Collections.frequency(backend.received, "/api/staff/update/"));
        // both go out under the member's own id: the stand-in holds the new name and role
        assertTrue(backend.store().packs(1001, "staff", "staff_list").stream()
                .anyMatch(m -> "barista".equals(m.get("user_name").getAsString()) && "Head Barista".equals(m.get("full_name").getAsString())
                        && m.get("staff_role").getAsInt() == UserRoleType.SHOP_WAITER.id));
        // and the staff screen lists the member renamed, with the new role
        int row = shown(list, R.id.oc_staff_full_name).indexOf("Head Barista");
        assertTrue("listed " + shown(list, R.id.oc_staff_full_name), row >= 0);
        assertEquals(staff.getString(R.string.oc_label_waiter), shown(list, R.id.oc_staff_role).get(row));
    }

    @Test
    public void aStaffMemberDeletedFromTheStaffScreenCanNoLongerLogIn() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_staff).performClick();
        app.follow();
        Activity staff = latest(StaffsActivity_.class);
        RecyclerView list = staff.findViewById(R.id.staff_tab_list);
        list.getChildAt(shown(list, R.id.oc_staff_full_name).indexOf("Cashier")).performClick();
        staff.findViewById(R.id.oc_btn_delete_staff).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.oc_text_yes).performClick();
        app.follow();

        // the update goes out under the member's own id: the stand-in holds the member disabled
        assertTrue(backend.store().packs(1001, "staff", "staff_list").stream()
                .anyMatch(m -> "cashier".equals(m.get("user_name").getAsString()) && !m.get("enabled").getAsBoolean()));
        // and the staff screen no longer lists the member
        assertFalse(shown(list, R.id.oc_staff_full_name).toString(), shown(list, R.id.oc_staff_full_name).contains("Cashier"));
        staff.findViewById(R.id.oc_btn_back).performClick();
        app.follow();
        assertEquals(MainLoginActivity_.class, app.signOut(latest(HomeActivity_.class)).getClass());
        assertEquals(MainLoginActivity_.class, app.staffLogin("cashier", "1111").getClass());
    }

    @Test
    public void noDeleteIsOfferedOnTheOwnersRowPickedAfterAStaffRow() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_staff).performClick();
        app.follow();
        Activity staff = latest(StaffsActivity_.class);
        RecyclerView list = staff.findViewById(R.id.staff_tab_list);
        int owner = shown(list, R.id.oc_staff_full_name).indexOf("Shop Owner");
        list.getChildAt(owner == 0 ? 1 : 0).performClick();
        assertEquals(View.VISIBLE, staff.findViewById(R.id.oc_btn_delete_staff).getVisibility());
        list.getChildAt(owner).performClick();
        assertEquals(View.GONE, staff.findViewById(R.id.oc_btn_delete_staff).getVisibility());
    }

    @Test
    public void shopProfileEmailWalletAndHelpPagesOfTheSettings() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);

        // the shop profile as the stand-in holds it, renamed and saved
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_shop_profile));
        app.follow();
        OcTitleEditRowView shopName = settings.findViewById(R.id.oc_edit_shop_name);
        assertEquals("Corner Cafe", shopName.getContent());
        // the address with its district and province from the location list the app synced at login
        assertEquals("1 Le Loi, District 1, Ho Chi Minh City, 700000", ((OcTitleContentRowView) settings.findViewById(R.id.oc_row_shop_address)).getContent());
        shopName.setContent("Corner Cafe 2");
        MembershipScreensTest.action(settings.findViewById(R.id.oc_setting_action_bar));
        app.follow();

        // a report address added on the e-mail page gets its verification mail
        settings.findViewById(R.id.oc_row_owner_email).performClick();
        app.follow();
        Activity email = latest(SetupEmailActivity_.class);
        ((TextView) email.findViewById(R.id.oc_edit_email)).setText("books@example.com");
        email.findViewById(R.id.oc_btn_add_email).performClick();
        app.follow();
        assertTrue(backend.store().outbox.toString(), backend.store().outbox.stream()
                .anyMatch(m -> "books@example.com".equals(m.get("to").getAsString()) && "verify".equals(m.get("mail").getAsString())));
        assertTrue(shown(email.findViewById(R.id.oc_recyclerview_email), R.id.oc_email).contains("books@example.com"));
        email.finish();
        app.follow();

        // the wallet's terms read to the end and accepted: the request waits for the wallet
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_label_e_payment));
        app.follow();
        settings.findViewById(R.id.btnRequest).performClick();
        app.follow();
        WebView walletTerms = settings.findViewById(R.id.wvTermCondition);
        assertEquals(ServerUrls.EnvUrls.airpayTermsUrl, shadowOf(walletTerms).getLastLoadedUrl());
        walletTerms.scrollTo(0, 1);
        settings.findViewById(R.id.checkboxAirpay).performClick();
        settings.findViewById(R.id.btnAccept).performClick();
        app.follow();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvHotline).getVisibility());

        // the tutorial and the terms open on their web pages
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_about));
        app.follow();
        settings.findViewById(R.id.oc_btn_ocha_tutorial).performClick();
        app.follow();
        WebView tutorial = latest(VideoTutorialActivity_.class).findViewById(R.id.oc_webview_tutorial);
        assertEquals(ServerUrls.EnvUrls.printerSetupUrl + "?lang=en", shadowOf(tutorial).getLastLoadedUrl());
        latest(VideoTutorialActivity_.class).finish();
        app.follow();
        settings.findViewById(R.id.oc_btn_terms).performClick();
        app.follow();
        WebView terms = latest(WebviewActivity_.class).findViewById(R.id.oc_webview);
        assertEquals("https://tillo.example/terms-of-service?lang=en", shadowOf(terms).getLastLoadedUrl());

        // the name saved before is what the profile shows when the page loads again
        latest(WebviewActivity_.class).finish();
        app.follow();
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_shop_profile));
        app.follow();
        assertEquals("Corner Cafe 2", ((OcTitleEditRowView) settings.findViewById(R.id.oc_edit_shop_name)).getContent());
    }

    /** The shop's address changed from the shop profile, a province and district picked and the street typed. */
    @Test
    public void theAddressOfTheShopIsChangedFromTheShopProfile() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_shop_profile));
        app.follow();

        settings.findViewById(R.id.oc_row_shop_address).performClick();
        app.follow();
        Activity address = latest(EditChainShopAddressActivity_.class);
        address.findViewById(R.id.oc_region_row).performClick();
        app.follow();
        pick(latest(RegionSelectActivity_.class), "Hanoi");
        address.findViewById(R.id.oc_district_row).performClick();
        app.follow();
        pick(latest(DistrictSelectActivity_.class), "Ba Dinh");
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("7 Hang Bai");
        MembershipScreensTest.action(address.findViewById(R.id.oc_action_bar));
        app.follow();

        assertTrue(address.isFinishing());
        assertEquals("7 Hang Bai, Ba Dinh, Hanoi, 700000", ((OcTitleContentRowView) settings.findViewById(R.id.oc_row_shop_address)).getContent());
    }

    /** A shop name typed but not yet saved stays on the shop profile while the address is changed and saved. */
    @Test
    public void theNameTypedIntoTheShopProfileStaysWhenTheAddressIsSaved() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_shop_profile));
        app.follow();
        OcTitleEditRowView shopName = settings.findViewById(R.id.oc_edit_shop_name);
        shopName.setContent("Corner Cafe 3");

        settings.findViewById(R.id.oc_row_shop_address).performClick();
        app.follow();
        Activity address = latest(EditChainShopAddressActivity_.class);
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("9 Hang Bai");
        MembershipScreensTest.action(address.findViewById(R.id.oc_action_bar));
        app.follow();

        assertTrue(address.isFinishing());
        assertEquals("Corner Cafe 3", shopName.getContent());
    }

    /** The row of a location list showing the name, clicked; the list's screen returns it. */
    @SuppressWarnings("unchecked")
    private void pick(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.oc_location_list);
        int row = ((ArrayAdapter<String>) list.getAdapter()).getPosition(name);
        list.performItemClick(null, row, row);
        app.follow();
    }

    /** The shop's VAT registration typed into the taxes page's rows, each found by its title, and saved. */
    @Test
    public void aVatRegistrationTypedIntoTheRowsOfTheTaxesPageIsSaved() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_taxes));
        app.follow();
        tap(settings, "VAT registered");
        field(settings, "Tax ID").setText("0312345678");
        field(settings, "Register no").setText("POS-07");
        field(settings, "Company name").setText("Corner Cafe Co., Ltd.");
        field(settings, "Company address").setText("1 Le Loi, District 1");
        field(settings, "Branch").setText("Head office");
        MembershipScreensTest.action(settings.findViewById(R.id.oc_setting_action_bar));
        app.follow();

        ShopProfile held = new SettingRequest(OchaApp.getInstance().getAppComponent().retrofit().create(SettingService.class))
                .fetchSetting(0).toBlocking().first().compactSetting.shopProfile;
        assertEquals(Arrays.asList(true, "0312345678", "POS-07", "Corner Cafe Co., Ltd.", "1 Le Loi, District 1", "Head office"),
                Arrays.asList(held.vatRegistered, held.shopTaxKey, held.registerId, held.companyName, held.companyAddress, held.branch));
    }

    /** Tables added in bulk to a new area, the starting number and the count typed into the rows found by their titles. */
    @Test
    public void tablesAddedInBulkToANewAreaThroughTheRowsOfTheAddTableScreen() throws Exception {
        // the owner uses open bills with the tables on the home screen (set back for the other tests)
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "1");
        try {
            Activity settings = openBillsTab();
            tap(settings, "Create new area");
            app.follow();
            Activity area = latest(EditAreaActivity_.class);
            field(area, "Area name").setText("Patio");
            tap(area, "Bulk add table");
            app.follow();
            Activity table = latest(AddTableActivity_.class);
            field(table, "Starting number").setText("5");
            field(table, "Number of tables").setText("3");
            MembershipScreensTest.action(table.findViewById(R.id.oc_action_bar));
            app.follow();
            MembershipScreensTest.action(area.findViewById(R.id.oc_action_bar));
            app.follow();

            TableSyncResponse held = new TableApi(OchaApp.getInstance().getAppComponent().retrofit().create(TableService.class))
                    .fetchTables(0).toBlocking().first();
            assertEquals("Patio", held.areas.get(0).area.name);
            List<String> tables = new ArrayList<>();
            held.areas.get(0).tables.forEach(t -> tables.add(t.name));
            assertEquals(Arrays.asList("5", "6", "7"), tables);
        } finally {
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "0");
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        }
    }

    /** Letters pasted into the number rows of the bulk add screen are refused, and the screen stays open. */
    @Test
    public void lettersInTheNumberRowsOfTheAddTableScreenAreRefused() throws Exception {
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "1");
        try {
            Activity settings = openBillsTab();
            tap(settings, "Create new area");
            app.follow();
            tap(latest(EditAreaActivity_.class), "Bulk add table");
            app.follow();
            Activity table = latest(AddTableActivity_.class);
            field(table, "Starting number").setText("5a");
            field(table, "Number of tables").setText("3");
            OcActionBar bar = table.findViewById(R.id.oc_action_bar);
            assertFalse(bar.getChildAt(bar.getChildCount() - 1).isEnabled());
            field(table, "Starting number").setText("5");
            field(table, "Number of tables").setText("3a");
            MembershipScreensTest.action(bar);
            app.follow();
            assertFalse(table.isFinishing());
        } finally {
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "0");
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        }
    }

    /** The settings opened from home on their open bills tab. */
    private Activity openBillsTab() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_open_bills));
        app.follow();
        return settings;
    }

    /** The table count cleared, then the tables shown on the home screen instead, and saved. */
    @Test
    public void tablesShownOnHomeAfterTheTableCountWasClearedAreSaved() throws Exception {
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        try {
            Activity settings = openBillsTab();
            field(settings, "Number of tables").setText("");
            settings.findViewById(R.id.oc_switch_home_display).findViewById(R.id.oc_switch_row).performClick();
            MembershipScreensTest.action(settings.findViewById(R.id.oc_setting_action_bar));
            app.follow();

            String shown = null;
            for (JsonElement e : backend.store().setting(1001L).getAsJsonArray("misc_settings")) {
                if (e.getAsJsonObject().get("field").getAsInt() == ShopSettingField.TABLE_MANAGEMENT_ENABLED.id) {
                    shown = e.getAsJsonObject().get("value").getAsString();
                }
            }
            assertEquals("1", shown);
        } finally {
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "0");
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        }
    }

    @Test
    public void theLocalLanguageChosenInTheSettingsRestartsTheAppInVietnamese() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_language));
        app.follow();
        settings.findViewById(R.id.oc_text_language_thai).performClick();
        app.follow();
        // the app started again on the home screen, its bill panel titled in Vietnamese
        Activity again = latest(HomeActivity_.class);
        assertNotSame(home, again);
        assertEquals("Chưa có đơn", ((TextView) again.findViewById(R.id.oc_title_bill)).getText().toString());
    }

    @Test
    public void theOwnersPhoneChangedWithTheCodesSentToTheOldAndNewNumbers() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        app.follow();
        Activity settings = latest(SettingActivity_.class);
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_shop_profile));
        app.follow();

        // the current number confirmed with the code sent to it, then the new number with its own
        settings.findViewById(R.id.oc_row_owner_phone).performClick();
        app.follow();
        Activity current = latest(SetupPhoneActivity_.class);
        current.findViewById(R.id.btnSendOTP).performClick();
        app.follow();
        ((TextView) current.findViewById(R.id.etCode)).setText(backend.store().lastOtp("purpose" + OTPPurpose.VERIFY_OLD_PHONE.getCode(), SENT_MOBILE));
        current.findViewById(R.id.btnNext).performClick();
        app.follow();
        Activity next = latest(SetupPhoneActivity_.class);
        assertNotSame(current, next);
        ((TextView) next.findViewById(R.id.etMobile)).setText("0900000055");
        next.findViewById(R.id.btnSendOTP).performClick();
        app.follow();
        ((TextView) next.findViewById(R.id.etCode)).setText(backend.store().lastOtp("purpose" + OTPPurpose.VERIFY_NEW_PHONE.getCode(), "84900000055"));
        next.findViewById(R.id.btnNext).performClick();
        app.follow();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.follow();

        assertEquals(settings.getString(R.string.oc_update_new_phone_success_message), AppSession.lastToast());
        assertTrue(next.isFinishing() && current.isFinishing());
        assertEquals("84900000055", ((OcTitleContentRowView) settings.findViewById(R.id.oc_row_owner_phone)).getContent());
    }

    @Test
    public void aCashierIsOfferedOnlyWhatTheRoleAllows() throws Exception {
        app.loginScreen();
        Activity home = app.staffLogin("cashier", "1111");
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        // the role's permissions as the stand-in gives them: no staff management, the reports
        // the role may see and no others
        assertEquals(View.GONE, home.findViewById(R.id.oc_menu_bar_staff).getVisibility());
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        app.follow();
        Activity report = latest(ReportActivity_.class);
        // a shop staff role (2) may see the sales summary alone, and not print it
        assertEquals(Collections.singleton(report.getString(R.string.oc_label_report_sales)), ReportScreensTest.tabs(report).keySet());
        assertEquals(View.GONE, report.findViewById(R.id.oc_btn_print).getVisibility());
    }

    /** The texts of that view in the rows of a list. */
    static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            texts.add(((TextView) list.getChildAt(c).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The field of the shown row that a user finds by its title. */
    private static TextView field(Activity screen, String title) {
        View row = words(screen, title);
        while (!(row instanceof OcTitleEditRowView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.oc_text_row_edit);
    }

    /** A tap on the shown words: on the view under them that takes the click. */
    private static void tap(Activity screen, String text) {
        DeliveryScreensTest.tap(words(screen, text));
    }

    /** The shown view of the screen that reads the words. */
    private static View words(Activity screen, String text) {
        View found = DeliveryScreensTest.withText(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown on " + screen.getClass().getSimpleName());
        }
        return found;
    }

    private <T extends Activity> T latest(Class<T> screen) {
        for (int i = created.size() - 1; i >= 0; i--) {
            if (created.get(i).getClass() == screen) {
                return screen.cast(created.get(i));
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " in " + app.walker.reached());
    }
}
