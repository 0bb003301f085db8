package com.ixtefen.android.ocha.presentation.app;

import static com.ixtefen.android.ocha.presentation.app.AppSession.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBGridPage;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportView;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.Backend;

/**
 * The background jobs as the logged-in app runs them: home shows the server's
 * pop-up and schedules the midnight job, the push socket opened at login brings the server's
 * data-version change, which the app syncs, and the server's request for the log, which the app
 * uploads; a Firebase push is shown, and its tap opens the notification centre that lists it; the
 * report screen offers the manager app and sends its SMS.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class BackgroundJoinTest {

    private static final long SHOP = 1001;

    private static Backend backend;
    private final AppSession app = new AppSession();

    /**
     * The stand-in with a pop-up the server shows the shop, on the address the app's setting gives
     * (as StandInShop starts it).
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend(json -> {
            JsonObject popup = new JsonObject();
            popup.addProperty("id", 31);
            popup.addProperty("notification_type", 1);
            popup.addProperty("en_title", "Holiday hours");
            popup.addProperty("en_body", "Closed on Monday");
            popup.addProperty("local_title", "Holiday hours");
            popup.addProperty("local_body", "Closed on Monday");
            JsonArray popups = new JsonArray();
            popups.add(popup);
            json.getAsJsonObject("config").add("popup_notifications", popups);
            // the advertising the server runs: the manager app (1)
            JsonArray advertising = new JsonArray();
            advertising.add(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP.id);
            json.getAsJsonObject("config").add("advertising_types", advertising);
            // a table area, a stock unit and an open bill made on another device
            JsonObject data = json.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonObject("data");
            data.add("table", JsonParser.parseString("{\"areas\":[{\"area\":{\"client_id\":\"area-hall\",\"enabled\":true,\"name\":\"Hall\"},\"tables\":[]}]}"));
            data.add("stock_unit", JsonParser.parseString("{\"stock_units\":[{\"client_id\":\"unit-kg\",\"enabled\":true,\"name\":\"kg\"}]}"));
            data.add("cart", JsonParser.parseString("{\"cart_packs\":" + bills(60, 1) + "}"));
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
    public void afterLoginHomeShowsThePopUpAndThePushSocketBringsAServerChangeToSyncAndALogRequest() throws Exception {
        app.home();

        // the server's pop-up on home; accepted, the server shows it no more
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Holiday hours", ((TextView) popup.findViewById(R.id.oc_text_dialog_title)).getText().toString());
        popup.findViewById(R.id.oc_btn_dialog_accept).performClick();
        app.follow();
        String left = post("/api/popup_notification/check/", "{}");
        assertTrue(left, !left.contains("Holiday hours"));

        JobInfo midnight = job(MidNightService.class.getSimpleName().hashCode());
        assertTrue("midnight job scheduled by home", midnight != null && midnight.getMinLatencyMillis() <= 25 * 3600 * 1000L);
        await(() -> !backend.store().pushFrames.isEmpty());
        JsonObject login = backend.store().pushFrames.get(0);
        assertEquals(SHOP, login.get("branch_shop_id").getAsLong());

        // a category added on the server by another device of the shop
        String reply = post("/api/category/update/",
                "{\"categories\":[{\"client_id\":\"cat-dessert\",\"enabled\":true,\"name\":\"Dessert\"}]}");
        assertTrue(reply, reply.contains("category_version"));
        await(() -> names(DBCategory.class, DBCategory::getName).contains("Dessert"));

        // the server asks the app for its log
        JsonObject action = new JsonObject();
        action.addProperty("action", "UPLOAD");
        action.addProperty("time", System.currentTimeMillis());
        JsonObject request = new JsonObject();
        request.addProperty("token", "log-request-7");
        request.addProperty("shop_id", SHOP);
        request.addProperty("device_id", 55);
        request.addProperty("content", action.toString());
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", 600);
        frame.addProperty("request", request.toString());
        backend.push(SHOP, frame);
        await(() -> !backend.store().logUploads.isEmpty());
        JsonObject upload = backend.store().logUploads.get(0);
        assertEquals("log-request-7", upload.get("token").getAsString());
        assertEquals(String.valueOf(SHOP), upload.get("shop_id").getAsString());
    }

    /** A take-away provider added on the server (a newer enum config) reaches the app at the next sync. */
    @Test
    public void aTakeAwayProviderAddedOnTheServerReachesTheAppAtTheNextSync() throws Exception {
        Activity home = app.home();
        JsonObject grab = new JsonObject();
        grab.addProperty("value", 7);
        grab.addProperty("sequence", 7);
        grab.addProperty("display", "Grab");
        grab.addProperty("display_local", "Grab");
        grab.addProperty("enabled", true);
        grab.addProperty("visible", true);
        backend.store().addEnumValue("DeliveryProvider", grab);
        int asked = Collections.frequency(new ArrayList<>(backend.received), "/api/enum/config/get");

        // a change another device of the shop makes: its push starts the next sync
        post("/api/category/update/", "{\"categories\":[{\"client_id\":\"cat-snacks\",\"enabled\":true,\"name\":\"Snacks\"}]}");
        await(() -> Collections.frequency(new ArrayList<>(backend.received), "/api/enum/config/get") > asked);
        app.follow();
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();

        SalesReportView sales = find(report.getWindow().getDecorView(), SalesReportView.class);
        Field field = SalesReportView.class.getDeclaredField("deliveryProviders");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object provider : (List<?>) field.get(sales)) {
            names.add(((EnumConfig.EnumValue) provider).display);
        }
        assertEquals(Arrays.asList("Take away", "Grab"), names);
    }

    /**
     * Syncs with nothing changed on the server fetch no grid, table areas, settings, stock units or
     * open bills; a change to each on the server reaches the app at the next sync.
     */
    @Test
    public void syncsFetchTheGridTablesSettingsStockUnitsAndOpenBillsOnlyOnceTheServerChangesThem() throws Exception {
        app.home();
        app.follow();
        List<String> routes = Arrays.asList("/api/grid/get/", "/api/table/get/", "/api/setting/compact/get/", "/api/stock_unit/get/", "/api/cart/details/");
        List<Integer> fetched = asked(routes);
        for (int i = 0; i < 3; i++) {
            int synced = asked(Collections.singletonList("/api/data_version/get/")).get(0);
            // the network back starts a sync
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            await(() -> asked(Collections.singletonList("/api/data_version/get/")).get(0) > synced);
            app.follow();
        }
        assertEquals(fetched, asked(routes));

        // another device changes each: the stand-in's pushes start the next sync
        post("/api/grid/update/", "{\"cid_type\":1,\"pages\":[{\"client_id\":\"PAGE-1\",\"enabled\":true,\"name\":\"Drinks\","
                + "\"sequence\":0,\"display_index\":0,\"icon_type\":0,\"is_active\":true,\"cells\":[]}]}");
        post("/api/table/update/", "{\"areas\":[{\"area\":{\"client_id\":\"area-garden\",\"enabled\":true,\"name\":\"Garden\"},\"tables\":[]}]}");
        post("/api/stock_unit/update/", "{\"stock_units\":[{\"client_id\":\"unit-litre\",\"enabled\":true,\"name\":\"litre\"}]}");
        post("/api/setting/compact/update/", "{\"compact_setting\":{\"receipt\":{\"footer\":\"See you soon\"}}}");
        post("/api/cart/update/", "{\"cart_packs\":" + bills(61, 1) + "}");
        await(() -> names(DBGridPage.class, DBGridPage::getName).contains("Drinks")
                && names(DBTableAreaData.class, DBTableAreaData::getName).contains("Garden")
                && names(DBStockUnit.class, DBStockUnit::getName).contains("litre")
                && names(DBCart.class, DBCart::getClientId).contains("bill-61"));
        app.follow();
        List<Integer> now = asked(routes);
        for (int i = 0; i < routes.size(); i++) {
            assertTrue(routes.get(i), now.get(i) > fetched.get(i));
        }
    }

    /**
     * 55 open bills saved on another device all reach the app at the next sync, though a reply of
     * the server lists 50, and the home screen's bill list, open meanwhile, shows them with their
     * tables and totals.
     */
    @Test
    public void openBillsSavedOnAnotherDeviceReachTheAppAndTheHomeBillListAtTheNextSync() throws Exception {
        backend.store().setShopSetting(SHOP, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "1");
        try {
            Activity home = app.home();
            SellingScreensTest.tablesOnHome(app, home);
            post("/api/cart/update/", "{\"cart_packs\":" + bills(1, 55) + "}");
            await(() -> names(DBCart.class, DBCart::getClientId).containsAll(Arrays.asList("bill-1", "bill-50", "bill-51", "bill-55")));
            app.follow();
            assertEquals("5,000₫", ((TextView) SellingScreensTest.card(home, "Table 1").findViewById(R.id.oc_text_bill_amount)).getText().toString());
            assertEquals("10,000₫", ((TextView) SellingScreensTest.card(home, "Table 2").findViewById(R.id.oc_text_bill_amount)).getText().toString());
        } finally {
            backend.store().setShopSetting(SHOP, "misc_settings", ShopSettingField.OPEN_BILL_ENABLED.id, "0");
            backend.store().setShopSetting(SHOP, "misc_settings", ShopSettingField.TABLE_MANAGEMENT_ENABLED.id, "0");
        }
    }

    @Test
    public void aFirebasePushIsShownAndItsTapOpensTheNotificationCentreListingIt() throws Exception {
        app.home();

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("push_type", "1")
                .addData("server_id", "701")
                .addData("title", "Price list updated")
                .addData("body", "New prices from Monday")
                .addData("time", String.valueOf(System.currentTimeMillis()))
                .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());

        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        final List<Activity> centre = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityResumed(activity -> {
            if (activity instanceof NotificationActivity_) {
                centre.add(activity);
            }
        }));
        RuntimeEnvironment.getApplication().startActivity(tap);
        app.follow();

        // the staff list that the loading screen waits for comes more than once, and each time
        // it opens home (and home the centre) again
        assertTrue("reached " + app.walker.reached(), !centre.isEmpty());
        RecyclerView list = centre.get(centre.size() - 1).findViewById(R.id.rvNotification);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue("listed", list.getAdapter().getItemCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Price list updated", title.getText().toString());
    }

    @Test
    public void theReportScreenOffersTheManagerAppAndSendsItsSms() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();
        assertEquals("reached " + app.walker.reached(), ReportActivity_.class, report.getClass());

        View offer = report.findViewById(R.id.oc_floating_button);
        assertEquals(View.VISIBLE, offer.getVisibility());
        // slid aside after a few seconds: a tap brings it back, the next opens the offer
        offer.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        offer.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_btn_send_sms).performClick();
        app.follow();

        assertEquals(report.getString(R.string.oc_label_sms_sent_successfully), AppSession.lastToast());
        JsonObject sent = backend.store().outbox.get(backend.store().outbox.size() - 1);
        assertEquals(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP.id, sent.get("advertising_type").getAsInt());
        assertEquals(SHOP, sent.get("shop_id").getAsLong());
    }

    // ---- helpers

    /** Hands each activity resumed to the consumer. */
    private static final class ActivityResumed implements android.app.Application.ActivityLifecycleCallbacks {
        private final java.util.function.Consumer<Activity> consumer;

        ActivityResumed(java.util.function.Consumer<Activity> consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            consumer.accept(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Cart packs of open dine-in bills as another device (77) saves them: bill-N at table N, N x 5,000. */
    private static JsonArray bills(int first, int count) {
        JsonArray packs = new JsonArray();
        for (int table = first; table < first + count; table++) {
            packs.add(JsonParser.parseString("{\"cart\":{\"client_id\":\"bill-" + table + "\",\"enabled\":true,\"dine_type\":1,\"table_number\":"
                    + table + ",\"customer_count\":2,\"total_price\":\"" + table * 5000 + "\",\"device_id\":77}}"));
        }
        return packs;
    }

    private static JobInfo job(int id) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(id);
    }

    /** The names of the rows of that entity in the app's database. */
    private static <T> List<String> names(Class<T> entity, java.util.function.Function<T, String> name) throws Exception {
        Field field = OchaApp.class.getDeclaredField("dbHelper");
        field.setAccessible(true);
        DbModule db = (DbModule) field.get(OchaApp.getInstance());
        List<String> names = new ArrayList<>();
        for (T row : db.session.queryBuilder(entity).list()) {
            names.add(name.apply(row));
        }
        return names;
    }

    /** How many times the stand-in was asked each route. */
    private static List<Integer> asked(List<String> routes) {
        List<String> received = new ArrayList<>(backend.received);
        List<Integer> counts = new ArrayList<>();
        for (String route : routes) {
            counts.add(Collections.frequency(received, route));
        }
        return counts;
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("waited 20 s", System.currentTimeMillis() < until);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
