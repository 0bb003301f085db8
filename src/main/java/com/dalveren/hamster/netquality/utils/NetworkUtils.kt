/*
 * Finds the NetworkInfo for the current connection and maps telephony network-type codes to
 * generation buckets. getNetworkInfo prefers the network tracked by NetworkProvider and falls back
 * to the deprecated active-network lookup; toNetType is a pure mapping with no shared state.
 */
package com.dalveren.hamster.netquality.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.dalveren.hamster.netquality.NetQualityConfig
import com.dalveren.hamster.netquality.status.NetType

internal object NetworkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getSimOperatorName(context: Context): String? {
        // The cast is to a nullable type, so a missing telephony service gives null instead of
        // throwing.
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simOperatorName
    }


    @JvmStatic
    fun getNetworkInfo(context: Context = NetQualityConfig.instance.appContext): NetworkInfo? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Network handles and getNetworkInfo(Network) need API 21, so older devices go straight to
        // the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val currentNetwork = NetworkProvider.INSTANCE.currentNetwork
            currentNetwork?.let {
                // If no network is tracked, or the manager has no info for it, control falls
                // through to the fallback instead of returning null.
                connectivityManager.getNetworkInfo(it)?.let { networkInfo ->
                    return networkInfo
                }
            }
        }
        // Any exception from the lookup is swallowed, so null means either no connection or a
        // failed query.
        return try {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
    }


    @JvmStatic
    fun toNetType(networkType: Int): NetType {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM ->
                NetType.M_2G

            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                NetType.M_3G

            // IWLAN is counted as 4G here together with LTE.
            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_IWLAN ->
                NetType.M_4G

            TelephonyManager.NETWORK_TYPE_NR ->
                NetType.M_5G

            else -> {
                // Codes not listed, such as NETWORK_TYPE_UNKNOWN, map to UNKNOWN.
                NetType.UNKNOWN
            }
        }
    }
}
