package com.ixtefen.android.ocha.framework.service.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

/**
 * Starts the data sync of the logged-in shop (DataVersionSyncJob: pull what the server has in a
 * newer version, push what changed here; ConfigSyncUseCase: the client config and the shared lists
 * it carries). OchaApp creates it at start-up, the logged-in graph injects the jobs at login, and
 * it is registered for connectivity changes so that the sync runs
 * again whenever the network comes back. An intent with the boolean extra "force" (sent right
 * after login) restarts a stopped receiver and syncs at once.
 */
public class SyncReceiver extends BroadcastReceiver {

    /**
     * Set by the logged-in graph; until then nothing can be synced.
     */
    DataVersionSyncJob syncJob;
    /**
     * Set with the sync job: the client config (shared lists such as the locations), asked for in
     * the language set here.
     */
    ConfigSyncUseCase configSync;

    private boolean stopped;
    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Lets connectivity changes start the sync again.
     */
    public void start() {
        stopped = false;
    }

    /**
     * Cancels a running sync; connectivity changes are ignored until start or a forced receive.
     */
    public void stop() {
        stopped = true;
        if (syncJob != null) {
            syncJob.cancel();
            configSync.cancel();
        }
    }

    /**
     * Cancels a running sync, for the graph of another user to take over; the receiver stays
     * started.
     */
    public void reset() {
        if (syncJob != null) {
            syncJob.cancel();
            configSync.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean force = intent != null && intent.getBooleanExtra("force", false);
        if (force) {
            stopped = false;
        }
        if (stopped || syncJob == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            AppLog.logInfo("[sync] no network, sync waits for the connection");
            return;
        }
        AppLog.logInfo("[sync] sync started%s (language %s)", force ? " after login" : "", language);
        // A new run replaces one still going, so a burst of connectivity broadcasts syncs once.
        syncJob.executeReplacing(true);
        configSync.setLanguage(language);
        configSync.executeReplacing(true);
    }
}
