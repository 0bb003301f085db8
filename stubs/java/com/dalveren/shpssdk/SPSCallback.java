// Stand-in for the device risk SDK's callback interface (com.dalveren.shpssdk), which is not
// available to this build; it declares what framework.security.Callback implements.
package com.dalveren.shpssdk;

public interface SPSCallback {
    void isReady(boolean ready);

    void onGetRiskTokenSuccess(String token);

    void onGetRiskTokenFail(int statusCode, String errorMessage);

    void onVerifyCertificationFail(String errorMessage);

    void spsLog(int level, String message);

    void pollResult(SPSType type);
}
