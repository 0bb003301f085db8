/*
 * Finds a presentation-category secondary display, decides whether the customer-facing screen may
 * be shown, and builds what an overlay window on that display needs: full-screen layout params
 * whose window type depends on the API level, and a themed context whose window service belongs to
 * that display. canShowDualScreen checks overlay permission first, then isDualScreenReady, which
 * needs both a display and CommonUtils.isDisabledFlag(). The remaining helpers read, write and
 * clear the bill ad play positions kept in DualScreenAdPreferences.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen

import android.content.Context
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Display
import android.view.WindowManager
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences
import com.ixtefen.android.ocha.framework.utils.AppLogger
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.model.BillAdPlayIndexData
import com.ochapos.vn.R

object DualScreenHelper {
    /**
     * Asks DisplayManager again on each call and returns the first presentation display, so a
     * screen attached later is found by a later call; an empty or null list gives null.
     */
    fun getAvailableDisplay(): Display? {
        val displayManager = OchaApp.getInstance().applicationContext
            .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
        AppLogger.log("DualScreenHelper", "getAvailableDisplay, available display size: ${displays?.size}")
        return displays?.firstOrNull()
    }

    fun isDualScreenReady(): Boolean {
        // The display query runs first, and the flag is read only when a display exists.
        return hasAvailableDisplay() && CommonUtils.isDisabledFlag()
    }

    /**
     * Before API 23 there is no runtime overlay permission, so any older device passes; from API
     * 23 on, the result is Settings.canDrawOverlays for this app.
     */
    fun canDrawOverlays(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        if (Settings.canDrawOverlays(context)) {
            return true
        }

        return false
    }

    fun canShowDualScreen(context: Context): Boolean {
        return canDrawOverlays(context) && isDualScreenReady()
    }

    private fun hasAvailableDisplay(): Boolean {
        return getAvailableDisplay() != null
    }

    /**
     * Fills the whole display from position 0,0 with no window flags, and uses a 32-bit format
     * that keeps an alpha channel.
     */
    fun createOverlayLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            0,
            0,
            getOverlayWindowType(),
            0,
            PixelFormat.RGBA_8888
        )
    }

    /**
     * Takes a context bound to the given display and wraps it so that WINDOW_SERVICE lookups
     * return that display's WindowManager, so views added through it appear on the secondary
     * screen with the app theme.
     */
    fun createWindowContext(display: Display): Context {
        val application = OchaApp.getInstance().applicationContext
        val baseContext = application.createDisplayContext(display)
        val windowService = baseContext.getSystemService(Context.WINDOW_SERVICE)
        val theme = getOverlayTheme()
        return DisplayWindowContext(baseContext, windowService, theme)
    }

    /**
     * For example, SDK 25 is above N (24) but below O (26), so it gets TYPE_SYSTEM_ALERT; 24 and
     * lower get TYPE_TOAST.
     */
    private fun getOverlayWindowType(): Int {
        return when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.N -> WindowManager.LayoutParams.TYPE_TOAST
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            else -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
    }

    private fun getOverlayTheme(): Int {
        return R.style.OcAppTheme
    }

    /**
     * Copies both stored positions into a new object; saveBillAdPlayIndexData writes the same two
     * fields back.
     */
    fun createBillAdPlayIndexData(context: Context): BillAdPlayIndexData {
        return BillAdPlayIndexData().apply {
            ochaAdPlayIndex = DualScreenAdPreferences.getInstance(context).billOchaAd
            userAdPlayIndex = DualScreenAdPreferences.getInstance(context).billUserAd
        }
    }

    fun saveBillAdPlayIndexData(context: Context, billAdPlayIndexData: BillAdPlayIndexData) {
        DualScreenAdPreferences.getInstance(context).billOchaAd = billAdPlayIndexData.ochaAdPlayIndex
        DualScreenAdPreferences.getInstance(context).billUserAd = billAdPlayIndexData.userAdPlayIndex
    }

    fun stopAdPlayback(context: Context) {
        DualScreenAdPreferences.getInstance(context).clearBillAds()
    }

    /**
     * The window service is fetched once, when createWindowContext runs, so every WINDOW_SERVICE
     * lookup returns that same object; all other service names go to the display-bound base
     * context.
     */
    class DisplayWindowContext(
        baseContext: Context,
        private val windowService: Any?,
        theme: Int
    ) : ContextThemeWrapper(baseContext, theme) {
        override fun getSystemService(name: String): Any? {
            return if (Context.WINDOW_SERVICE == name) {
                windowService
            } else {
                super.getSystemService(name)
            }
        }
    }
}
