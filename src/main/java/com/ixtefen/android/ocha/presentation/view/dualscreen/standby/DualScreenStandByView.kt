/*
 * Standby ad view that rotates images on the secondary screen. initView builds a DI component,
 * injects a StandByAdPresenter, starts its four monitors and queues an immediate first tick. The
 * StandByAdMvpView callbacks replace the ad lists or the ad-source setting, reset the matching
 * image indices, and, while standby is visible, trigger an immediate tick. A handler message with
 * what=1000 drives the rotation, and cancelRefresh removes it. Detaching from the window cancels
 * the timer and unsubscribes the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData
import com.ixtefen.android.ocha.framework.utils.AppLogger
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.component.DaggerComponentFactory
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.view.OcStandByAdImageView

open class DualScreenStandByView : LinearLayout, StandByAdMvpView {

    /**
     * Only initialized when initView builds the component; onDetachedFromWindow checks that
     * before using it.
     */
    private lateinit var _standByPresenter: StandByAdPresenter
    /**
     * Starts true, so list updates that arrive before any setStandbyVisible call still cause an
     * immediate tick.
     */
    private var isStandByVisible = true
    /**
     * Any message advances the rotation, whatever its what; this class only ever sends what=1000.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            AppLogger.log("DualScreenStandByView", "handle message")
            resetStandByAds()
        }
    }

    /**
     * Not assigned anywhere in this class, so it has to be set before the first tick or callback;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var standByAdImageView: OcStandByAdImageView

    constructor(context: Context) : super(context)

    open fun initView() {
        AppLogger.log("DualScreenStandByView", "init")
        val appComponent = (context.applicationContext as OchaApp).appComponent
        val component = DaggerComponentFactory.builder()
            .appComponent(appComponent)
            .dualScreenModule(DualScreenModule())
            .build() ?: run {
            AppLogger.log("DualScreenStandByView", "getComponent is null")
            return
        }

        // The presenter is injected before its monitors start; if the component is null, nothing
        // is queued and onDetachedFromWindow skips unsubscribing.
        _standByPresenter = StandByAdPresenter(this)
        component.inject(_standByPresenter)
        AppLogger.log("DualScreenStandByView", "standbyPresenter: ${_standByPresenter}")
        _standByPresenter.monitorOchaAdData()
        _standByPresenter.monitorUserAdData()
        _standByPresenter.monitorViewType()
        _standByPresenter.monitorSettingUpdate()
        // A delay of 0 still goes through the handler queue, so the first image appears on a later
        // pass of the looper, not inside initView.
        sendViewUpdateDelayMessage(0)
    }

    /**
     * Switching source sets both indices to -1. While hidden, the setting is stored but no tick is
     * queued.
     */
    override fun setUseOchaAd(isUseOchaStandByAd: Boolean) {
        AppLogger.log("DualScreenStandByView", "updateStandByAdSetting, $isUseOchaStandByAd")
        standByAdImageView.setIsUseOchaImage(isUseOchaStandByAd)
        resetImageIndex()
        if (isStandByVisible) {
            sendViewUpdateDelayMessage(0)
        }
    }

    override fun showOchaAds(ochaAdImageData: List<OchaAdImageData>?) {
        AppLogger.log("DualScreenStandByView", "updateOchaStandByAdList, ochaAdImageData size:${ochaAdImageData?.size}")
        standByAdImageView.setOchaImageSourceList(ochaAdImageData)
        // Only the ocha index is reset, so the user ad rotation keeps its position.
        resetOchaImageIndex()
        if (isStandByVisible) {
            sendViewUpdateDelayMessage(0)
        }
    }

    override fun showUserAds(userAdImageData: MutableList<String>?) {
        AppLogger.log("DualScreenStandByView", "updateUserStandByAdList, userAdImageData size:${userAdImageData?.size}")
        standByAdImageView.setUserImageSourceList(userAdImageData)
        resetUserImageIndex()
        if (isStandByVisible) {
            sendViewUpdateDelayMessage(0)
        }
    }

    /**
     * Becoming visible waits the full one-minute default, unlike list updates, which tick at once.
     * Becoming invisible advances one image, and the tick that step queues is then removed, so no
     * tick stays pending.
     */
    override fun setStandbyVisible(visible: Boolean) {
        isStandByVisible = visible
        if (isStandByVisible) {
            AppLogger.log("DualScreenStandByView", "updateStandByViewStatus, standby view is visible")
            sendViewUpdateDelayMessage()
        } else {
            AppLogger.log("DualScreenStandByView", "updateStandByViewStatus, standby view is invisible")
            resetStandByAds()
            cancelRefresh()
        }
    }

    /**
     * Changes only visibility; the rotation timer keeps running while the image is hidden.
     */
    open fun hideAdImage() {
        standByAdImageView.visibility = View.GONE
    }

    open fun showAdImage() {
        standByAdImageView.visibility = View.VISIBLE
    }

    private fun resetImageIndex() {
        standByAdImageView.setCurrentUserImageIndex(-1)
        standByAdImageView.setCurrentOchaImageIndex(-1)
    }

    private fun resetOchaImageIndex() {
        standByAdImageView.setCurrentOchaImageIndex(-1)
    }

    private fun resetUserImageIndex() {
        standByAdImageView.setCurrentUserImageIndex(-1)
    }

    private fun resetStandByAds() {
        // Every timer tick shows the next image and schedules the next tick, so the view cycles
        // once a minute.
        standByAdImageView.showNextImage()
        sendViewUpdateDelayMessage()
    }

    /**
     * Default 1*60*1000 = 60,000 ms. Removing first keeps at most one pending tick, so repeated
     * calls restart the delay.
     */
    private fun sendViewUpdateDelayMessage(delay: Long = 1 * 60 * 1000L) {
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, delay)
    }

    private fun cancelRefresh() {
        handler.removeMessages(1000)
    }

    companion object {}

    override fun onDetachedFromWindow() {
        AppLogger.log("DualScreenStandByView", "onDetachedFromWindow")
        // The timer is cancelled before unsubscribing, so no queued tick runs against a detached
        // view.
        cancelRefresh()
        if (::_standByPresenter.isInitialized) {
            _standByPresenter.unsubscribeAll()
        }
        super.onDetachedFromWindow()
    }
}
