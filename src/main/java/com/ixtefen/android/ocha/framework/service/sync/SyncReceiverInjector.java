package com.ixtefen.android.ocha.framework.service.sync;

import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase;

/**
 * Field setter that lets the logged-in graph hand the sync job and the config sync to the receiver.
 */
public final class SyncReceiverInjector {

    public static void setSyncJob(SyncReceiver receiver, DataVersionSyncJob syncJob) {
        receiver.syncJob = syncJob;
    }

    public static void setConfigSync(SyncReceiver receiver, ConfigSyncUseCase configSync) {
        receiver.configSync = configSync;
    }
}
