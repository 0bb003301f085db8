package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.backend.Backend;

/**
 * Logging in from the launcher against the backend stand-in (shop 1001, owner mobile 0900000001,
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
        // the pop-ups the server shows the shop (ids 77 and 78, each acknowledged once shown)
        backend = AppSession.startBackend(json -> {
            JsonArray popups = new JsonArray();
            for (int id = 78; id >= 77; id--) {
                JsonObject popup = new JsonObject();
                popup.addProperty("id", id);
                popup.addProperty("notification_type", 1);
                popup.addProperty("en_title", "Notice " + id);
                popup.addProperty("local_title", "Notice " + id);
                popups.add(popup);
            }
            json.getAsJsonObject("config").add("popup_notifications", popups);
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
    public void passwordLoginFromTheLauncherReachesHome() throws Exception {
        app.loginScreen();

        Activity last = app.staffLogin("owner", "123456");

        assertTrue("reached " + app.walker.reached(), app.walker.reached().contains("LoadingHomeActivity_"));
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, last.getClass());
        assertTrue(LoginSession.isInitialized());
        assertEquals(1001L, LoginSession.getLoginModel().shopId);
    }

    @Test
    public void theLoginScreenWaitsForInputWithItsLoadingSpinnerHidden() throws Exception {
        Activity login = app.loginScreen();

        assertEquals(View.GONE, login.findViewById(R.id.oc_loading_spinner).getVisibility());
    }

    /** One login, one home, whose server pop-ups are each shown and acknowledged once. */
    @Test
    public void oneLoginOpensOneHomeThatShowsEachServerPopUpOnce() throws Exception {
        app.home();
        List<String> shown = new ArrayList<>();
        for (Dialog popup : ShadowDialog.getShownDialogs()) {
            if (popup.isShowing() && popup.findViewById(R.id.oc_btn_dialog_accept) != null) {
                shown.add(((TextView) popup.findViewById(R.id.oc_text_dialog_title)).getText().toString());
                popup.findViewById(R.id.oc_btn_dialog_accept).performClick();
                app.follow();
            }
        }

        assertEquals("reached " + app.walker.reached(), 1, Collections.frequency(app.walker.reached(), "HomeActivity_"));
        Collections.sort(shown);
        assertEquals(Arrays.asList("Notice 77", "Notice 78"), shown);
        assertEquals(2, Collections.frequency(backend.received, "/api/popup_notification/ack/"));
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
