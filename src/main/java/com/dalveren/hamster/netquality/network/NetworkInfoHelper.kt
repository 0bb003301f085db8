/*
 * Returns the legacy NetworkInfo for a Network through ConnectivityManager, but only on Lollipop
 * and later and only once ACCESS_NETWORK_STATE is granted; otherwise the extension yields null.
 */
package com.dalveren.hamster.netquality.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalveren.hamster.netquality.NetQualityConfig

/**
 * Caches only a granted result: once true it is never checked again, while a denial is queried
 * again on every call.
 */
private var permissionGranted: Boolean = false

private val supportsNetworkInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

private fun hasNetworkStatePermission(): Boolean {
    if (!permissionGranted) {
        permissionGranted = ContextCompat.checkSelfPermission(
            NetQualityConfig.appContext,
            android.Manifest.permission.ACCESS_NETWORK_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }
    return permissionGranted
}

fun Network.fetchInfo(): NetworkInfo? {
    val cm = NetQualityConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
    return if (supportsNetworkInfo && hasNetworkStatePermission()) {
        cm.getNetworkInfo(this)
    } else null
}
