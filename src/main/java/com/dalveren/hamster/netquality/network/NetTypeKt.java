/*
 * Classifies a NetworkInfo into the library's NetType. Disconnected networks give NONE, Wi-Fi
 * gives WIFI, mobile networks are classified by subtype through NetworkUtils, and anything else
 * gives UNKNOWN.
 */
package com.dalveren.hamster.netquality.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.hamster.netquality.status.NetType;
import com.dalveren.hamster.netquality.utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NetTypeKt {
    public static final NetType toNetType(NetworkInfo receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$toNetType");
        if (!receiver.isConnected()) {
            return NetType.NONE;
        } else {
            // Only the legacy TYPE_WIFI and TYPE_MOBILE constants are mapped; other connected
            // types, for example Ethernet, fall to UNKNOWN, which NetType.isMobile counts as
            // mobile.
            switch (receiver.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetworkUtils.toNetType(receiver.getSubtype());
                default:
                    return NetType.UNKNOWN;
            }
        }
    }
}
