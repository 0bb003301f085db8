/*
 * Turns an IOException into error fields on a RequestMetrics record: the message, the cause's
 * message and a numeric code picked by exception type. NetEventListener calls fillErrorInfo from
 * callFailed.
 */
package com.renbelia.android.okhttp3.error;

import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

public final class ErrorClassifier {
    public static final ErrorClassifier INSTANCE = new ErrorClassifier();

    private ErrorClassifier() {
    }

    public static final void fillErrorInfo(IOException exception, RequestMetrics netInfo) {
        netInfo.setErrorMsg(exception.getMessage());
        Throwable cause = exception.getCause();
        // The cause message stays null when the exception has no cause.
        netInfo.setErrorCause(cause != null ? cause.getMessage() : null);
        netInfo.setErrorCode(INSTANCE.getErrorCode(exception));
    }

    public final boolean isNetworkError(Exception e) {
        // Only connection, routing, socket, timeout, DNS and TLS failures count. Subclasses of
        // SocketException and SSLException match as well.
        return e instanceof ConnectException || e instanceof NoRouteToHostException || e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof SSLException;
    }

    private final int getErrorCode(Exception e) {
        // Checks run from most specific to most general, which matters because several types
        // subclass others. BindException, ConnectException, NoRouteToHostException and
        // PortUnreachableException are all SocketExceptions, and the three named SSL exceptions
        // are SSLExceptions. For example, a BindException yields 17 rather than the 6 of
        // SocketException, and any unlisted exception yields 16.
        return e instanceof BindException ? 17 : (e instanceof ConnectException ? 1 : (e instanceof NoRouteToHostException ? 3 : (e instanceof PortUnreachableException ? 4 : (e instanceof SocketException ? 6 : (e instanceof HttpRetryException ? 2 : (e instanceof ProtocolException ? 5 : (e instanceof SocketTimeoutException ? 7 : (e instanceof UnknownHostException ? 8 : (e instanceof UnknownServiceException ? 9 : (e instanceof ConnectionShutdownException ? 14 : (e instanceof StreamResetException ? 15 : (e instanceof SSLHandshakeException ? 11 : (e instanceof SSLKeyException ? 13 : (e instanceof SSLProtocolException ? 12 : (e instanceof SSLException ? 10 : 16)))))))))))))));
    }
}
