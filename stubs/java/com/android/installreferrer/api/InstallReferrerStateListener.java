/*
 * Stand-in for the Play Install Referrer library (com.android.installreferrer:installreferrer), which
 * the AppsFlyer SDK calls when it starts and which the registry does not serve: the listener of the
 * connection to the Play Store's referrer service.
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
