package com.ixtefen.android.ocha.framework.apm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.tracking.TrackingManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The APM and tracking as the app starts them (OchaApp: HamsterHolder, then TrackingManager; the
 * login hands the shop and device on): the app's click and timed print reach the stand-in's
 * collector, a print reported twice is sent once, and a leaked page comes as an APM record with them.
 */
@RunWith(RobolectricTestRunner.class)
// The APM runs once a process, as the app starts it; the graphics mode of the app's start-up
// runner gives this test that sandbox, away from the library's own test, which starts the APM
// itself in the default one.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMonitoringTest {

    private static final List<Activity> LEAKED = new ArrayList<>();
    private StandInShop shop;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    @Test
    public void theAppsRecordsReachTheStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // each test has its own application: the page callbacks follow it when the APM already runs
        ActivityLifecycleRegistry.INSTANCE.init(app);
        HamsterHolder.INSTANCE.init(app, false);
        TrackingManager tracking = new TrackingManager(app);
        HamsterHolder.INSTANCE.updateIds(shop.login.shopId, shop.login.deviceId);

        tracking.trackEvent("action_click", "home", "charge", "button");
        tracking.beginPrint("order-1", "receipt", "bill", "print");
        tracking.trackEventFull("order-1", "ok", "", "bill", "print", "sunmi");
        // already reported and no label of its own: nothing to send
        tracking.trackEventFull("order-1", "ok", "", "bill", "print", "sunmi");

        awaitApmRecord("memory_leak");

        List<JsonObject> clicks = actions("action_click", "home");
        List<JsonObject> prints = actions("action_print", "receipt");
        assertEquals(1, clicks.size());
        assertEquals(StandInShop.SHOP, clicks.get(0).getAsJsonObject("data").get("shop_id").getAsLong());
        assertEquals("the print is sent once", 1, prints.size());
        assertEquals("sunmi", prints.get(0).getAsJsonObject("data").get("printer_type").getAsString());
    }

    /** The user actions (type 2) the collector received with the operation on the page. */
    private List<JsonObject> actions(String operation, String pageType) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (shop.backend.store().trackingEvents) {
            for (JsonElement batch : shop.backend.store().trackingEvents) {
                for (JsonElement event : batch.getAsJsonArray()) {
                    JsonObject action = event.getAsJsonObject();
                    if (action.get("type").getAsInt() != 2) {
                        continue;
                    }
                    JsonObject info = action.getAsJsonObject("data").getAsJsonObject("info");
                    if (operation.equals(info.get("operation").getAsString()) && pageType.equals(info.get("page_type").getAsString())) {
                        found.add(info);
                    }
                }
            }
        }
        return found;
    }

    /**
     * Leaks a page (another each few seconds: the leak watch installs itself in the background)
     * and sends the pending tracking until an APM record of the task reached the collector (type 5,
     * the encoded record in Base64).
     */
    private void awaitApmRecord(String task) throws Exception {
        byte[] name = task.getBytes(StandardCharsets.UTF_8);
        long end = System.currentTimeMillis() + 30_000;
        long nextPage = 0;
        while (System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() >= nextPage) {
                LEAKED.add(Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy().get());
                nextPage = System.currentTimeMillis() + 3_000;
            }
            ShopeeTracker.getInstance().sendPending();
            synchronized (shop.backend.store().trackingEvents) {
                for (JsonElement batch : shop.backend.store().trackingEvents) {
                    for (JsonElement event : batch.getAsJsonArray()) {
                        JsonObject action = event.getAsJsonObject();
                        if (action.get("type").getAsInt() == 5
                                && contains(Base64.getDecoder().decode(action.get("data").getAsString()), name)) {
                            return;
                        }
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no " + task + " record reached the collector");
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
