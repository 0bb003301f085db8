/*
 * Turns connectivity events into a cached NetType and, after debouncing, tells registered
 * StateListeners to start, refresh or stop monitoring. Events arrive through statusListener, which
 * fills in missing NetworkInfo and calls updateNetState. That method swaps the cached type under a
 * lock. On a real change it also clears per-network state and schedules a delivery on the main
 * thread. register() hooks the listener into the observer, and getNetType() also triggers
 * refreshes on demand.
 */
package com.dalveren.hamster.netquality.status

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.dalveren.hamster.netquality.NetQualityConfig
import com.dalveren.hamster.netquality.log.NetLogger
import com.dalveren.hamster.netquality.network.fetchInfo
import com.dalveren.hamster.netquality.network.NetTypeKt
import com.dalveren.hamster.netquality.recorder.NetRequestRecorder
import com.dalveren.hamster.netquality.utils.NetworkUtils
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetStatusManager(
    private val netStatusObserver: NetworkStatusObserver,
    private val requestRecorder: NetRequestRecorder
) {

    companion object {

        private const val TAG = "NetworkObserver"
    }

    /**
     * Copy-on-write, so callbacks can be added while deliverNetChangedEvent iterates; adding the
     * same callback twice has no effect.
     */
    private val callbacks: MutableSet<StateListener> = CopyOnWriteArraySet()

    // newest msg index
    private val refreshCounter = AtomicInteger(0)

    // current network information
    @Volatile
    private var currentNetType: NetType = NetType.INIT
    @Volatile
    private var firstTime = true
    @Volatile
    private var currentInfo: NetworkInfo? = null
    @Volatile
    private var lastRefreshTime = 0L

    fun register() {
        netStatusObserver.addListener(statusListener)
    }

    fun addCallback(callback: StateListener) {
        this.callbacks.add(callback)
    }

    /**
     * On the first call the type is read synchronously on the caller's thread. After that the
     * cached value is returned at once and a throttled background refresh is queued, so the result
     * may lag one refresh behind.
     */
    fun getNetType(): NetType {
        if (currentNetType == NetType.INIT) {
            updateNetState()
        } else {
            refreshNetStateAsync()
        }
        return currentNetType
    }

    /**
     * 给observer定制的Listener
     */
    private val statusListener = object :
        NetworkChangeListener {
        // Events from the default-network callback carry a Network but no NetworkInfo, so the info
        // is looked up here; broadcast events already carry it. If the lookup yields null, the
        // type becomes NONE.
        override fun onNetworkStateChanged(network: Network?, info: NetworkInfo?, connected: Boolean) {
            val tmpInfo = if (info == null && network != null) {
                network.fetchInfo()
            } else {
                info
            }
            updateNetState(tmpInfo)
        }

        override fun onAvailabilityChanged(network: Network, blocked: Boolean) {
            this@NetStatusManager.blocked = blocked
        }

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            this@NetStatusManager.capabilities = capabilities
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            this@NetStatusManager.linkProperties = linkProperties
        }
    }

    private fun updateNetState(info: NetworkInfo? = NetworkUtils.getNetworkInfo()) {
        if (firstTime && (info?.isConnected) == true) {
            NetLogger.INSTANCE.logInfo(TAG, "connected first time")
            firstTime = false
        }

        // A null info maps to NONE. Leaving INIT is never reported as a change, so the first
        // resolved type only seeds the cache.
        val newNetType = info?.let { NetTypeKt.toNetType(it) } ?: NetType.NONE
        val lastNetType = synchronized(this) {
            val last = currentNetType
            currentInfo = info
            currentNetType = newNetType
            last
        }
        // net status changed
        if (newNetType != lastNetType && lastNetType != NetType.INIT) {
            NetLogger.INSTANCE.logInfo(
                TAG,
                "[netStateChanged] from ${lastNetType.info} to ${newNetType.info}"
            )
            clearNetworkState()
            // Each change bumps the counter, and the coroutine delivers only if no newer change
            // arrived during the wait. For example, WIFI to NONE takes index 3 and NONE to MOBILE
            // within a second takes 4, so the index-3 job logs and skips and only the final type
            // is delivered. The one-second wait is skipped until a connected state has been seen.
            val msgIndex = refreshCounter.incrementAndGet()
            GlobalScope.launch(Dispatchers.Main) {
                if (!firstTime) {
                    delay(1000L)
                }
                if (refreshCounter.get() == msgIndex) {
                    deliverNetChangedEvent()
                } else {
                    NetLogger.INSTANCE.logInfo(
                        TAG,
                        "[handleMessage] ignore by diff [${refreshCounter}:$msgIndex]"
                    )
                }
            }
        }
    }

    /**
     * Link properties, capabilities and the blocked flag describe the previous network, so they
     * are dropped on a type change and the request recorder is reset with them.
     */
    private fun clearNetworkState() {
        linkProperties = null
        capabilities = null
        blocked = false
        requestRecorder.reset()
    }

    private var linkProperties: LinkProperties? = null
    private var capabilities: NetworkCapabilities? = null
    private var blocked = false

    private fun refreshNetStateAsync() {
        GlobalScope.launch(NetQualityConfig.ioDispatcher) {
            val nowTime = System.currentTimeMillis()
            // After the first connection, refreshes are throttled to one per 5000 ms;
            // lastRefreshTime advances only when a refresh actually runs.
            if (!firstTime && (nowTime - lastRefreshTime) < 5000L) {
                return@launch
            }
            lastRefreshTime = nowTime
            updateNetState()
        }
    }

    /**
     * 网络状态发生变化
     */
    private fun deliverNetChangedEvent() {
        // Reads the type at delivery time rather than the one that triggered the event. No network
        // starts monitoring, Wi-Fi refreshes, and any other available type stops monitoring.
        val netType = currentNetType
        NetLogger.INSTANCE.logInfo(TAG, "[deliverNetChangedEvent] ${netType.info}")
        if (!netType.available()) {
            callbacks.forEach { callback ->
                callback.startMonitoring()
            }
            return
        }
        if (netType.isWifi()) {
            callbacks.forEach { callback ->
                callback.refresh()
            }
        } else {
            callbacks.forEach { callback ->
                callback.stopMonitoring()
            }
        }
    }
}
