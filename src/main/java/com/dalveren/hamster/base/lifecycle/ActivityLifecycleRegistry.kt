package com.dalveren.hamster.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registers itself once on the application and hands each activity callback to every listener,
 * in registration order.
 */
object ActivityLifecycleRegistry : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArrayList<ActivityLifecycleListener>()

    @Volatile
    private var application: Application? = null

    /** Called by the APM start-up; a second call for the same application does nothing. */
    fun init(app: Application) {
        synchronized(this) {
            if (application === app) return
            application?.unregisterActivityLifecycleCallbacks(this)
            application = app
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    /** A listener already registered is not added twice. */
    fun register(listener: ActivityLifecycleListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: ActivityLifecycleListener) {
        listeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        listeners.forEach { it.onActivityCreated(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        listeners.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        listeners.forEach { it.onActivityDestroyed(activity) }
    }
}
