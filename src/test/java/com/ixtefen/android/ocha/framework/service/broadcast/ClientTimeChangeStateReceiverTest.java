package com.ixtefen.android.ocha.framework.service.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.TimeCalibration;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The device clock set by hand after login; the manifest's receiver of the clock change keeps
 * the app's time on the server's clock.
 */
@RunWith(AppStartRunner.class)
public class ClientTimeChangeStateReceiverTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private Application app;
    private TimeCalibration calibration;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        calibration = TimeCalibration.Companion.get(app);
        TimeUtils.autoCheck.setCalibration(calibration);
        // the calibration a login left while the device clock was an hour behind the server's;
        // the clock has been set right since
        long bootNow = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        calibration.setServerDiff(bootNow);
        calibration.setClientDiff(bootNow - HOUR);
    }

    @After
    public void tearDown() {
        TimeUtils.autoCheck.setEnabled(true);
        TimeUtils.autoCheck.setCalibration(null);
    }

    @Test
    public void theClockChangeBringsTheAppTimeBackToTheServerClock() {
        assertAbout(System.currentTimeMillis() + HOUR, TimeUtils.now());

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertAbout(System.currentTimeMillis() - SystemClock.elapsedRealtime(), calibration.getClientDiff());
        assertAbout(System.currentTimeMillis(), TimeUtils.now());
    }

    @Test
    public void withTheAutomaticTimeOffTheStoredCalibrationStays() {
        TimeUtils.autoCheck.setEnabled(false);
        long before = calibration.getClientDiff();

        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, calibration.getClientDiff());
    }

    private static void assertAbout(long expected, long actual) {
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) < 1000);
    }
}
