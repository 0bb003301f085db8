package com.ixtefen.android.ocha.framework.service.push;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DataVersionType;
import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.Collections;

import rx.Observer;

/**
 * The push socket's listener. A data-version push (cmd 514, a batch of events whose command is
 * the DataVersionType id of the shop data changed on the server and whose version is its new
 * version) starts the data sync, which fetches what is newer than the copy here. A message
 * carrying a request (the server's commands for the app's log: upload it, switch it, debug mode)
 * is handed to the remote log service, and its outcome logged.
 */
public class PushService implements PushListener {

    /**
     * The batch of events (PushEventBatch) in the reply of a push.
     */
    static final int CMD_EVENT_BATCH = 514;

    private final RemoteLogService remoteLogService;
    private final DataVersionSyncJob syncJob;
    private final Gson gson;

    public PushService(RemoteLogService remoteLogService, DataVersionSyncJob syncJob, Gson gson) {
        this.remoteLogService = remoteLogService;
        this.syncJob = syncJob;
        this.gson = gson;
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        for (int command : message.cmd == CMD_EVENT_BATCH ? message.getCommands(gson) : Collections.<Integer>emptyList()) {
            DataVersionType type = DataVersionType.getById(command);
            if (type != null) {
                AppLog.logInfo("[push] %s changed to version %d, sync started", type,
                        message.commandVersions.get(command));
                // One sync covers every type of the batch; a new one replaces a sync still going.
                syncJob.executeReplacing(true);
                break;
            }
        }
        if (StringUtils.isEmpty(message.getRequest())) {
            return;
        }
        remoteLogService.sendLog(message.getRequest()).subscribe(new Observer<String>() {
            @Override
            public void onNext(String result) {
                AppLog.logInfo("[push] command: %s", result);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }
        });
    }
}
