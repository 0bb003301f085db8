package com.ixtefen.android.ocha.presentation.app;

import static com.ixtefen.android.ocha.presentation.app.AppSession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.RedeemPointsActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberSelectionActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.AddMemberActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.EditPointActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.LocationNodeSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberAddressActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MembershipPickerActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Backend;

/**
 * Members and points from the home screen against the backend stand-in: membership turned on in the settings,
 * the members screen of the home menu, a member added with an address, points adjusted, point rules
 * set, the member picked for the bill.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class MembershipScreensTest {

    private final AppSession app = new AppSession();

    private static Backend backend;

    @Before
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    /** Each test on a stand-in of its own: the members and the membership setting one test leaves are not another's. */
    @After
    public void endProcess() throws Exception {
        AppSession.newProcess();
        AppSession.stopBackend();
    }

    @Test
    public void membershipTurnedOnThenAMemberAddedWithAnAddressPointsAdjustedAndPointRulesSet() throws Exception {
        backend = AppSession.startBackend();
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals(SettingActivity_.class, settings.getClass());
        settingTab(settings, settings.getString(R.string.oc_title_membership));
        app.follow();
        CompoundButton membershipSwitch = settings.findViewById(R.id.oc_switch_mode);
        membershipSwitch.performClick();
        app.follow();
        settings.findViewById(R.id.oc_btn_back).performClick();
        home = app.follow();
        // the home menu offers the members once membership is on
        assertEquals(View.VISIBLE, home.findViewById(R.id.oc_menu_bar_membership).getVisibility());

        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        Activity members = app.follow();
        assertEquals("reached " + app.walker.reached(), MembershipActivity_.class, members.getClass());
        members.findViewById(R.id.oc_add_member).performClick();
        Activity add = app.follow();
        assertEquals("reached " + app.walker.reached(), AddMemberActivity_.class, add.getClass());
        ((OcTitleEditRowView) add.findViewById(R.id.oc_name_edit_row)).setContent("Lan Nguyen");
        ((OcTitleEditRowView) add.findViewById(R.id.oc_mobile_number_edit_row)).setContent("0911222333");
        add.findViewById(R.id.oc_address_edit_row).performClick();
        Activity address = app.follow();
        assertEquals("reached " + app.walker.reached(), MemberAddressActivity_.class, address.getClass());
        ((TextView) address.findViewById(R.id.oc_street_address_input)).setText("5 Hai Ba Trung");
        ((OcTitleEditRowView) address.findViewById(R.id.oc_row_postcode)).setContent("700000");
        // the region pickers, from the locations the client config brought at login: the district
        // waits for its province
        ViewGroup regions = address.findViewById(R.id.oc_location_meta_node_container);
        assertFalse(regions.getChildAt(1).isEnabled());
        pickNode(regions.getChildAt(0), "Hanoi");
        pickNode(regions.getChildAt(1), "Hoan Kiem");
        action(address.findViewById(R.id.oc_action_bar));
        assertEquals(add, app.follow());
        action(add.findViewById(R.id.oc_action_bar));
        assertEquals(members, app.follow());

        // the list shows the member as the stand-in saved it, with the account number it gave
        RecyclerView list = members.findViewById(R.id.member_list_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Lan Nguyen", text(list.getChildAt(0), R.id.oc_member_item_name));
        assertTrue(text(list.getChildAt(0), R.id.oc_member_item_id).startsWith("ID: M"));
        assertEquals("0", text(list.getChildAt(0), R.id.oc_member_points));

        list.getChildAt(0).performClick();
        Activity detail = app.follow();
        assertEquals("reached " + app.walker.reached(), MemberDetailActivity_.class, detail.getClass());
        assertEquals("5 Hai Ba Trung, Hoan Kiem, Hanoi, 700000", ((OcTitleContentRowView) detail.findViewById(R.id.oc_address_edit_row)).getContent());
        detail.findViewById(R.id.oc_point_balance_edit_row).performClick();
        Activity points = app.follow();
        assertEquals("reached " + app.walker.reached(), EditPointActivity_.class, points.getClass());
        ((OcTitleEditRowView) points.findViewById(R.id.oc_new_point_edit_row)).setContent("150");
        ((OcTitleEditRowView) points.findViewById(R.id.oc_remarks_edit_row)).setContent("welcome gift");
        action(points.findViewById(R.id.oc_action_bar));
        assertEquals(detail, app.follow());
        assertEquals("150", ((OcTitleContentRowView) detail.findViewById(R.id.oc_point_balance_edit_row)).getContent());

        // the point rules on the members screen's second tab: the point system turned on and a
        // sign-up reward; the members screen opened again shows them as the stand-in keeps them
        detail.finish();
        assertEquals(members, app.follow());
        ((ViewGroup) members.findViewById(R.id.membership_tab_list)).getChildAt(1).performClick();
        app.follow();
        assertEquals(View.GONE, members.findViewById(R.id.oc_member_point_setting_container).getVisibility());
        ((CompoundButton) members.findViewById(R.id.oc_enable_point_system_switch_row).findViewById(R.id.oc_switch_row)).performClick();
        app.follow();
        ((OcTitleEditRowView) members.findViewById(R.id.oc_signup_reward_rule_edit_row)).setContent("50");
        app.follow();
        members.findViewById(R.id.oc_btn_back).performClick();
        home = app.follow();
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        Activity again = app.follow();
        assertEquals("reached " + app.walker.reached(), MembershipActivity_.class, again.getClass());
        ((ViewGroup) again.findViewById(R.id.membership_tab_list)).getChildAt(1).performClick();
        app.follow();
        assertEquals(View.VISIBLE, again.findViewById(R.id.oc_member_point_setting_container).getVisibility());
        assertTrue(((CompoundButton) again.findViewById(R.id.oc_enable_point_system_switch_row).findViewById(R.id.oc_switch_row)).isChecked());
        assertEquals("50", ((OcTitleEditRowView) again.findViewById(R.id.oc_signup_reward_rule_edit_row)).getContent());
        // points redeemed for money, 100 for each point (a custom rate: the stand-in offers no preset)
        again.findViewById(R.id.oc_member_redeem_for_money_rule_row).performClick();
        Activity rate = app.follow();
        assertEquals("reached " + app.walker.reached(), MembershipPickerActivity_.class, rate.getClass());
        ((TextView) rate.findViewById(R.id.oc_custom_value)).setText("100");
        action(rate.findViewById(R.id.oc_action_bar));
        assertEquals(again, app.follow());
        // points earned at a sale: one for each 1,000 paid
        again.findViewById(R.id.oc_member_pay_reward_rule_row).performClick();
        Activity reward = app.follow();
        assertEquals("reached " + app.walker.reached(), MembershipPickerActivity_.class, reward.getClass());
        ((TextView) reward.findViewById(R.id.oc_custom_value)).setText("1000");
        action(reward.findViewById(R.id.oc_action_bar));
        assertEquals(again, app.follow());

        // the member picked for the bill on the home screen
        again.findViewById(R.id.oc_btn_back).performClick();
        home = app.follow();
        TextView cartMember = home.findViewById(R.id.oc_cart_member);
        assertEquals(View.VISIBLE, cartMember.getVisibility());
        cartMember.performClick();
        Activity selection = app.follow();
        assertEquals("reached " + app.walker.reached(), MemberSelectionActivity_.class, selection.getClass());
        RecyclerView choices = selection.findViewById(R.id.member_list_view);
        assertEquals("Lan Nguyen", text(choices.getChildAt(0), R.id.oc_member_item_name));
        choices.getChildAt(0).performClick();
        selection.findViewById(R.id.oc_confirm_btn).performClick();
        assertEquals(home, app.follow());
        assertEquals("Lan Nguyen", cartMember.getText().toString());

        // a bill for the member: 200 points are more than her 150 and cannot be confirmed;
        // 100 points take 10,000 off the bill and off the charge
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        for (int cell = 0; cell < 2; cell++) {
            // the grid drops taps within a second of its last one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            grid.getChildAt(cell).performClick();
            app.follow();
        }
        home.findViewById(R.id.oc_btn_charge).performClick();
        Activity redeem = app.follow();
        assertEquals("reached " + app.walker.reached(), RedeemPointsActivity_.class, redeem.getClass());
        long total = Long.parseLong(text(redeem.getWindow().getDecorView(), R.id.oc_text_balance).replaceAll("\\D", ""));
        assertEquals(25_000 + 15_000, total); // iced coffee and lotus tea
        String afterRedeeming = String.format(Locale.US, "%,d₫", total - 10_000);
        TextView redeemed = redeem.findViewById(R.id.oc_edit_redeem_points);
        redeemed.setText("200");
        app.follow();
        assertFalse(redeem.findViewById(R.id.oc_btn_confirm).isEnabled());
        redeemed.setText("100");
        app.follow();
        assertTrue(redeem.findViewById(R.id.oc_btn_confirm).isEnabled());
        assertEquals(afterRedeeming, text(redeem.getWindow().getDecorView(), R.id.oc_text_balance));
        redeem.findViewById(R.id.oc_btn_confirm).performClick();
        Activity charge = app.follow();
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        assertEquals(afterRedeeming, text(charge.getWindow().getDecorView(), R.id.oc_text_amount_due));

        // the sale charged in cash: Done asks for Bluetooth (its kitchen print step); denied, the
        // sale waits on the charge screen; Done again asks again, and granted, the sale goes on to
        // the stand-in with the member: 100 points redeemed off her balance, 30 earned on the 30,000 paid
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        String[] bluetooth = {Manifest.permission.BLUETOOTH_SCAN};
        int asked = PermissionUtils.Permissions.BLUETOOTH_SCAN.getRequestCode();
        int sold = backend.store().orderPacks(1001).size();
        ShadowActivity.PermissionsRequest request = null;
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // Done drops quick repeat taps
            charge.findViewById(R.id.oc_btn_done).performClick();
            app.follow();
            assertNotSame(request, request = shadowOf(charge).getLastRequestedPermission());
            assertEquals(asked, request.requestCode);
            assertEquals(sold, backend.store().orderPacks(1001).size());
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(bluetooth);
            }
            charge.onRequestPermissionsResult(asked, bluetooth, new int[]{answer});
        }
        assertEquals("reached " + app.walker.reached(), home, app.follow());
        List<JsonObject> orders = backend.store().orderPacks(1001);
        assertEquals(sold + 1, orders.size());
        long member = orders.get(orders.size() - 1).getAsJsonObject("order_member").get("member_id").getAsLong();
        assertTrue(backend.store().packs(1001, "member", "members").stream().anyMatch(m ->
                m.get("server_id").getAsLong() == member && m.get("total_point").getAsLong() == 150 - 100 + 30));
        // and the app's members screen shows her the points the stand-in holds
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        list = app.follow().findViewById(R.id.member_list_view);
        assertEquals("Lan Nguyen", text(list.getChildAt(0), R.id.oc_member_item_name));
        assertEquals("80", text(list.getChildAt(0), R.id.oc_member_points));
    }

    /**
     * A member just added, with no points, picked on a bill of 75,000 paid in cash: no redeem
     * screen, and the order reaches the stand-in with her, who earns the rule's point per 10,000.
     */
    @Test
    public void aMemberWithNoPointsEarnsTheRulesPointsOnACashSale() throws Exception {
        backend = AppSession.startBackend(data -> {
            JsonObject shop = data.getAsJsonArray("shops").get(0).getAsJsonObject();
            for (int field : new int[]{14, 15}) { // SETTING_MEMBERSHIP_ENABLED, _POINT_SYSTEM_ENABLED
                JsonObject on = new JsonObject();
                on.addProperty("field", field);
                on.addProperty("value", "1");
                shop.getAsJsonObject("setting").getAsJsonArray("misc_settings").add(on);
            }
            JsonObject rule = new JsonObject();
            rule.addProperty("amount", 10000);
            rule.addProperty("points", 1);
            rule.addProperty("is_active", "true");
            shop.getAsJsonObject("extra").add("member_rule_pay_reward", rule);
        });
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        Activity members = app.follow();
        members.findViewById(R.id.oc_add_member).performClick();
        Activity add = app.follow();
        ((OcTitleEditRowView) add.findViewById(R.id.oc_name_edit_row)).setContent("Lan Nguyen");
        ((OcTitleEditRowView) add.findViewById(R.id.oc_mobile_number_edit_row)).setContent("0911222333");
        action(add.findViewById(R.id.oc_action_bar));
        assertEquals(members, app.follow());
        members.findViewById(R.id.oc_btn_back).performClick();
        home = app.follow();
        threeIcedCoffeesFor(home, "Lan Nguyen");
        home.findViewById(R.id.oc_btn_charge).performClick();
        assertEquals("reached " + app.walker.reached(), home, payInCash(app.follow()));

        List<JsonObject> orders = backend.store().orderPacks(1001);
        assertEquals(75000, orders.get(orders.size() - 1).getAsJsonArray("payments").get(0).getAsJsonObject().get("money_to_pay").getAsDouble(), 0);
        assertEquals(7, lastOrdersMemberPoints());
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        RecyclerView list = app.follow().findViewById(R.id.member_list_view);
        assertEquals("7", text(list.getChildAt(0), R.id.oc_member_points));
    }

    /**
     * The same sale for a member with no points, saved to a table and charged from its card on the
     * home screen's bill list: the order reaches the stand-in with her, who earns a point per 6,000.
     */
    @Test
    public void aTableBillOfAMemberWithNoPointsChargedFromItsCardEarnsHerTheRulesPoints() throws Exception {
        Activity home = tableBillOfHoa(0);
        SellingScreensTest.card(home, "Table 2").findViewById(R.id.oc_text_check_out).performClick();
        assertEquals("reached " + app.walker.reached(), home, payInCash(app.follow()));

        assertEquals(12, lastOrdersMemberPoints());
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        RecyclerView list = app.follow().findViewById(R.id.member_list_view);
        assertEquals("12", text(SellingScreensTest.byText(list, "Hoa Le"), R.id.oc_member_points));
    }

    /**
     * Membership on and the point system off: a member picked on the bill, three iced coffees
     * charged with the bill's own Charge in cash: the order reaches the stand-in with her; the next
     * bill, with no member, charges with none.
     */
    @Test
    public void withThePointSystemOffAMembersCashSaleCarriesHerAndABillWithNoMemberNone() throws Exception {
        backend = AppSession.startBackend(data -> {
            membersKept(data);
            JsonObject shop = data.getAsJsonArray("shops").get(0).getAsJsonObject();
            shop.getAsJsonObject("setting").getAsJsonArray("misc_settings").add(JsonParser.parseString("{field:15,value:'0'}"));
        });
        Activity home = app.home();
        membersSynced();
        threeIcedCoffeesFor(home, "Hoa Le");
        home.findViewById(R.id.oc_btn_charge).performClick();
        assertEquals("reached " + app.walker.reached(), home, payInCash(app.follow()));
        assertEquals(40, lastOrdersMemberPoints());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SellingScreensTest.tile(home, "Iced coffee").performClick();
        app.follow();
        home.findViewById(R.id.oc_btn_charge).performClick();
        assertEquals("reached " + app.walker.reached(), home, payInCash(app.follow()));
        List<JsonObject> orders = backend.store().orderPacks(1001);
        assertEquals(2, orders.size());
        assertFalse(orders.get(1).has("order_member"));
    }

    /** In the member picker Minh ticked and unticked, then Hoa, then Minh again: the bill gets Minh. */
    @Test
    public void aMemberUntickedAndPickedAgainAfterAnotherGoesOnTheBill() throws Exception {
        backend = AppSession.startBackend(MembershipScreensTest::membersKept);
        Activity home = app.home();
        membersSynced();
        home.findViewById(R.id.oc_cart_member).performClick();
        Activity selection = app.follow();
        for (String member : new String[]{"Minh Tran", "Minh Tran", "Hoa Le", "Minh Tran"}) {
            SellingScreensTest.byText(selection.findViewById(R.id.member_list_view), member).performClick();
            app.follow();
        }
        selection.findViewById(R.id.oc_confirm_btn).performClick();
        assertEquals(home, app.follow());
        assertEquals("Minh Tran", ((TextView) home.findViewById(R.id.oc_cart_member)).getText().toString());
    }

    /**
     * Her table bill charged from its card when she holds 40 points and redeems 30 of them: the
     * order pays 3,000 with them and the rest in cash, and the stand-in, which takes points off
     * through an order's points payment, leaves her 40 - 30 + 12.
     */
    @Test
    public void aTableBillOfAMemberRedeemingPointsFromItsCardPaysWithThemAndLeavesHerBalance() throws Exception {
        Activity home = tableBillOfHoa(40);
        SellingScreensTest.card(home, "Table 2").findViewById(R.id.oc_text_check_out).performClick();
        Activity redeem = app.follow();
        assertEquals("reached " + app.walker.reached(), RedeemPointsActivity_.class, redeem.getClass());
        ((TextView) redeem.findViewById(R.id.oc_edit_redeem_points)).setText("30");
        app.follow();
        redeem.findViewById(R.id.oc_btn_confirm).performClick();
        Activity charge = app.follow();
        assertEquals("72,000₫", text(charge.getWindow().getDecorView(), R.id.oc_text_amount_due));
        assertEquals("reached " + app.walker.reached(), home, payInCash(charge));

        assertEquals(40 - 30 + 12, lastOrdersMemberPoints());
    }

    /**
     * A new device of a shop that keeps members (added on another device): after the first sync
     * the members screen and the bill's member picker list them.
     */
    @Test
    public void theShopsMembersListedOnANewDeviceAfterItsFirstSync() throws Exception {
        backend = AppSession.startBackend(MembershipScreensTest::membersKept);
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_membership).performClick();
        Activity members = app.follow();
        assertEquals("reached " + app.walker.reached(), MembershipActivity_.class, members.getClass());
        // the first sync waits 30 s before it asks for the members, and the screen waits for it; the
        // network comes back meanwhile (as Android announces it): a new sync replaces that one and asks
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView list = members.findViewById(R.id.member_list_view);
        long end = System.currentTimeMillis() + 50_000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            app.followTimed();
        }
        assertEquals(new HashSet<>(Arrays.asList("Minh Tran", "Hoa Le")), names(list));

        members.findViewById(R.id.oc_btn_back).performClick();
        home = app.follow();
        home.findViewById(R.id.oc_cart_member).performClick();
        Activity selection = app.follow();
        assertEquals("reached " + app.walker.reached(), MemberSelectionActivity_.class, selection.getClass());
        assertEquals(new HashSet<>(Arrays.asList("Minh Tran", "Hoa Le")), names(selection.findViewById(R.id.member_list_view)));
    }

    /**
     * Members added one by one on another device of the shop, more of them than the staff changes:
     * each reaches this device's members screen and member picker at the next sync.
     */
    @Test
    public void membersAddedOneByOneOnAnotherDeviceEachReachTheMembersScreenAndPickerAtTheNextSync() throws Exception {
        backend = AppSession.startBackend(MembershipScreensTest::membersKept);
        Activity home = app.home();
        membersSynced();
        Set<String> kept = new HashSet<>(Arrays.asList("Minh Tran", "Hoa Le"));
        for (String name : new String[]{"An Pham", "Binh Vo", "Chi Do"}) {
            int synced = Collections.frequency(new ArrayList<>(backend.received), "/api/data_version/get/");
            // the stand-in pushes the change to this device, which starts its next sync
            post("/api/member/info/update/", "{\"members\":[{\"client_id\":\"member-" + kept.size()
                    + "\",\"enabled\":true,\"name\":\"" + name + "\",\"mobile_number\":\"091300000" + kept.size() + "\"}]}");
            BackgroundJoinTest.await(() -> Collections.frequency(new ArrayList<>(backend.received), "/api/data_version/get/") > synced);
            app.follow();
            kept.add(name);
            home.findViewById(R.id.oc_menu_bar_membership).performClick();
            Activity members = app.follow();
            assertEquals(kept, names(members.findViewById(R.id.member_list_view)));
            members.findViewById(R.id.oc_btn_back).performClick();
            app.follow().findViewById(R.id.oc_cart_member).performClick();
            Activity selection = app.follow();
            assertEquals("reached " + app.walker.reached(), MemberSelectionActivity_.class, selection.getClass());
            assertEquals(kept, names(selection.findViewById(R.id.member_list_view)));
            selection.finish();
            home = app.follow();
        }
    }

    // ---- the screens

    /** Shop 1001 with membership turned on and two members kept on the server (added on another device). */
    private static void membersKept(JsonObject data) {
        JsonObject shop = data.getAsJsonArray("shops").get(0).getAsJsonObject();
        JsonObject membership = new JsonObject();
        membership.addProperty("field", 14); // SETTING_MEMBERSHIP_ENABLED
        membership.addProperty("value", "1");
        shop.getAsJsonObject("setting").getAsJsonArray("misc_settings").add(membership);
        JsonArray members = new JsonArray();
        String[][] kept = {{"member-minh", "Minh Tran", "0912000111", "120"}, {"member-hoa", "Hoa Le", "0912000222", "40"}};
        for (String[] m : kept) {
            JsonObject member = new JsonObject();
            member.addProperty("client_id", m[0]);
            member.addProperty("enabled", true);
            member.addProperty("name", m[1]);
            member.addProperty("mobile_number", m[2]);
            member.addProperty("total_point", Long.parseLong(m[3]));
            member.addProperty("account_number", "M" + m[2]);
            members.add(member);
        }
        JsonObject area = new JsonObject();
        area.add("members", members);
        shop.getAsJsonObject("data").add("member", area);
    }

    /** The network back, which cuts the first sync's 30 s wait for the members short; the app once they are in. */
    private void membersSynced() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BackgroundJoinTest.await(() -> backend.received.contains("/api/member/list/"));
        app.follow();
    }

    /**
     * Shop 1001 with its members (membersKept), Hoa Le holding the points given, open bills and the
     * point system: a point for each 6,000 paid, 100 for each point redeemed. Three iced coffees
     * (75,000) for her, saved to Table 2; then the tables on the home screen: home, on its bill list.
     */
    private Activity tableBillOfHoa(long points) throws Exception {
        backend = AppSession.startBackend(data -> {
            membersKept(data);
            JsonObject shop = data.getAsJsonArray("shops").get(0).getAsJsonObject();
            shop.getAsJsonObject("data").getAsJsonObject("member").getAsJsonArray("members").get(1).getAsJsonObject().addProperty("total_point", points);
            for (int field : new int[]{1, 15}) { // OPEN_BILL_ENABLED, SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED
                shop.getAsJsonObject("setting").getAsJsonArray("misc_settings").add(JsonParser.parseString("{field:" + field + ",value:'1'}"));
            }
            shop.getAsJsonObject("extra").add("member_rule_pay_reward", JsonParser.parseString("{amount:6000,points:1,is_active:'true'}"));
            shop.getAsJsonObject("extra").add("member_rule_redeem_for_money", JsonParser.parseString("{amount:100,points:1,is_active:'true'}"));
        });
        Activity home = app.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        membersSynced();
        threeIcedCoffeesFor(home, "Hoa Le");
        SellingScreensTest.saveForTable(app, home, "Table 2", "1", "");
        SellingScreensTest.tablesOnHome(app, home);
        return home;
    }

    /** The member picked on home's bill by name, then three iced coffees (75,000) tapped on the grid. */
    private void threeIcedCoffeesFor(Activity home, String member) throws Exception {
        home.findViewById(R.id.oc_cart_member).performClick();
        Activity selection = app.follow();
        SellingScreensTest.byText(selection.findViewById(R.id.member_list_view), member).performClick();
        selection.findViewById(R.id.oc_confirm_btn).performClick();
        assertEquals(home, app.follow());
        for (int cup = 0; cup < 3; cup++) {
            // the grid drops taps within a second of its last one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            SellingScreensTest.tile(home, "Iced coffee").performClick();
            app.follow();
        }
    }

    /** The points the stand-in holds for the member of its last order, which must carry one. */
    private long lastOrdersMemberPoints() {
        List<JsonObject> orders = backend.store().orderPacks(1001);
        JsonObject sold = orders.get(orders.size() - 1);
        assertTrue("the order carries the member", sold.has("order_member"));
        long member = sold.getAsJsonObject("order_member").get("member_id").getAsLong();
        return backend.store().packs(1001, "member", "members").stream().filter(m -> m.get("server_id").getAsLong() == member)
                .findFirst().orElseThrow(AssertionError::new).get("total_point").getAsLong();
    }

    /** The charge screen paid in cash: Done asks for Bluetooth (its kitchen print step), granted; the screen reached. */
    private Activity payInCash(Activity charge) throws Exception {
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        charge.findViewById(R.id.oc_btn_done).performClick();
        return app.follow();
    }

    /** The settings tab of that title, clicked in the tab list. */
    static void settingTab(Activity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.setting_tab_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            for (int c = 0; c < list.getChildCount(); c++) {
                View tab = list.getChildAt(c);
                if (title.contentEquals(((TextView) tab.findViewById(R.id.oc_text_tab_title)).getText())) {
                    tab.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no settings tab " + title);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names a member list shows, scrolled through. */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            for (int c = 0; c < list.getChildCount(); c++) {
                names.add(text(list.getChildAt(c), R.id.oc_member_item_name));
            }
        }
        return names;
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The location node of that name chosen in the picker of a region row. */
    private void pickNode(View row, String name) throws Exception {
        row.performClick();
        Activity picker = app.follow();
        assertEquals("reached " + app.walker.reached(), LocationNodeSelectActivity_.class, picker.getClass());
        RecyclerView nodes = picker.findViewById(R.id.oc_node_list);
        for (int i = 0; i < nodes.getChildCount(); i++) {
            View node = nodes.getChildAt(i);
            if (node.findViewById(R.id.oc_text_item_title) != null && name.equals(text(node, R.id.oc_text_item_title))) {
                node.performClick();
            }
        }
        action(picker.findViewById(R.id.oc_action_bar));
        app.follow();
        assertEquals(name, ((OcTitleContentRowView) row).getContent());
    }

    /** The action button of a screen's action bar. */
    static void action(OcActionBar bar) {
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }
}
