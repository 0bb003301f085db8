package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SubscriptionRemindView;
import com.ixtefen.android.ocha.presentation.view.purchase.AirpayWebviewActivity_;
import com.ixtefen.android.ocha.presentation.view.purchase.DeviceListActivity_;
import com.ixtefen.android.ocha.presentation.view.purchase.PurchaseActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


import stub.backend.Backend;

/**
 * The subscription and the services from the home screen against the backend stand-in, whose
 * subscription, rental and store answers stay unpaid: the subscription page of the settings and
 * its plan purchase, the services page with the device rental and the printer paper offers.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class SubscriptionScreensTest {

    private static Backend backend;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        // a second POS of the shop, registered with it before (its first login)
        backend = AppSession.startBackend(data -> {
            JsonObject device = new JsonObject();
            device.addProperty("key", "second-pos");
            device.addProperty("sn", "SN-0002");
            device.addProperty("name", "Counter 2");
            JsonArray devices = new JsonArray();
            devices.add(device);
            data.getAsJsonArray("shops").get(0).getAsJsonObject().add("devices", devices);
            // a 12-month plan bought at the POS mall (source 1) on 2024-03-10, times in seconds
            JsonObject log = new JsonObject();
            log.addProperty("source", 1);
            log.addProperty("expiry_change", 12);
            log.addProperty("add_time", 1710028800L);
            log.addProperty("expiry_after", 1741564800L);
            JsonArray logs = new JsonArray();
            logs.add(log);
            data.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonObject("extra").add("subscription_logs", logs);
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

    @Test
    public void anExpiredShopSeesItsSubscriptionAndAPlanCannotBeBoughtWithoutTheStore() throws Exception {
        JsonObject subscription = expire();
        long expiry = subscription.get("expiry").getAsLong();
        Activity home = app.home();

        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals(SettingActivity_.class, settings.getClass());
        tab(settings.findViewById(R.id.setting_tab_list), "Subscription").performClick();
        app.follow();
        assertEquals("Subscription expired", content(settings, R.id.oc_subscription_status));
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(expiry * 1000)),
                content(settings, R.id.oc_subscription_expiry_date));

        settings.findViewById(R.id.oc_subscription_extend_plan).performClick();
        Activity plans = app.follow();
        assertEquals(SubscriptionPlanActivity_.class, plans.getClass());
        RecyclerView list = plans.findViewById(R.id.oc_subscription_plan_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View plan = list.getChildAt(0);
        assertEquals("Software, 12 months", ((TextView) plan.findViewById(R.id.oc_text_row_title)).getText().toString());
        assertEquals("1,200,000 ₫", ((TextView) plan.findViewById(R.id.oc_text_row_content)).getText().toString());
        plan.performClick();
        plans.findViewById(R.id.oc_subscription_proceed_payment).performClick();
        Activity last = app.follow();

        // no store billing on this device: the page says so and closes, nothing is extended
        assertEquals(plans.getString(R.string.oc_msg_login_required), AppSession.lastToast());
        assertTrue(plans.isFinishing());
        assertEquals(settings, last);
        assertEquals(expiry, subscription.get("expiry").getAsLong());
        assertEquals("Subscription expired", content(settings, R.id.oc_subscription_status));
    }

    @Test
    public void theServicesPageShowsTheUnpaidDeviceRentalAndThePaperOffers() throws Exception {
        Activity home = app.home();

        home.findViewById(R.id.oc_menu_bar_services).performClick();
        Activity services = app.follow();
        assertEquals(PurchaseActivity_.class, services.getClass());
        ViewGroup detail = services.findViewById(R.id.purchase_detail_view);
        // the shop's devices, neither rented nor paid for
        ViewGroup cards = detail.findViewById(R.id.oc_status_container);
        assertEquals(1, cards.getChildCount());
        assertEquals("-", ((TextView) cards.findViewById(R.id.oc_text_hardware_payment)).getText().toString());

        tab(services.findViewById(R.id.purchase_tab_list), services.getString(R.string.oc_title_order_printer_paper)).performClick();
        app.follow();
        ViewGroup papers = detail.findViewById(R.id.oc_layout_new_order);
        assertEquals(1, papers.getChildCount());
        assertEquals("Thermal paper 80 mm", ((TextView) papers.findViewById(R.id.oc_text_type)).getText().toString());
        assertEquals("50,000 ₫", ((TextView) papers.findViewById(R.id.oc_text_price)).getText().toString());
    }

    /**
     * The shop's devices (this POS and a second one) listed from the services page, as the stand-in answers them: no
     * payment, overdue. Buying a device goes to the web pay page (not served here).
     */
    @Test
    public void theDeviceListShowsTheUnpaidDevicesAndBuyingOneGoesToTheWebPayPage() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_services).performClick();
        Activity services = app.follow();

        services.findViewById(R.id.oc_text_view_all).performClick();
        Activity list = app.follow();
        assertEquals(DeviceListActivity_.class, list.getClass());
        // a header, this POS (each test's app registers as one) and the second POS
        RecyclerView devices = list.findViewById(R.id.oc_device_list);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 1; i < devices.getAdapter().getItemCount(); i++) {
            devices.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View row = devices.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.oc_rental_sn)).getText().toString());
            assertEquals("-", ((TextView) row.findViewById(R.id.oc_rental_date)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.oc_rental_expiry)).getText().toString()
                    .endsWith("(" + list.getString(R.string.oc_label_overdue) + ")"));
        }
        assertTrue(names.toString(), names.size() >= 2 && names.contains("SN-0002"));
        list.finish();
        app.follow();

        services.findViewById(R.id.oc_buy_device).performClick();
        Activity pay = app.follow();
        assertEquals(AirpayWebviewActivity_.class, pay.getClass());
        String url = Shadows.shadowOf((android.webkit.WebView) pay.findViewById(R.id.oc_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("action_type=buy_device&shop_id="));
    }

    /** The row of a tab list with the title, scrolled to. */
    static View tab(RecyclerView tabs, String title) {
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            tabs.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = tabs.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.oc_text_tab_title);
            if (text != null && title.contentEquals(text.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static String content(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.oc_text_row_content)).getText().toString();
    }

    /**
     * The shop's subscription as the stand-in holds it, made to have run out ten days ago with the
     * grace period over three days ago (still unpaid).
     */
    /**
     * A shop whose subscription lapsed past its grace period is held on the home screen: the side
     * menu's button opens the subscription alert instead.
     */
    @Test
    public void aLapsedSubscriptionHoldsTheHomeScreensActionsBehindItsAlert() throws Exception {
        expire();
        Activity home = app.home();

        // two quick taps: the second is held too
        home.findViewById(R.id.oc_menu_navigation).performClick();
        home.findViewById(R.id.oc_menu_navigation).performClick();
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), ExtendAlertActivity_.class, last.getClass());
        assertEquals("reached " + app.walker.reached(), 1, java.util.Collections.frequency(app.walker.reached(), "ExtendAlertActivity_"));
        assertFalse(home.findViewById(R.id.oc_side_menu).isShown());
        last.onBackPressed();
        assertEquals(last, app.follow());
        assertFalse(last.isFinishing());
    }

    /** The same shop, paid by the test, passes once "Already paid" finds the extension. */
    @Test
    public void aLapsedShopPaidMeanwhilePassesAfterAlreadyPaid() throws Exception {
        JsonObject subscription = expire();
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_navigation).performClick();
        Activity alert = app.follow();
        subscription.addProperty("expiry", System.currentTimeMillis() / 1000 + 200 * 86400);
        subscription.addProperty("expiry_warning_start", System.currentTimeMillis() / 1000 + 170 * 86400);

        alert.findViewById(R.id.oc_extend_blocked_already_paid).performClick();
        assertEquals(home, app.follow());
        assertEquals("Extend successfully", AppSession.lastToast());
        home.findViewById(R.id.oc_menu_navigation).performClick();
        assertEquals(home, app.follow());
        assertTrue(home.findViewById(R.id.oc_side_menu).isShown());
    }

    /** Five days before the expiry, the alert reminds with its banner, which one tap on its close button closes. */
    @Test
    public void theRemindAlertShowsItsBanner() throws Exception {
        JsonObject subscription = expire();
        subscription.addProperty("expiry", System.currentTimeMillis() / 1000 + 5 * 86400);
        Activity home = app.home();

        home.findViewById(R.id.oc_menu_navigation).performClick();
        Activity alert = app.follow();

        ViewGroup container = alert.findViewById(R.id.layoutSubscriptionAlert);
        assertTrue(container.getChildAt(1) instanceof SubscriptionRemindView);
        container.getChildAt(1).findViewById(R.id.ivBack).performClick();
        assertEquals(home, app.follow());
        assertTrue(alert.isFinishing());
    }

    /** A shop paid 20 days ahead sees an active plan and its payment's date. */
    @Test
    public void theSubscriptionPageShowsAnActivePlanAndThePaymentDates() throws Exception {
        backend.store().subscription(1001L).addProperty("expiry", System.currentTimeMillis() / 1000 + 20 * 86400);
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        tab(settings.findViewById(R.id.setting_tab_list), "Subscription").performClick();
        app.follow();
        assertEquals("Subscription normal", content(settings, R.id.oc_subscription_status));

        settings.findViewById(R.id.oc_payment_history_tab).performClick();
        app.follow();
        assertTrue(texts(settings.findViewById(R.id.oc_layout_payment_history)).contains("10-03-2024"));
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static JsonObject expire() throws Exception {
        JsonObject subscription = backend.store().subscription(1001L);
        long now = System.currentTimeMillis() / 1000;
        subscription.addProperty("expiry", now - 10 * 86400);
        subscription.addProperty("grace_period_end", now - 3 * 86400);
        subscription.addProperty("expiry_warning_start", now - 20 * 86400);
        return subscription;
    }
}
