/*
 * Decides from a request's metrics whether it succeeded; RequestLogCache uses the answer to log
 * only failures.
 */
package com.dalveren.hamster.net.cache;

import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseValidator {

    // succeeded when there is no error, the HTTP status (if any) is 2xx and the return code (if any) is 0
    public static final boolean isSucceed(RequestMetrics metrics) {
        Intrinsics.checkNotNullParameter(metrics, "$this$isSucceed");

        boolean isErrorOk = metrics.getErrorCode() == 0;

        boolean isHttpResponseOk = false;

        // A status of zero or below counts as "no HTTP status" and passes. Example: 304 gives 200
        // <= 304 true but 300 > 304 false, so the request fails.
        if (metrics.getStatusCode() > 0) {
            int httpCode = metrics.getStatusCode();
            isHttpResponseOk = 200 <= httpCode  && 300 > httpCode;
        } else{
            isHttpResponseOk = true;
        }

        boolean isBusinessOk = false;

        // A missing return code passes, but any non-zero code fails even with HTTP 200, e.g.
        // return code 1.
        if (metrics.getReturnCode() != null) {
            Integer returnCode = (Integer)metrics.getReturnCode();
            if (returnCode != null && returnCode == 0) {
                isBusinessOk = true;
            } else {
                isBusinessOk = false;
            }
        } else {
            isBusinessOk = true;
        }
        return  isErrorOk && isHttpResponseOk && isBusinessOk;
    }

}
