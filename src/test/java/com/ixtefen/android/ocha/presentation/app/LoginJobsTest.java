package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stub.backend.Backend;

/**
 * A3, A4 and A5 from the launcher against the backend stand-in (shop 1001, owner mobile 0900000001,
 * account owner, password 123456): the login screen, what the app opens after it, and the
 * refusals the screen and the server give.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class LoginJobsTest {

    /** The number as the login screen sends it (PhoneNumberUtils.normalizePhoneNumber, country 84). */
    private static final String SENT_MOBILE = "84900000001";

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
    public void passwordLoginFromTheLauncherReachesHome() throws Exception {
        app.loginScreen();

        Activity last = app.staffLogin("owner", "123456");

        assertTrue("reached " + app.walker.reached(), app.walker.reached().contains("LoadingHomeActivity_"));
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, last.getClass());
        assertTrue(LoginSession.isInitialized());
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void otpLoginWithTheCodeSentToTheOwnerReachesHome() throws Exception {
        Activity login = app.loginScreen();
        ((TextView) login.findViewById(R.id.oc_mobile_input)).setText(AppSession.SHOP_MOBILE);
        login.findViewById(R.id.oc_otp_btn).performClick();
        Activity otpPage = app.follow();
        assertEquals("reached " + app.walker.reached(), OTPVerificationActivity_.class, otpPage.getClass());

        // a wrong code first: the server refuses it and the page stays
        ((TextView) otpPage.findViewById(R.id.oc_otp_input)).setText("000000".equals(backend.store().lastOtp("login", SENT_MOBILE)) ? "111111" : "000000");
        otpPage.findViewById(R.id.oc_signin_button).performClick();
        assertEquals(otpPage, app.follow());
        assertFalse(LoginSession.isInitialized());

        ((TextView) otpPage.findViewById(R.id.oc_otp_input)).setText(backend.store().lastOtp("login", SENT_MOBILE));
        otpPage.findViewById(R.id.oc_signin_button).performClick();
        Activity last = app.follow();

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, last.getClass());
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void signingOutFromTheSettingsEndsTheSessionAndReturnsToLogin() throws Exception {
        Activity home = app.home();

        Activity last = app.signOut(home);

        assertEquals("reached " + app.walker.reached(), MainLoginActivity_.class, last.getClass());
        assertFalse(LoginSession.isInitialized());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheLoginScreenStays() throws Exception {
        Activity login = app.loginScreen();

        Activity last = app.staffLogin("owner", "654321");

        assertEquals(login, last);
        assertFalse(LoginSession.isInitialized());
        assertEquals(login.getString(R.string.oc_error_username_or_password_is_incorrect), AppSession.lastToast());
    }

    @Test
    public void anEmptyPasswordIsCaughtOnTheScreen() throws Exception {
        Activity login = app.loginScreen();

        Activity last = app.staffLogin("owner", "");

        assertEquals(login, last);
        assertEquals(login.getString(R.string.oc_error_invalid_password), AppSession.lastToast());
    }
}
