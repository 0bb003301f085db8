/*
 * Service that owns the standby overlay on the secondary display. onCreate looks up a presentation
 * display and builds a language-switched window context for it. A START intent adds a
 * StandByAdView through that display's WindowManager, and a STOP intent removes it and stops the
 * service. Bound clients get the instance through LocalBinder and can show or hide the ad image or
 * call refreshDisplay, which binds a display and adds the view when none was found at creation.
 * The companion's isRunning flag is shared by all instances.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.Display
import android.view.WindowManager
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.framework.utils.AppLogger
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.view.dualscreen.DualScreenHelper

class DualScreenStandByService : Service() {

    companion object {
        /**
         * Inside the service only onTaskRemoved and onDestroy write it, both setting false;
         * setRunning lets other code set any value.
         */
        private var isRunning = false
        fun setRunning(running: Boolean) {
            isRunning = running
        }

        fun isRunning(): Boolean = isRunning
    }

    /**
     * Null when no presentation display existed at creation; refreshDisplay can fill it in later.
     */
    private var display: Display? = null
    private var displayContext: Context? = null
    private val binder = LocalBinder()
    /**
     * The view currently added to the window; null before START and after removal.
     */
    private var standByView: DualScreenStandByView? = null

    override fun onCreate() {
        super.onCreate()
        display = DualScreenHelper.getAvailableDisplay()
        display?.let {
            bindDisplayContext(it)
        }
    }

    /**
     * Passes the display's window context and the app's current language to
     * CommonUtils.switchLanguageContext and keeps the result; this happens only when a display is
     * bound.
     */
    private fun bindDisplayContext(it: Display) {
        displayContext = CommonUtils.switchLanguageContext(
            DualScreenHelper.createWindowContext(it),
            OchaApp.getInstance().getLanguage()
        )
    }

    /**
     * Does nothing without a display or context. The context's WindowManager is the one
     * DisplayWindowContext returns, so the view is added to the secondary display, not the main
     * one.
     */
    private fun addStandByViewToWindow() {
        display?.let {
            AppLogger.log("DualScreenStandByService", "showStandByImageView")
            val context = displayContext ?: return
            standByView = StandByAdView.build(context)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.addView(standByView, DualScreenHelper.createOverlayLayoutParams())
        }
    }

    fun hideStandByView() {
        AppLogger.log("DualScreenStandByService", "hideStandByImageView")
        standByView?.hideAdImage()
    }

    /**
     * refreshDisplay runs first, so a display attached after creation gets the view before it is
     * made visible.
     */
    fun showStandByView() {
        refreshDisplay()
        AppLogger.log("DualScreenStandByService", "showStandByImageView")
        standByView?.showAdImage()
    }

    /**
     * Acts only while no display is bound; once display is set, this method never replaces it.
     */
    fun refreshDisplay() {
        if (display == null) {
            val availableDisplay = DualScreenHelper.getAvailableDisplay()
            if (availableDisplay != null) {
                AppLogger.log("DualScreenStandByService", "update display due to previous display is null")
                display = availableDisplay
                bindDisplayContext(availableDisplay)
                addStandByViewToWindow()
            }
        }
    }

    /**
     * Removal uses the WindowManager of the same display context that added the view, and clearing
     * the field makes a second call a no-op.
     */
    private fun removeStandByView() {
        AppLogger.log("DualScreenStandByService", "removeStandByImageView")
        display?.let {
            val context = displayContext ?: return
            val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
            standByView?.let { windowManager.removeView(it) }
            standByView = null
        }
    }

    /**
     * A null intent, which START_STICKY allows when the system recreates the service, and unknown
     * actions both do nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log("DualScreenStandByService", "onStartCommand, intent action: ${intent?.action}")
        intent?.let {
            when (it.action) {
                "COM.OCHA.ANDROID.DUAL.SCREEN.SERVICE.START" -> {
                    startStandBy()
                }

                "COM.OCHA.ANDROID.DUAL.SCREEN.SERVICE.STOP" -> {
                    stopStandBy()
                }
            }
        }
        return START_STICKY
    }

    private fun startStandBy() {
        AppLogger.log("DualScreenStandByService", "startService")
        addStandByViewToWindow()
    }

    /**
     * The view is removed before stopSelf, so the removeStandByView in onDestroy then finds
     * nothing left to remove.
     */
    private fun stopStandBy() {
        AppLogger.log("DualScreenStandByService", "stopService")
        removeStandByView()
        stopSelf()
    }

    /**
     * Each bind returns the same LocalBinder, which gives in-process clients the service instance
     * for direct calls.
     */
    override fun onBind(intent: Intent?): IBinder {
        AppLogger.log("DualScreenStandByService", "onBind Service")
        return binder
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        AppLogger.log("DualScreenStandByService", "onTaskRemoved")
        isRunning = false
        super.onTaskRemoved(rootIntent)
    }

    override fun onRebind(intent: Intent?) {
        AppLogger.log("DualScreenStandByService", "onRebind Service")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        AppLogger.log("DualScreenStandByService", "onUnbind Service")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        removeStandByView()
        AppLogger.log("DualScreenStandByService", "onDestroy")
        isRunning = false
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        fun getService(): DualScreenStandByService {
            return this@DualScreenStandByService
        }
    }
}
