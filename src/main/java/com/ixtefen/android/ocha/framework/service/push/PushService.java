package com.ixtefen.android.ocha.framework.service.push;

import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observer;

/**
 * The push socket's listener: a message carrying a request (the server's commands for the app's
 * log: upload it, switch it, debug mode) is handed to the remote log service, and its outcome
 * logged.
 */
public class PushService implements PushListener {

    private final RemoteLogService remoteLogService;

    public PushService(RemoteLogService remoteLogService) {
        this.remoteLogService = remoteLogService;
    }

    @Override
    public void onPushMessage(PushMessage message) {
        if (message == null || StringUtils.isEmpty(message.getRequest())) {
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
