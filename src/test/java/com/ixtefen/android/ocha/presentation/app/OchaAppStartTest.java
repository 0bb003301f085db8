package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.component.AppComponent;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ochapos.vn.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stub.backend.Backend;

/**
 * The app starts from the manifest's Application and launcher, with no stored login, and goes
 * through the splash to the login screen.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class OchaAppStartTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    /** No login kept on the device (an earlier test may have left one in the app's cache). */
    @Before
    public void noStoredLogin() throws Exception {
        AppComponent app = OchaApp.getInstance().getAppComponent();
        Thread clear = new Thread(() -> new LoginTokenCache(app.cache(), app.gson(), null).clear());
        clear.start();
        clear.join();
    }

    @Test
    public void withNoStoredLoginTheLauncherLeadsToTheLoginScreen() throws Exception {
        AppWalker walker = new AppWalker();
        Activity last = walker.walk(SplashActivity_.class, activity -> { });

        assertTrue("the manifest's Application runs", OchaApp.getInstance() != null);
        assertEquals(OchaApp.class.getName(), OchaApp.getInstance().getApplicationInfo().className);
        assertEquals("SplashActivity_", walker.reached().get(0));
        assertEquals(MainLoginActivity_.class, last.getClass());
        // the owner's sign-in (mobile and OTP) is shown first, with the app's language and server
        assertEquals(OchaApp.getInstance().getLanguage(), text(last, R.id.oc_text_language));
        assertEquals(NetworkUtils.getEnvironmentName(), text(last, R.id.oc_text_server));
        assertTrue(last.findViewById(R.id.oc_owner_sign_in_tab).isSelected());
        assertEquals(View.VISIBLE, last.findViewById(R.id.oc_otp_btn).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.oc_pass_input).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
