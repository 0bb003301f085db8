package com.dalveren.hamster.netquality;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlinx.coroutines.Dispatchers;

/**
 * NetQualityManager starts once a process and keeps that in statics: this test has a sandbox of
 * its own (another instrumentation configuration), where init runs first whichever classes ran
 * before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dalveren.hamster.netquality.NetQualityManager")
public class NetQualityManagerTest {

    @Test
    public void initWithTheFeaturesOffStartsNoNetworkWatch() {
        Application app = RuntimeEnvironment.getApplication();
        NetQualityManager.instance.init(app, Dispatchers.getIO(), false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }
}
