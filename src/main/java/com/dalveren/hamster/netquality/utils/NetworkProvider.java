/*
 * Finds the network the app should currently use, through the ConnectivityManager of the
 * application context held by NetQualityConfig. On API 23 and later it first asks for the active
 * network; otherwise, or if that yields nothing, it returns the first network reporting itself
 * available. It returns null when no manager is obtained, no network list is returned, or no
 * network is available.
 */
package com.dalveren.hamster.netquality.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalveren.hamster.netquality.NetQualityConfig;

public final class NetworkProvider {
    public static final NetworkProvider INSTANCE;

    private NetworkProvider() {
    }

    static {
        NetworkProvider instance = new NetworkProvider();
        INSTANCE = instance;
    }

    public final Network getCurrentNetwork() {
        Context context = NetQualityConfig.instance.getAppContext();
        Object service = context.getSystemService("connectivity");
        // A safe cast: a missing service or one of another type yields null instead of a
        // ClassCastException, and the method then returns null.
        ConnectivityManager cm = (ConnectivityManager)(service instanceof ConnectivityManager?service:null);
        if(cm != null) {
            // getActiveNetwork exists only from API 23, so older devices go straight to the scan.
            if(Build.VERSION.SDK_INT >= 23) {
                Network network;
                try {
                    network = cm.getActiveNetwork();
                } catch (Exception e) {
                    network = null;
                }

                if(network != null) {
                    return network;
                }
            }

            // Without an active network, fall back to the first available one.
            Network[] allNetworks = cm.getAllNetworks();
            if(allNetworks == null) {
                return null;
            }

            // Order follows getAllNetworks, so when several are available the first one listed
            // wins.
            for(Network network : allNetworks) {
                NetworkInfo info = cm.getNetworkInfo(network);
                if(info != null && info.isAvailable()) {
                    return network;
                }
            }
        }

        return null;
    }
}
