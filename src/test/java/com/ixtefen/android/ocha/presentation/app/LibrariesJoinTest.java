package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Predicate;

import stub.backend.Backend;

/**
 * The monitoring libraries as the app starts them (OchaApp: the APM with its activity monitor, then the
 * tracking): a user logs in and opens and leaves the settings; the page load of the home screen
 * comes to the stand-in's collector as an APM record, and leaving the settings as a view of its
 * page, for the shop logged in.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class LibrariesJoinTest {

    private static Backend backend;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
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
    public void pageLoadsAndPageViewsOfTheRunningAppReachTheCollector() throws Exception {
        // The APM starts once a process; where an earlier test of this JVM started it, its page
        // callbacks follow this test's application, as they would follow the one of a new process.
        ActivityLifecycleRegistry.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals(SettingActivity_.class, settings.getClass());
        settings.onBackPressed();
        assertEquals(HomeActivity_.class, app.follow().getClass());

        JsonObject pageLoad = await(event -> event.get("type").getAsInt() == 5
                && decoded(event).contains("\"taskName\":\"activity\"") && decoded(event).contains("\"pageName\":\"HomeActivity_\""));
        JsonObject view = await(event -> event.get("type").getAsInt() == 2
                && "view".equals(info(event).get("operation").getAsString())
                && "ocha_pos_setting_tab".equals(info(event).get("page_type").getAsString()));

        assertNotNull(pageLoad);
        assertEquals(1001L, info(view).getAsJsonObject("data").get("shop_id").getAsLong());
    }

    private static JsonObject info(JsonObject event) {
        return event.getAsJsonObject("data").getAsJsonObject("info");
    }

    /** The APM record travels encoded, in Base64; its fields are JSON inside it. */
    private static String decoded(JsonObject event) {
        return new String(Base64.getDecoder().decode(event.get("data").getAsString()), StandardCharsets.ISO_8859_1);
    }

    /** Sends what the tracker holds until the collector received an event that matches. */
    private static JsonObject await(Predicate<JsonObject> wanted) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShopeeTracker.getInstance().sendPending();
            synchronized (backend.store().trackingEvents) {
                for (JsonElement batch : backend.store().trackingEvents) {
                    for (JsonElement event : batch.getAsJsonArray()) {
                        if (wanted.test(event.getAsJsonObject())) {
                            return event.getAsJsonObject();
                        }
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        throw new AssertionError("the collector received no such event (" + backend.store().trackingEvents.size() + " batches)");
    }
}
