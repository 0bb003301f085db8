/*
 * Watches the device's connectivity and fans each change out to registered NetworkChangeListeners.
 * register() picks one source by API level. From Nougat on, a default-network callback forwards
 * availability, loss, blocking, capabilities and link properties. Below Nougat, a
 * CONNECTIVITY_ACTION broadcast receiver forwards only a state change with the current
 * NetworkInfo. Listeners added after an event has fired do not receive it.
 */
package com.dalveren.hamster.netquality.status

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.dalveren.hamster.netquality.NetQualityConfig
import com.dalveren.hamster.netquality.log.NetLogger
import com.dalveren.hamster.netquality.utils.NetworkUtils
import com.dalveren.hamster.netquality.utils.LazyKt.lazyFast
import java.util.concurrent.CopyOnWriteArraySet

class NetworkStatusObserver {

    companion object {

        private const val TAG = "NetworkStatusObserver"
    }

    /**
     * Created on first use from the application context, not from the context passed to register.
     */
    private val connectivityManager: ConnectivityManager by lazyFast {
        NetQualityConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
    }

    /**
     * Only one of these two is ever set, matching the branch register() took; reading the other
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mNetworkCallback: NetworkCallbackImpl
    private lateinit var mNetworkStatusReceiver: ConnectivityReceiver

    /**
     * Copy-on-write, so callback threads can iterate while listeners are being added.
     */
    private val listeners: MutableSet<NetworkChangeListener> = CopyOnWriteArraySet()

    fun register(context: Context) {
        if (!supportsNetworkCallback()) {
            registerReceiver(context)
        } else {
            registerNetworkCallback()
        }

    }

    private fun registerNetworkCallback() {
        mNetworkCallback = NetworkCallbackImpl()
        // Tracks the system default network, so events describe whichever network the device
        // currently routes through.
        obtainConnectivityManager().registerDefaultNetworkCallback(mNetworkCallback)
    }

    @Suppress("DEPRECATION")
    private fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetworkStatusReceiver = ConnectivityReceiver()
        // Registered on the context passed in; the CONNECTIVITY_ACTION broadcast is deprecated,
        // hence the suppression.
        context.registerReceiver(mNetworkStatusReceiver, intentFilter)
    }

    private fun supportsNetworkCallback(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    private fun obtainConnectivityManager(): ConnectivityManager {
        return connectivityManager
    }

    fun addListener(cb: NetworkChangeListener) {
        listeners.add(cb)
    }

    @Suppress("DEPRECATION")
    private inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NetworkUtils.getNetworkInfo()
            // Broadcasts carry no Network object, so null is forwarded and connectivity comes from
            // the current NetworkInfo; a null info counts as disconnected.
            val ni = NetworkUtils.getNetworkInfo()
            val isConnected = ni?.isConnected == true
            listeners.forEach {
                it.onNetworkStateChanged(null, ni, isConnected)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            listeners.forEach {
                // No NetworkInfo is passed here; NetStatusManager looks it up from the Network
                // itself.
                it.onNetworkStateChanged(network, null, true)
            }
            NetLogger.INSTANCE.logDebug(TAG, "[onAvailable]")
            return
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            NetLogger.INSTANCE.logDebug(TAG, "[onLost]")
            listeners.forEach {
                it.onNetworkStateChanged(network, null, false)
            }
            return
        }

        /**
         * Only logged; listeners are not told.
         */
        override fun onUnavailable() {
            super.onUnavailable()
            NetLogger.INSTANCE.logDebug(TAG, "[onUnavailable]")
        }

        /**
         * Blocked status goes out through onAvailabilityChanged, separately from the connected
         * flag.
         */
        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            NetLogger.INSTANCE.logDebug(TAG, "[onBlockedStatusChanged] $blocked")
            listeners.forEach {
                it.onAvailabilityChanged(network, blocked)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            NetLogger.INSTANCE.logDebug(TAG, "[onCapabilitiesChanged] $networkCapabilities")
            listeners.forEach {
                it.onCapabilitiesChanged(network, networkCapabilities)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            NetLogger.INSTANCE.logDebug(TAG, "[onLinkPropertiesChanged]")
            listeners.forEach {
                it.onLinkPropertiesChanged(network, linkProperties)
            }
        }
    }
}
