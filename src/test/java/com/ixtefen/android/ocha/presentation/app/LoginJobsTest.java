package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/**
 * A3, A4 and A5 from the launcher against the backend stand-in (shop 1001, owner mobile 0900000001,
 * account owner, password 123456): the login screen, what the app opens after it, and the
 * refusals the screen and the server give.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class LoginJobsTest {

    private static final String SHOP_MOBILE = "0900000001";
    /** The number as the login screen sends it (PhoneNumberUtils.normalizePhoneNumber, country 84). */
    private static final String SENT_MOBILE = "84900000001";

    private static Backend backend;
    private final List<String> reached = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = com.ixtefen.android.ocha.framework.service.StandInShop.backend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        System.clearProperty("ocha.backend");
        backend.stop();
    }

    /**
     * Robolectric keeps static fields between tests, where a new app process would start without
     * them: the session, and the file store singleton that still points at the last test's files
     * (with its stored login).
     */
    @Before
    @After
    public void newProcess() throws Exception {
        LoginSession.clear();
        Field store = com.ixtefen.android.util.FileCache.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    @Test
    public void passwordLoginFromTheLauncherReachesHome() throws Exception {
        Activity login = loginScreen();

        Activity last = staffLogin(login, "owner", "123456");

        assertTrue("reached " + reached, reached.contains("LoadingHomeActivity_"));
        assertEquals("reached " + reached, HomeActivity_.class, last.getClass());
        assertTrue(LoginSession.isInitialized());
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void otpLoginWithTheCodeSentToTheOwnerReachesHome() throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.oc_mobile_input)).setText(SHOP_MOBILE);
        login.findViewById(R.id.oc_otp_btn).performClick();
        Activity otpPage = follow(login);
        assertEquals("reached " + reached, OTPVerificationActivity_.class, otpPage.getClass());

        // a wrong code first: the server refuses it and the page stays
        ((TextView) otpPage.findViewById(R.id.oc_otp_input)).setText("000000".equals(backend.store().lastOtp("login", SENT_MOBILE)) ? "111111" : "000000");
        otpPage.findViewById(R.id.oc_signin_button).performClick();
        assertEquals(otpPage, follow(otpPage));
        assertFalse(LoginSession.isInitialized());

        ((TextView) otpPage.findViewById(R.id.oc_otp_input)).setText(backend.store().lastOtp("login", SENT_MOBILE));
        otpPage.findViewById(R.id.oc_signin_button).performClick();
        Activity last = follow(otpPage);

        assertEquals("reached " + reached, HomeActivity_.class, last.getClass());
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void signingOutFromTheSettingsEndsTheSessionAndReturnsToLogin() throws Exception {
        Activity home = staffLogin(loginScreen(), "owner", "123456");
        assertEquals("reached " + reached, HomeActivity_.class, home.getClass());

        Activity last = signOut(home);

        assertEquals("reached " + reached, MainLoginActivity_.class, last.getClass());
        assertFalse(LoginSession.isInitialized());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheLoginScreenStays() throws Exception {
        Activity login = loginScreen();

        Activity last = staffLogin(login, "owner", "654321");

        assertEquals(login, last);
        assertFalse(LoginSession.isInitialized());
        assertEquals(login.getString(R.string.oc_error_username_or_password_is_incorrect), lastToast());
    }

    @Test
    public void anEmptyPasswordIsCaughtOnTheScreen() throws Exception {
        Activity login = loginScreen();

        Activity last = staffLogin(login, "owner", "");

        assertEquals(login, last);
        assertEquals(login.getString(R.string.oc_error_invalid_password), lastToast());
    }

    // ---- the screens

    private Activity loginScreen() throws Exception {
        Activity login = new AppWalker().walk(SplashActivity_.class, activity -> { });
        assertEquals(MainLoginActivity_.class, login.getClass());
        return login;
    }

    private Activity staffLogin(Activity login, String account, String password) throws Exception {
        login.findViewById(R.id.oc_staff_sign_in_tab).performClick();
        ((TextView) login.findViewById(R.id.oc_mobile_input)).setText(SHOP_MOBILE);
        ((TextView) login.findViewById(R.id.oc_username_input)).setText(account);
        ((TextView) login.findViewById(R.id.oc_pass_input)).setText(password);
        login.findViewById(R.id.oc_next_btn).performClick();
        return follow(login);
    }

    /** Home's settings menu, its sign-out button and the confirmation. */
    private Activity signOut(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = follow(home);
        assertEquals("reached " + reached, SettingActivity_.class, settings.getClass());
        settings.findViewById(R.id.oc_btn_sign_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return follow(settings);
    }

    /** The text of the last toast: a plain one, or the app's own toast layout. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.oc_toast_msg)).getText().toString();
    }

    /**
     * Runs the main looper and the app's background work, opening each screen the app starts,
     * until no new screen comes for a few seconds; returns the last screen.
     */
    private Activity follow(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 4_000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            if (Activity.class.isAssignableFrom(cls)) {
                current = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
                reached.add(cls.getSimpleName());
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }
}
