package com.ixtefen.android.ocha.presentation.app;

import android.app.Activity;

import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.backend.Backend;

/**
 * Starts the app (not a test; the README's start command runs it): the backend stand-in first,
 * the app pointed at it through the ocha.backend setting, then the manifest's Application (OchaApp;
 * named here too, as robolectric.properties gives the unit tests a plain one) and its
 * launcher activity, following every activity the app starts. Prints each activity reached and
 * saves a PNG of the last screen (start.png, default target/start-app/last-screen.png).
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OchaApp.class, qualifiers = "w1024dp-h768dp-land-mdpi")
public class StartApp {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInShop.backend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend stand-in " + backend.url());
        System.out.println("[start] application " + OchaApp.getInstance().getClass().getName());
        AppWalker walker = new AppWalker();
        Activity last = walker.walk(SplashActivity_.class, new AppWalker.Listener() {
            @Override
            public void onActivity(Activity activity) {
                System.out.println("[start] activity " + activity.getClass().getName());
            }

            @Override
            public void onIntent(android.content.Intent intent) {
                System.out.println("[start] outside intent " + intent);
            }
        });
        File png = AppWalker.screenshot(last, new File(System.getProperty("start.png", "target/start-app/last-screen.png")));
        System.out.println("[start] last screen " + last.getClass().getName() + " saved to " + png.getAbsolutePath());
    }
}
