package com.ixtefen.android.ocha.framework.service.host.helper;

/**
 * A sync task raised by a device's request to the host (a cart or an order that changed).
 */
public final class ServerSyncTask extends SyncTask {

    public ServerSyncTask(TaskType type) {
        super(type);
    }

    public ServerSyncTask(TaskType type, Object payload) {
        super(type, payload);
    }
}
