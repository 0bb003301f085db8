// Stand-in for the device risk SDK (com.dalveren.shpssdk), which is not available to this build.
// It contacts no server: it is ready as soon as it is built and gives each install one random
// risk token, kept in the app's private preferences.
package com.dalveren.shpssdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SHPSSDK {
    private static volatile SHPSSDK instance;

    private final SPSCallback callback;

    private SHPSSDK(Builder builder) {
        this.callback = builder.callback;
    }

    /** Null until a Builder has built the SDK. */
    public static SHPSSDK getInstance() {
        return instance;
    }

    public String getRiskToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sps_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("risk_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("risk_token", token).apply();
        }
        return token;
    }

    /** Answers at once on the calling thread; the timeout is never reached. */
    public void getRiskTokenAsync(Context context, TokenCallback callback, long timeoutMillis) {
        String token = getRiskToken(context);
        callback.onToken(token);
        if (this.callback != null) {
            this.callback.onGetRiskTokenSuccess(token);
        }
    }

    public String getStatus() {
        return "ready";
    }

    public interface TokenCallback {
        void onToken(String riskToken);
    }

    public static final class Builder {
        private final Context context;
        private SPSCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder poll(boolean poll) {
            return this;
        }

        public Builder api(String url) {
            return this;
        }

        public Builder appId(int appId) {
            return this;
        }

        public Builder callback(SPSCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder toggle(boolean toggle) {
            return this;
        }

        public SHPSSDK build() {
            SHPSSDK sdk = new SHPSSDK(this);
            instance = sdk;
            if (callback != null) {
                callback.isReady(true);
            }
            return sdk;
        }
    }
}
