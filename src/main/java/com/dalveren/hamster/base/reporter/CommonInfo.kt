/*
 * Gathers device, network, app-version and location details into the single shared DeviceInfo held
 * in monitor. init must run first: it builds three snapshot objects from DeviceSnapshotFactory
 * into the lateinit fields, then fills monitor through refresh. refresh reads those snapshots,
 * Build constants, system services, stored preferences and package info. The private computed
 * properties are evaluated again on every read and give an empty string, 0 or null when a
 * permission, provider or lookup is unavailable. refresh also stores the current version in
 * preferences to set the fresh-install and first-launch flags, and it registers a listener that
 * later overwrites networkStatus.
 */
package com.dalveren.hamster.base.reporter

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.dalveren.e.DeviceSnapshotFactory
import com.dalveren.e.a.a.HardwareInfo
import com.dalveren.e.a.a.DeviceNetworkInfo
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.apm.api.info.DeviceInfo
import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.extension.FastLazyKt.fastLazy
import com.dalveren.hamster.base.json.JsonKt
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.system.PermissionUtils
import com.dalveren.hamster.base.system.SystemUtil
import com.dalveren.hamster.base.system.prefs.SpHelper
import com.dalveren.hamster.base.system.SystemInfo
import com.dalveren.hamster.netquality.NetQualityManager
import com.dalveren.hamster.netquality.status.StateListener
import com.dalveren.hamster.netquality.utils.NetworkUtils
import java.util.Locale

object CommonInfo {
    /**
     * Shared result object that refresh fills in place, so its fields hold real values only after
     * init has run.
     */
    val monitor: DeviceInfo = DeviceInfo()

    /**
     * HamsterApm.context is read on first use, not when the object is created.
     */
    private val contextLazy = fastLazy { HamsterApm.context }
    private val context: Context
        get() = contextLazy.value

