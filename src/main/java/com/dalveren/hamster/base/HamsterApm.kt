package com.dalveren.hamster.base

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dalveren.hamster.base.apm.api.config.LeakConfig
import com.dalveren.hamster.base.apm.api.config.StorageConfig
import com.dalveren.hamster.base.apm.api.config.base.FrameTiming
import com.dalveren.hamster.base.apm.api.device.DeviceInfo
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleMonitor
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * State that every hamster module shares: the application, the settings, the device parameters
 * and whether the app is in the foreground. The application must be set before any module reads
 * the context.
 */
object HamsterApm {
    @JvmStatic
    val sdkVersion: String = "1.0.0"

    private val startedActivities = AtomicInteger()

    @JvmStatic
    lateinit var application: Application
        private set

    @JvmStatic
    val context: Context
        get() = application

    @JvmStatic
    var config: Config = Config()

    @JvmStatic
    lateinit var params: DeviceInfo

    @JvmStatic
    var enabled: Boolean = true

    @JvmStatic
    var isDebug: Boolean = false

    private val frameMonitor = FrameMonitor()

    /**
     * Sets the application once and starts counting its visible activities.
     */
    @JvmStatic
    fun init(app: Application) {
        synchronized(this) {
            if (this::application.isInitialized) {
                return
            }
            application = app
        }
        ActivityLifecycleRegistry.init(app)
        ActivityLifecycleRegistry.register(object : ActivityLifecycleMonitor() {
            override fun onActivityStarted(activity: Activity) {
                startedActivities.incrementAndGet()
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities.decrementAndGet()
            }
        })
    }

    @JvmStatic
    fun isAppForeground(): Boolean = startedActivities.get() > 0

    @JvmStatic
    fun frameMonitor(): FrameMonitor = frameMonitor

    class Config {
        var appId: String? = null
        var versionName: String? = null
        var storageConfig: StorageConfig = StorageConfig()
        var memory: LeakConfig = LeakConfig()
    }

    /**
     * The report sampling settings, read as frame timings: the overall one and one for each task
     * name. A missing one lets the report go out.
     */
    class FrameMonitor {
        @Volatile
        var overall: FrameTiming? = null
        private val samples = ConcurrentHashMap<String, FrameTiming>()

        fun overallTiming(): FrameTiming? = overall

        fun taskSamples(): MutableMap<String, FrameTiming> = samples
    }
}
