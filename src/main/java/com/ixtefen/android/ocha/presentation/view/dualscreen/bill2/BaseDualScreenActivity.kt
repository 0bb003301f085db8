/*
 * Base class for customer-screen activities that keep track of which dual-screen view type is
 * shown and fall back to standby after a stretch of inactivity. onCreate builds a DI component,
 * injects a DualScreenBillPresenter, starts its monitoring and arms the three-minute standby
 * timer. Each call to showDualScreenType records the current and previous type and restarts that
 * timer. Touches either restart the timer or, on standby, ask for the previous view again. Both
 * the timer and touch requests pass through messageHandler to the presenter. onStop cancels
 * pending messages and blocks type updates until onStart, and onDestroy ends the presenter's
 * subscriptions.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill2

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import com.ixtefen.android.ocha.commonui.util.LocaleBaseActivity
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule
import com.ixtefen.android.ocha.framework.utils.AppLogger
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.component.DaggerComponentFactory

abstract class BaseDualScreenActivity : LocaleBaseActivity(), DualScreenBillView {
    /**
     * Time of the last ACTION_DOWN in epoch milliseconds; it starts at 0, so the first touch
     * always gets past the one-second gate.
     */
    private var lastTouchTime = 0L
    /**
     * Set in onStart and cleared in onStop; it starts true, so updates that arrive before the
     * first onStart are accepted.
     */
    private var isResumed = true
    private var currentViewType = DualScreenViewType.BILL.id
    /**
     * Changes only when showDualScreenType receives a type different from the current one.
     */
    private var previousViewType = DualScreenViewType.NONE.id
    private lateinit var _baseDualScreenPresenter: DualScreenBillPresenter
    /**
     * Every message carries a view type id in msg.what and is passed on to the presenter through
     * dispatchViewType (not selectTab, which subclasses such as RedeemPointsActivity declare).
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            dispatchViewType(msg.what)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (applicationContext as OchaApp).appComponent
        // If the builder returns null, the method returns with the presenter unset and no standby
        // timer queued.
        val component = DaggerComponentFactory.builder()
            .appComponent(appComponent)
            .dualScreenModule(DualScreenModule())
            .build() ?: run {
            AppLogger.log("BaseDualScreenActivity", "component is null")
            return
        }

        // Injection and monitoring run before the first timer is armed, so the timer's message
        // reaches an initialized presenter.
        _baseDualScreenPresenter = DualScreenBillPresenter(this)
        component.inject(_baseDualScreenPresenter)
        _baseDualScreenPresenter.monitorDualScreenViewUpdate()
        sendStandByViewUpdateDelayMessage()
    }

    /**
     * Only ACTION_DOWN counts, so the move and up events of one gesture don't restart the timer
     * twice; every event still goes to super.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                AppLogger.log("BaseDualScreenActivity", "dispatchTouchEvent")
                scheduleStandbyIfIdle()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun scheduleStandbyIfIdle() {
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - lastTouchTime
        // Touches within one second of the previous one are ignored
        if (delta <= 1000L) {
            lastTouchTime = currentTime
            return
        } else {
            lastTouchTime = currentTime
        }

        // Touching the standby view brings back the previous BILL or CHARGE view immediately
        if (currentViewType == DualScreenViewType.STANDBY.id &&
            (previousViewType == DualScreenViewType.BILL.id ||
                    previousViewType == DualScreenViewType.CHARGE.id)
        ) {
            AppLogger.log("BaseDualScreenActivity", "sendMessageImmediate, view type:$previousViewType")
            finishWithResult(previousViewType)
        } else if (currentViewType == DualScreenViewType.BILL.id) {
            AppLogger.log("BaseDualScreenActivity", "sendMessageDelayed, after ${180000L} mills, show standby view")
            sendStandByViewUpdateDelayMessage()
        } else if (currentViewType == DualScreenViewType.CHARGE.id) {
            AppLogger.log("BaseDualScreenActivity", "sendMessageDelayed, after ${180000L} mills, show standby view")
            sendStandByViewUpdateDelayMessage()
        }
    }

    companion object

    /**
     * msg.what is passed on unchanged as the view type id.
     */
    private fun dispatchViewType(position: Int) {
        AppLogger.log("BaseDualScreenActivity", "dispatchDualScreenViewChangeEvent, $position")
        _baseDualScreenPresenter.updateDualScreenTouchType(position)
    }

    /**
     * Removing before sending leaves at most one queued request for that type when taps repeat; a
     * pending STANDBY timer is untouched unless what is STANDBY.
     */
    private fun finishWithResult(what: Int) {
        messageHandler.removeMessages(what)
        messageHandler.sendEmptyMessage(what)
    }

    open fun onViewTypeUpdated() {
    }

    /**
     * The default is 3*60*1000 = 180,000 ms. Removing first keeps a single pending STANDBY
     * message, so each call restarts the countdown instead of adding a second one.
     */
    open fun sendStandByViewUpdateDelayMessage(delayMillis: Long = 3 * 60 * 1000L) {
        messageHandler.removeMessages(DualScreenViewType.STANDBY.id)
        messageHandler.sendEmptyMessageDelayed(DualScreenViewType.STANDBY.id, delayMillis)
    }

    /**
     * All three kinds are cleared so that no queued switch fires while the activity is stopped.
     */
    open fun cancelPendingViewMessages() {
        messageHandler.removeMessages(DualScreenViewType.STANDBY.id)
        messageHandler.removeMessages(DualScreenViewType.BILL.id)
        messageHandler.removeMessages(DualScreenViewType.CHARGE.id)
    }

    /**
     * Puts back the values the fields start with.
     */
    open fun resetViewTypes() {
        previousViewType = DualScreenViewType.NONE.id
        currentViewType = DualScreenViewType.BILL.id
    }

    /**
     * While stopped, a call changes nothing and arms no timer. BILL then CHARGE gives previous
     * BILL and current CHARGE; a second CHARGE keeps previous at BILL. Each accepted call, STANDBY
     * included, restarts the three-minute timer.
     */
    override fun showDualScreenType(viewType: Int) {
        if (!isResumed) {
            return
        }
        if (currentViewType != viewType) {
            previousViewType = currentViewType
        }
        currentViewType = viewType
        onViewTypeUpdated()
        sendStandByViewUpdateDelayMessage()
        AppLogger.log(
            "BaseDualScreenActivity",
            "previousViewType: ${previousViewType}, currentViewType:${currentViewType}"
        )
    }

    override fun onStart() {
        super.onStart()
        isResumed = true
    }

    /**
     * The flag and the queue are cleared before super.onStop.
     */
    override fun onStop() {
        AppLogger.log("BaseDualScreenActivity", "onStop")
        isResumed = false
        cancelPendingViewMessages()
        super.onStop()
    }

    override fun onDestroy() {
        _baseDualScreenPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
