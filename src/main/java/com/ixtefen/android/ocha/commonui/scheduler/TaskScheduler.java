/*
 * Schedules a one-shot run of a service class after a delay and cancels it again, choosing the
 * mechanism by API level. Below Android O, a PendingIntent for the service is set as an
 * elapsed-realtime wakeup alarm; from O on, a JobScheduler job keyed by the hash of the class's
 * simple name is enqueued with a work item. cancelTask rebuilds the same intent or id, so it
 * matches what scheduleTask created.
 */
package com.ixtefen.android.ocha.commonui.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.ixtefen.android.ocha.domain.util.AppLog;

/**
 * @Description Wrapper for AlarmManager/JobScheduler
 */
public class TaskScheduler {

    public static void scheduleTask(Context context, Class serviceClass, long delayInMillis) {
        String tag = serviceClass.getSimpleName();
        // Integer division: a 1500 ms delay logs as 1s, and anything under 1000 ms as 0s.
        AppLog.logDebug("scheduled " + tag + " in " + delayInMillis / 1000 + "s");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent;
            Intent i = new Intent(context, serviceClass);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same service
                // intent, so only the newest schedule can fire.
                pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            // Elapsed realtime keeps counting during sleep, and the wakeup type wakes the device
            // when the delay ends.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayInMillis, pendingIntent);
        } else {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The same class always maps to the same id, so a repeat enqueue joins that job; two
            // classes sharing a simple name would share an id.
            JobInfo.Builder builder = new JobInfo.Builder(tag.hashCode(), new ComponentName(context, serviceClass));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setMinimumLatency(delayInMillis);
            // The empty Intent is the only work item and carries no extras.
            scheduler.enqueue(builder.build(), new JobWorkItem(new Intent()));
        }
    }

    public static void cancelTask(Context context, Class serviceClass) {
        String tag = serviceClass.getSimpleName();
        AppLog.logDebug("canceled " + tag);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent;
            Intent intent = new Intent(context, serviceClass);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            // AlarmManager.cancel matches by intent equality, so the rebuilt intent for the same
            // class finds the alarm.
            alarmManager.cancel(pendingIntent);
        } else {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Uses the same hash-based id as the enqueue.
            jobScheduler.cancel(tag.hashCode());
        }
    }
}
