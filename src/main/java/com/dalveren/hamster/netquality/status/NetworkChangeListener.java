/*
 * Receives connectivity events for a specific Network: availability changes, combined state
 * updates carrying a NetworkInfo, capability changes and link property changes.
 */
package com.dalveren.hamster.netquality.status;

import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public interface NetworkChangeListener {
    void onAvailabilityChanged(Network network, boolean isAvailable);

    void onNetworkStateChanged(Network network, NetworkInfo info, boolean isAvailable);

    void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities);

    void onLinkPropertiesChanged(Network network, LinkProperties properties);
}
