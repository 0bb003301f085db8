package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Paths;

import stub.backend.Backend;

/**
 * The app starts from the manifest's Application and launcher, with no stored login, and goes
 * through the splash to the login screen.
 */
@RunWith(AppStartRunner.class)
public class OchaAppStartTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        System.setProperty("ocha.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        System.clearProperty("ocha.backend");
        backend.stop();
    }

    @Test
    public void withNoStoredLoginTheLauncherLeadsToTheLoginScreen() throws Exception {
        AppWalker walker = new AppWalker();
        Activity last = walker.walk(SplashActivity_.class, activity -> { });

        assertTrue("the manifest's Application runs", OchaApp.getInstance() != null);
        assertEquals("SplashActivity_", walker.reached().get(0));
        assertEquals(MainLoginActivity_.class, last.getClass());
    }
}
