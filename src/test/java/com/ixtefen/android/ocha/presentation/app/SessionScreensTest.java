package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.security.SecuritySDK;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.LoginView;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.login.StaffManagementTutorialActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OfflineLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.backend.Backend;

/**
 * Starting from the launcher against the backend stand-in, beside what LoginJobsTest covers: the
 * launcher with a stored login, an update the server requires, the offline login, and a session the
 * server ends while the app is on the home screen.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class SessionScreensTest {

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
    public void aStoredLoginTakesTheLauncherStraightToHome() throws Exception {
        app.home();
        AppSession.newProcess();

        AppSession again = new AppSession();
        Activity last = again.walker.walk(SplashActivity_.class, activity -> { });

        assertEquals("reached " + again.walker.reached(), HomeActivity_.class, last.getClass());
        assertFalse(again.walker.reached().contains("MainLoginActivity_"));
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void thePushSocketLoginNamesTheAppAndTheDeviceHasItsFingerprint() throws Exception {
        int before = backend.store().pushFrames.size();
        app.home();
        long deadline = System.currentTimeMillis() + 30_000;
        while (backend.store().pushFrames.size() == before && System.currentTimeMillis() < deadline) {
            app.follow();
        }
        assertEquals(ApplicationType.APP_OCHA_APP.id, backend.store().pushFrames.get(before).get("app_type").getAsInt());
        assertNotNull(SecuritySDK.INSTANCE.getFingerPrint());
    }

    @Test
    public void anUpdateTheServerRequiresIsShownAtStartWithNoWayPast() throws Exception {
        backend.store().setMinSupportedVersion(Long.MAX_VALUE);
        try {
            Activity last = app.walker.walk(SplashActivity_.class, activity -> { });

            assertEquals("reached " + app.walker.reached(), UpdateReminderActivity_.class, last.getClass());
            assertEquals(View.GONE, last.findViewById(R.id.oc_update_reminder_later).getVisibility());
            last.onBackPressed();
            assertFalse(last.isFinishing());
        } finally {
            backend.store().setMinSupportedVersion(0);
        }
    }

    @Test
    public void aSessionTheServerEndsLogsTheAppOutToTheLoginScreen() throws Exception {
        Activity home = app.home();
        backend.store().endSessions(1001L);
        int before = app.walker.reached().size();
        backend.received.clear();

        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), MainLoginActivity_.class, last.getClass());
        assertFalse(LoginSession.isInitialized());
        // once: one logout, one splash and one login screen
        List<String> after = app.walker.reached().subList(before, app.walker.reached().size());
        assertEquals(Arrays.asList("ReportActivity_", "SplashActivity_", "MainLoginActivity_"), after);
        assertEquals(1, Collections.frequency(backend.received, "/api/auth/logout/"));
    }

    /**
     * The offline login: after three logins the server failed (timeouts or its own error, which the
     * presenter counts), the login screen offers the offline login; accepted, the staff password
     * kept from the last online login opens the shop while the server can't be reached.
     */
    @Test
    public void theOfflineLoginOfferedAfterServerFailuresOpensTheShopWithTheStoredPassword() throws Exception {
        Activity login = app.signOut(app.home());
        assertEquals(MainLoginActivity_.class, login.getClass());

        ((LoginView) login).onOfflineLoginRequired();
        Activity offer = app.follow();
        assertEquals(OfflineLoginActivity_.class, offer.getClass());
        offer.findViewById(R.id.oc_button_offline_login).performClick();
        assertEquals(login, app.follow());
        backend.stop();
        try {
            Activity last = app.staffLogin("owner", "123456");
            // the calls that fail on the way may outlast one quiet spell of the walker
            for (int i = 0; i < 3 && last.getClass() == MainLoginActivity_.class; i++) {
                last = app.follow();
            }

            assertEquals("reached " + app.walker.reached() + ", told " + AppSession.lastToast(), HomeActivity_.class, last.getClass());
            assertEquals(1001L, LoginSession.getLoginModel().shopId);
        } finally {
            backend = AppSession.startBackend();
        }
    }

    /** The owner tab's "Create account" opens the sign-up page: a new number, its code, home as a new shop. */
    @Test
    public void createAccountOnTheLoginScreenSignsANewShopUp() throws Exception {
        Activity login = app.loginScreen();
        login.findViewById(R.id.oc_owner_hint).performClick();
        Activity signUp = app.follow();
        assertEquals("reached " + app.walker.reached(), MainLoginActivity_.class, signUp.getClass());
        assertNotSame(login, signUp);
        ((TextView) signUp.findViewById(R.id.oc_mobile_input)).setText("0900000077");
        signUp.findViewById(R.id.oc_agreed_terms_of_service_checkbox).performClick();
        signUp.findViewById(R.id.oc_next_btn).performClick();
        Activity otpPage = app.follow();
        assertEquals("reached " + app.walker.reached(), OTPVerificationActivity_.class, otpPage.getClass());
        ((TextView) otpPage.findViewById(R.id.oc_otp_input)).setText(backend.store().lastOtp("signup", "84900000077"));
        otpPage.findViewById(R.id.oc_signin_button).performClick();
        Activity home = app.follow();

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        assertNotEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    /** The staff tab's "Learn more" opens the staff-management tutorial page. */
    @Test
    public void learnMoreOnTheStaffTabOpensTheStaffManagementTutorial() throws Exception {
        Activity login = app.loginScreen();
        login.findViewById(R.id.oc_staff_sign_in_tab).performClick();
        login.findViewById(R.id.oc_staff_hint).performClick();
        Activity tutorial = app.follow();

        assertEquals("reached " + app.walker.reached(), StaffManagementTutorialActivity_.class, tutorial.getClass());
        WebView page = tutorial.findViewById(R.id.oc_webview_tutorial);
        assertEquals(ServerUrls.EnvUrls.staffManagementUrl, shadowOf(page).getLastLoadedUrl());
    }
}
