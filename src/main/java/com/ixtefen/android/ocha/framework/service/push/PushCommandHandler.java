/*
 * Turns a push command string into a logging action and reports the outcome as a one-item
 * Observable of a short status word. The string is decoded twice with the shared Gson: first into
 * a LogUploadRequest, then its content into an ActionLogRequest, whose action selects the UPLOAD,
 * SWITCH or DEBUG branch. Decoding runs inside concatMap only once the result is subscribed, so a
 * JSON syntax error reaches the subscriber as onError rather than being thrown by sendLog.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.interactor.logging.model.ActionLogRequest;
import com.ixtefen.android.ocha.domain.interactor.logging.model.LogUploadRequest;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import rx.Observable;
import rx.functions.Func1;

public final class PushCommandHandler implements RemoteLogService {

    private final Gson gson;

    public PushCommandHandler(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Observable<String> sendLog(final String pushCommand) {

        // Each early return has its own word, so a subscriber can tell where parsing stopped:
        // "invalid push command" for null input, "null" when the outer JSON decodes to nothing,
        // "no action" when the content does.
        Observable concat = Observable.just(pushCommand).concatMap((Func1) ((Func1<String, Observable>) s -> {
            if (s == null) return Observable.just("invalid push command");

            LogUploadRequest command = gson.fromJson(s, LogUploadRequest.class);
            if (command == null) return Observable.just("null");

            AppLog.logDebug("=====Receive Push command for upload log file " + command + " ==== ");

            // content is itself a JSON string, hence this second decode.
            ActionLogRequest actionLogRequest = gson.fromJson(command.content, ActionLogRequest.class);
            if (actionLogRequest == null) return Observable.just("no action");


            // Action names are matched case-sensitively; a null action falls through to "Unknown".
            if ("UPLOAD".equals(actionLogRequest.action)) {
                String detail = actionLogRequest.detail;
                // Kotlin's split with limit 0 keeps every piece, empty ones too: "a,,b" gives [a,
                // , b], copied into a mutable ArrayList; a null detail passes null on.
                List list = detail != null ? StringsKt.split((CharSequence) detail, new String[]{","}, false, 0) : null;
                ArrayList arrayList = null;
                if (list != null) {
                    arrayList = new ArrayList();
                    arrayList.addAll((Collection) list);
                }
                FileLogger.Companion.sendLogSimple(actionLogRequest.time, false, command.token, command.shopId, command.deviceId, arrayList);
                AppLog.logDebug("=====Begin Execute Push command for upload log file time: " + actionLogRequest.time + "  token: " + command.token + " db: " + arrayList + " ==== ");
                return Observable.just("Upload");
            } else if ("SWITCH".equals(actionLogRequest.action)) {
                String detail = actionLogRequest.detail;
                // isOff is true only when detail is exactly "off"; the file log is switched off then.
                boolean isOff = detail == null ? false : detail.equals("off");
                FileLogger.Companion.setServiceEnabled(!isOff);
                AppLog.logDebug("=====Begin Execute Switch command for upload log file time: " + actionLogRequest.time + "  token: " + command.token + " isOff: " + isOff + " ==== ");
                // SWITCH answers with the same "Upload" word as the UPLOAD branch.
                return Observable.just("Upload");
            } else if ("DEBUG".equals(actionLogRequest.action)) {
                String detail = actionLogRequest.detail;
                // Only the exact detail "debug" turns debug on; any other value or null turns
                // AppLog, AppLogger and HostHelper debug off together.
                boolean isDebug = detail == null ? false : detail.equals("debug");
                AppLog.enabled = isDebug;
                AppLogger.INSTANCE.setSilent(!isDebug);
                HostHelper.setDebugMode(isDebug);
                AppLog.logDebug("=====End Execute Start DEBUG MODE command for all==== ");
                return Observable.just("Debug");
            } else {
                return Observable.just("Unknown");
            }

        }));

        return concat;
    }

}
