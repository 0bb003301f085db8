package com.ixtefen.android.ocha.framework.service.sync;

import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;

/**
 * Field setter that lets the logged-in graph hand the sync job to the receiver.
 */
public final class SyncReceiverInjector {

    public static void setSyncJob(SyncReceiver receiver, DataVersionSyncJob syncJob) {
        receiver.syncJob = syncJob;
    }
}
