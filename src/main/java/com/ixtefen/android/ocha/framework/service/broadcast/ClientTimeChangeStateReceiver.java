/*
 * When the broadcast arrives, logs the clock change and, if automatic time checking is enabled,
 * stores a fresh wall-clock offset in TimeCalibration.
 */
package com.ixtefen.android.ocha.framework.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.TimeCalibration;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

public class ClientTimeChangeStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logInfo("Client time has been changed");

        if (TimeUtils.autoCheck.isEnabled()) {
            // Wall-clock time minus time since boot gives the clock reading at boot, e.g.
            // 1,000,000 − 400,000 = 600,000 ms; this changes only when the clock itself is
            // changed.
            long clientDiff = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            TimeCalibration.Companion.get(context).setClientDiff(clientDiff);
        }
    }
}
