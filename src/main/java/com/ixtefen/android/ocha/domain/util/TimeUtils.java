package com.ixtefen.android.ocha.domain.util;

import android.os.SystemClock;

import com.ixtefen.android.ocha.framework.utils.TimeCalibration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current time of the app, in milliseconds unless the name says seconds (currentTime() is in seconds,
 * as the server's times). Once the server time of the last login is known, the time follows the
 * server rather than the device clock.
 */
public final class TimeUtils {
    public static final AutoTimeCheck autoCheck = new AutoTimeCheck();

    private TimeUtils() {
    }

    public static long now() {
        return autoCheck.getNowMillis();
    }

    public static long nowSeconds() {
        return now() / 1000L;
    }

    /**
     * In seconds, the unit of the times the server sends (expiry, client and update times).
     */
    public static long currentTime() {
        return nowSeconds();
    }

    /**
     * Takes the server time that the login reply carries.
     */
    public static void setLoginTime(long serverTimeMillis) {
        autoCheck.calibrate(serverTimeMillis);
    }

    /**
     * Midnight, local time, of the day that holds the given time.
     */
    public static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayStartMillis() {
        return startOfDay(now());
    }

    /**
     * Calendar days from today to the day of the given time: 1 for tomorrow, -1 for yesterday.
     */
    public static int dayOffset(long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(getTodayStartMillis());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startOfDay(timeMillis));
        int offset = 0;
        while (today.before(day)) {
            today.add(Calendar.DAY_OF_YEAR, 1);
            offset++;
        }
        while (today.after(day)) {
            today.add(Calendar.DAY_OF_YEAR, -1);
            offset--;
        }
        return offset;
    }

    public static String nowFormatted() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now()));
    }

    /**
     * Keeps the time on the server's clock. The calibration holds the server time and the device
     * wall-clock time, each less the time since boot, as they were at the last login; the device
     * clock's own value is updated when the clock is changed. Their difference is the server's lead
     * over the device clock, whatever the clock is set to.
     */
    public static final class AutoTimeCheck {
        private volatile TimeCalibration calibration;
        private volatile boolean enabled = true;

        public void setCalibration(TimeCalibration calibration) {
            this.calibration = calibration;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getNowMillis() {
            TimeCalibration current = calibration;
            if (!enabled || current == null || current.getServerDiff() == 0L) {
                return System.currentTimeMillis();
            }
            return System.currentTimeMillis() + current.getServerDiff() - current.getClientDiff();
        }

        void calibrate(long serverTimeMillis) {
            TimeCalibration current = calibration;
            if (current == null) {
                return;
            }
            long sinceBoot = SystemClock.elapsedRealtime();
            current.setServerDiff(serverTimeMillis - sinceBoot);
            current.setClientDiff(System.currentTimeMillis() - sinceBoot);
        }
    }
}
