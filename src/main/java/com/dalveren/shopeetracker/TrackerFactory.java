package com.dalveren.shopeetracker;

import android.util.Base64;

import com.dalveren.shopeetracker.model.UserAction;

/**
 * Trackers for data that is not a user action.
 */
public final class TrackerFactory {
    private static final ApmsTracker APMS_TRACKER = new ApmsTracker();

    private TrackerFactory() {
    }

    public static ApmsTracker getApmsTracker() {
        return APMS_TRACKER;
    }

    /**
     * Sends encoded APM records with the user actions, as type 5 actions whose data is the record
     * in Base64.
     */
    public static final class ApmsTracker {
        ApmsTracker() {
        }

        public void track(byte[] record) {
            if (record == null || record.length == 0) {
                return;
            }
            UserAction.from(System.currentTimeMillis(), 5, Base64.encodeToString(record, Base64.NO_WRAP)).log();
        }
    }
}
