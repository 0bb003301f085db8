package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.receiptprintservice.connection.PrinterConnection;
import com.google.gson.JsonObject;
import com.ochapos.vn.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import stub.backend.Backend;

/**
 * The app as a user meets it, for the tests that run its screens: the backend stand-in started once a
 * test class (shop 1001, owner mobile 0900000001, account owner, password 123456), the app started
 * from its launcher, the login screen filled in and each screen the app opens followed.
 * Such a test runs with {@code @RunWith(AppStartRunner.class) @Config(application = OchaApp.class)}.
 */
public final class AppSession {

    public static final String SHOP_MOBILE = "0900000001";

    private static Backend backend;

    public final AppWalker walker = new AppWalker();

    /** For a test class's {@code @BeforeClass}. */
    public static Backend startBackend() throws Exception {
        return startBackend(null);
    }

    /**
     * The same, on the stand-in's data with the test's additions. The stand-in answers unpaid: the
     * test pays shop 1001's subscription for a year here, so the home screen's actions are not held
     * by the subscription alert (SubscriptionScreensTest lets it lapse).
     */
    public static Backend startBackend(Consumer<JsonObject> data) throws Exception {
        backend = StandInShop.backend(data);
        JsonObject subscription = backend.store().subscription(StandInShop.SHOP);
        // in seconds, as the app's readers (FreeTrialStatus, the subscription page) take them
        long day = 86_400L;
        long now = System.currentTimeMillis() / 1000;
        subscription.addProperty("expiry", now + 365 * day);
        subscription.addProperty("grace_period_end", now + 372 * day);
        subscription.addProperty("expiry_warning_start", now + 335 * day);
        return backend;
    }

    /**
     * For a test class's {@code @AfterClass}. The ocha.backend setting stays: the app reads it once
     * in a sandbox, and the next stand-in listens where it points.
     */
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /**
     * Robolectric keeps static fields between tests, where a new app process would start without
     * them: the session, and the file store singleton that still points at the last test's files
     * (with its stored login). The push socket ends with the process too: left open, the last test's
     * app would come back with its old session. So do the old app's background calls and timers on
     * RxJava's shared schedulers: answered 4 for its ended session, they would log the next test's
     * app out. For a test's {@code @Before} and {@code @After}.
     */
    @SuppressWarnings("unchecked")
    public static void newProcess() throws Exception {
        // the last app's work on its way (a sync it started) ends first: done later, it would write its login into the next app
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 5_000; System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < AppWalker.SETTLE_MILLIS; ) {
            Thread.sleep(10);
            if (BackgroundWork.busy(false)) {
                quietSince = System.currentTimeMillis();
            }
        }
        if (OchaApp.getInstance() != null) {
            OchaApp.getInstance().clearPushSession();
        }
        Schedulers.shutdown();
        Schedulers.start();
        LoginSession.clear();
        StandInShop.forgetFileStore();
        // the printer events' subject is static: the last process's screens, whose schedulers are shut down, let go of it
        Field events = PrintingServiceImpl.class.getDeclaredField("eventSubject");
        events.setAccessible(true);
        Field state = PublishSubject.class.getDeclaredField("state");
        state.setAccessible(true);
        for (Object subscriber : ((AtomicReference<Object[]>) state.get(events.get(null))).get()) {
            ((Subscription) subscriber).unsubscribe();
        }
        // and so is the print service's binding: a bind the last app asked for after its printers were let go, whose
        // onServiceConnected Robolectric dropped with the last test's main looper, kept every later request waiting for it
        Field bound = PrinterConnection.class.getDeclaredField("bound");
        bound.setAccessible(true);
        bound.set(null, false);
        Field service = PrinterConnection.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, null);
        for (String requests : new String[]{"waiting", "live"}) {
            Field field = PrinterConnection.class.getDeclaredField(requests);
            field.setAccessible(true);
            ((Collection<?>) field.get(null)).clear();
        }
    }

    /**
     * For a test that reads the day on both sides of the app's work (a report of today from 00:00, a
     * pick of tomorrow): in the day's last two minutes it waits for the new day, so that all the test
     * does falls on one day. The start of that day.
     */
    static long withinOneDay() throws InterruptedException {
        long dayLeft = DateTimeUtils.getDailyReportTimeMillis(null) + 86_400_000L - System.currentTimeMillis();
        Thread.sleep(dayLeft < 120_000 ? dayLeft + 1_000 : 0);
        return DateTimeUtils.getDailyReportTimeMillis(null);
    }

    /** A call to the stand-in in the app's own session (its cookie), as another device of the shop makes. */
    public static String post(String path, String json) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(OchaApp.getInstance().getAppComponent().cookieJar()).build();
        Request request = new Request.Builder().url(backend.url() + path.substring(1))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The launcher followed to the login screen. */
    public Activity loginScreen() throws Exception {
        Activity login = walker.walk(SplashActivity_.class, activity -> { });
        assertEquals(MainLoginActivity_.class, login.getClass());
        return login;
    }

    /** The staff tab of the login screen filled in and sent; the last screen reached. */
    public Activity staffLogin(String account, String password) throws Exception {
        Activity login = walker.current();
        login.findViewById(R.id.oc_staff_sign_in_tab).performClick();
        ((TextView) login.findViewById(R.id.oc_mobile_input)).setText(SHOP_MOBILE);
        ((TextView) login.findViewById(R.id.oc_username_input)).setText(account);
        ((TextView) login.findViewById(R.id.oc_pass_input)).setText(password);
        login.findViewById(R.id.oc_next_btn).performClick();
        return walker.follow();
    }

    /** From the launcher, logged in as the owner, on the home screen. */
    public Activity home() throws Exception {
        loginScreen();
        Activity home = staffLogin("owner", "123456");
        assertEquals("reached " + walker.reached(), HomeActivity_.class, home.getClass());
        return menu(home);
    }

    /**
     * Home after a login, once its grid shows the menu: the menu comes in with the first sync after
     * the login, which may end after home opens, behind the app's RxJava timers.
     */
    public Activity menu(Activity home) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!menuShown(home) && System.currentTimeMillis() < end) {
            home = followTimed();
        }
        return home;
    }

    private static boolean menuShown(Activity home) {
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.oc_cell_name);
            if (name != null && name.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Home's settings menu, its sign-out button and the confirmation; the screen reached. */
    public Activity signOut(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = follow();
        assertEquals("reached " + walker.reached(), SettingActivity_.class, settings.getClass());
        settings.findViewById(R.id.oc_btn_sign_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return follow();
    }

    /** After a click or other action on the current screen: the screen the app is on when it settles. */
    public Activity follow() throws Exception {
        return walker.follow();
    }

    /** The same, after the delays, debounces and timers that the app queued on RxJava's schedulers. */
    public Activity followTimed() throws Exception {
        return walker.followTimed();
    }

    /** The text of the last toast: a plain one, or the app's own toast layout. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.oc_toast_msg)).getText().toString();
    }
}
