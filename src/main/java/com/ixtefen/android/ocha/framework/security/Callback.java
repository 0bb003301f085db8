/*
 * Receives the security SDK's callbacks and writes them into SecuritySDK's static state: the
 * readiness flag and the last failure message. SDK log lines are forwarded to level-based logging.
 * A successful token clears the stored failure and goes to validation, which only logs. The
 * constructor is package-private, so instances come from this package, as in SecuritySDK.buildSdk.
 */
package com.ixtefen.android.ocha.framework.security;

import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSType;

public final class Callback implements SPSCallback {
    Callback() {
    }

    @Override
    public void isReady(boolean ready) {
        AppLogger.INSTANCE.info("SPS#SecuritySDK", "[isReady] " + ready);
        SecuritySDK.setReady(ready);
    }

    @Override
    public void onGetRiskTokenSuccess(String token) {
        // Cleared before validation, so a later blank-token warning does not report an earlier
        // failure as its message.
        SecuritySDK.setStatusMessage(null);
        AppLogger.INSTANCE.info("SPS#SecuritySDK", "[onGetRiskTokenSuccess] " + token);
        SecuritySDK.forwardValidate(SecuritySDK.INSTANCE, token);
    }

    @Override
    public void onGetRiskTokenFail(int statusCode, String errorMessage) {
        String message = "get fail: code=" + statusCode + " error=" + errorMessage;
        // Kept until the next success, so validateFingerPrint can include it when a token comes
        // back blank.
        SecuritySDK.setStatusMessage(message);
        AppLogger.INSTANCE.error("SPS#SecuritySDK", "[onGetRiskTokenFail] " + message);
    }

    @Override
    public void onVerifyCertificationFail(String errorMessage) {
        String message = "cert fail: error=" + errorMessage;
        SecuritySDK.setStatusMessage(message);
        AppLogger.INSTANCE.error("SPS#SecuritySDK", "[onVerifyCertificationFail] " + message);
    }

    @Override
    public void spsLog(int level, String message) {
        // The numeric level is mapped to AppLogger calls in logByLevel.
        SecuritySDK.forwardLog(SecuritySDK.INSTANCE, level, message);
    }

    @Override
    public void pollResult(SPSType type) {
    }
}