    /**
     * These three are assigned only in init, and reading any of them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var highFrequencyInfo: HardwareInfo
    lateinit var middleFrequencyInfo: DeviceNetworkInfo
    lateinit var lowFrequencyInfo: com.dalveren.e.a.a.DeviceInfo

    /**
     * Uses the configured versionName as it is. Otherwise it reads the package's versionName and
     * passes it through stripVersionSuffix. A failed lookup is logged, and it or a null name gives
     * "".
     */
    private val appVersion: String
        get() = HamsterApm.config.versionName ?: try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            HamsterLog.INSTANCE.error("CommonInfoMonitor", "Exception when fetching package info")
            null
        }?.let { it.versionName?.let { name -> stripVersionSuffix(name) } } ?: ""

    /**
     * Maps the tracker's network type to a code: mobile gives 1, wifi gives 2 and anything else
     * gives 0. Mobile is checked first.
     */
    private val netType: Int
        get() = NetQualityManager.instance.statusTracker().getNetType().let { type ->
            when {
                type.isMobile() -> 1
                type.isWifi() -> 2 // WIFI = 2
                else -> 0 // UNKNOWN = 0
            }
        }

    /**
     * Keeps the text before the first "@", then replaces every ".0" with ".". For example,
     * "2.05.1@rc" becomes "2.05.1" and then "2.5.1". With no "@", split returns the whole string.
     */
    private fun stripVersionSuffix(version: String): String {
        return version.split("@")[0].replace(".0", ".")
    }

    /**
     * Brand and model have spaces turned into underscores and are lowercased, so "Pixel 7" becomes
     * "pixel_7". The manufacturer is kept unchanged.
     */
    private fun buildDeviceInfo(): String {
        return "Brand/${Build.BRAND.replace(" ", "_").lowercase(
            Locale.getDefault())} Model/${Build.MODEL.replace(
            " ",
            "_"
        ).lowercase(Locale.getDefault())} OSVer/${Build.VERSION.SDK_INT} Manufacturer/${Build.MANUFACTURER}"
    }

    private val networkOperator2: String
        @SuppressLint("MissingPermission")
        get() {
            // Without READ_PHONE_STATE it returns "" after a warning and never touches
            // TelephonyManager. Exceptions from the service also give "".
            if (!PermissionUtils.hasPhoneStatePermission(context)) {
                HamsterLog.INSTANCE.warn("CommonInfoMonitor", "Permission READ_PHONE_STATE is not granted")
                return ""
            }
            return try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
            } catch (e: Exception) {
                HamsterLog.INSTANCE.logThrowable("CommonInfoMonitor", e)
                ""
            }
        }

    private val lastLocation: Location?
        @SuppressLint("MissingPermission")
        get() {
            val locationManager = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            // Uses the GPS last fix when fine permission is granted and GPS is enabled. Otherwise
            // it uses the network provider's last fix when coarse permission is granted and that
            // provider is enabled. Otherwise it returns null. The last known fix can itself be
            // null.
            if (!(PermissionUtils.hasFineLocationPermission(context) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)))
                return if (!(PermissionUtils.hasCoarseLocationPermission(context) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
                    null
                else
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }

    fun init() {
        // Each call to init builds new snapshots, replaces the three fields and refills monitor.
        DeviceSnapshotFactory(HamsterApm.context).let {
            highFrequencyInfo = it.createHardwareInfo()
            middleFrequencyInfo = it.createNetworkInfo()
            lowFrequencyInfo = it.createDeviceInfo()
        }
        refresh(monitor)
    }

    @SuppressLint("MissingPermission")
    private fun refresh(monitor: DeviceInfo) {
        // Start time for the duration printed in the debug log at the end.
        val st = SystemClock.uptimeMillis()
        val highFrequencyInfo: HardwareInfo = this.highFrequencyInfo
        val middleFrequencyInfo: DeviceNetworkInfo = this.middleFrequencyInfo
        val lowFrequencyInfo: com.dalveren.e.a.a.DeviceInfo = this.lowFrequencyInfo
        monitor.apply {
            applicationId = context.packageName
            apmSdkVersion = HamsterApm.sdkVersion
            deviceType = Build.VERSION.SDK_INT.toString()
            osVersion = buildDeviceInfo()
            networkStatus = this@CommonInfo.netType
            carrierProviderName = middleFrequencyInfo.carrierName
            carrierProviderCode = networkOperator2
            totalStorageMB = lowFrequencyInfo.totalMemoryMb
            setAvailableStorageMB(highFrequencyInfo.memoryMb)
            screenWidthPx = lowFrequencyInfo.cpuCores
            screenHeightPx = lowFrequencyInfo.cpuFreq
            screenDensity = context.resources.displayMetrics.density.toDouble()
            timeZone = middleFrequencyInfo.networkType
            region = Locale.getDefault().country
            totalMemoryKB = lowFrequencyInfo.freeMemoryKb
            // With no location, latitude and longitude keep whatever values monitor already had.
            lastLocation?.also {
                latitude = it.latitude
                longitude = it.longitude
            }
            appVersion = this@CommonInfo.appVersion
            // A missing or empty stored value marks a fresh install. For example, with stored
            // "1.2.0" and current "1.3.0", fresh is false and first launch is true. "1.3.0" is
            // then stored, so the next launch sees no change.
            val lastVersion = SpHelper.instance.getString("app_version", "")
            isFreshInstallation = lastVersion == null || lastVersion.isEmpty()
            isFirstLaunch = isFreshInstallation || lastVersion != appVersion
            if (isFirstLaunch) {
                SpHelper.instance.putString("app_version", appVersion).apply()
            }
            // Keep networkStatus in sync with later connectivity changes
            NetQualityManager.instance.statusTracker().addCallback(object : StateListener {
                // Each refresh adds one more listener to the tracker, and none is removed here.
                // Tracker callbacks then write 0, 1 or 2 over the value taken from netType.
                override fun startMonitoring() {
                    networkStatus = 0
                }
                override fun stopMonitoring() {
                    networkStatus = 1
                }
                override fun refresh() {
                    networkStatus = 2
                }
            })
            // A null SIM operator name is stored as "".
            operator = NetworkUtils.getSimOperatorName(context) ?: ""
            val application: Application = HamsterApm.application
            // This lookup is not caught, so a failure here ends refresh and propagates out of
            // init. The fields after it are then left unset.
            val packageInfo = application.packageManager.getPackageInfo(
                application.packageName,
                0
            )
            appInstallDate = packageInfo.firstInstallTime
            lastAppUpdateDate = packageInfo.lastUpdateTime
            totalMemoryKB = SystemInfo.totalMemoryKb()
            osKernelVersion = SystemUtil.getKernelVersion()
        }
        // Serializing monitor to JSON happens only when the log level allows DEBUG, so other
        // levels avoid that cost.
        if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.value) {
            HamsterLog.INSTANCE.logger.debug("CommonInfoMonitor", "[refresh] by ${SystemClock.uptimeMillis() - st}, content: ${JsonKt.toPrintJson(monitor)}")
        }
    }
}
