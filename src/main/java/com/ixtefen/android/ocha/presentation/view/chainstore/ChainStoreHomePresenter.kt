/*
 * Drives the chain-store home screen by setting up injected tasks, running them through the base
 * presenter with RxJava subscribers, and passing results to the view or the app session. A
 * successful store load caches the branch list in shops, and branch login later reads the primary
 * owner's name from that cache. A successful subscription update or branch profile update reloads
 * the store list. Most failures are logged and shown in a dialog, while a failed pop-notification
 * load is only logged. unsubscribeAll runs the base cleanup and then cancels every injected task.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.ixtefen.android.ocha.commonui.util.ErrorMessages
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainStoreUiModel
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LoadChainStoreTask
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LoginChainStoreBranchTask
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LogoutFromChainStoreHomeTask
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor
import com.ixtefen.android.ocha.domain.interactor.premium.interactor.UpdateSubscriptionUsageInteractor
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsageStatus
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel
import com.ixtefen.android.ocha.framework.utils.AppLogger
import com.ixtefen.android.ocha.presentation.app.OchaApp
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ixtefen.android.ocha.presentation.view.chainstore.view.IChainStoreHomeView
import javax.inject.Inject
import rx.Subscriber

class ChainStoreHomePresenter(view: IChainStoreHomeView) : BasePresenter<IChainStoreHomeView>(view) {
    @Inject
    lateinit var loadChainStoreTask: LoadChainStoreTask
    @Inject
    lateinit var loginChainStoreBranchTask: LoginChainStoreBranchTask
    @Inject
    lateinit var logoutFromChainStoreHomeTask: LogoutFromChainStoreHomeTask
    @Inject
    lateinit var updateSubscriptionUsageTask: UpdateSubscriptionUsageInteractor
    @Inject
    lateinit var updateBranchProfileTask: UpdateBranchProfileTask

    @Inject
    lateinit var loadPopNotificationTask: PopNotificationListInteractor
    @Inject
    lateinit var uploadPopNotificationTask: PopNotificationByIdInteractor

    @Inject
    lateinit var mCookieJar: ClearableCookieJar
    /**
     * Branch list from the most recent successful loadChainStore; it stays null until then, and
     * getPrimaryOwnerName reads it.
     */
    private var shops: List<ChainShop>? = null

    fun loadChainStore() {
        // The app's current language is passed to the task again before each run.
        loadChainStoreTask.setLanguage(OchaApp.getInstance().getLanguage())
        executeAndTrack(loadChainStoreTask, object : Subscriber<ChainStoreUiModel>() {
            public override fun onCompleted() {}
            public override fun onError(e: Throwable?) {
                AppLog.logException(e)
                MessageHelper.showErrorDialog(view.getViewContext(), e)
            }

            public override fun onNext(t: ChainStoreUiModel) {
                handleChainStores(t)
            }
        }, true)
    }

    fun loadPopNotifications() {
        execute(loadPopNotificationTask, object : Subscriber<List<PopNotificationModel>?>() {
            public override fun onNext(popNotifications: List<PopNotificationModel>?) {
                handleNotifications(popNotifications)
            }

            public override fun onCompleted() {
            }

            public override fun onError(e: Throwable) {
                AppLogger.error("[HomePresenter] -> load pop notification failed", e)
            }
        })
    }

    private fun handleNotifications(popNotifications: List<PopNotificationModel>?) {
        // A null or empty list returns at once, with no log line and no view call.
        if (popNotifications.isNullOrEmpty()) return

        AppLogger.debug("[HomePresenter]", "load pop notification, notification list size: %d", popNotifications.size)
        // Each notification is passed to the view separately, in list order.
        for (model in popNotifications) {
            view.showPopNotification(model)
        }
    }

    /**
     * Runs the task directly with the given id and no subscriber, so nothing in this presenter
     * reacts to its outcome.
     */
    fun dismissPopNotification(id: Int) {
        uploadPopNotificationTask.setPopNotificationId(id)
        uploadPopNotificationTask.execute()
    }

    fun loginChainStoreBranch(chainShop: ChainShop) {
        loginChainStoreBranchTask.setShopId(chainShop.id)
        // Loading is turned on before the request and turned off either in onError or at the start
        // of handleLogin.
        view.setLoading(true)
        execute(loginChainStoreBranchTask,
            object : Subscriber<LoginRespWithHostInfoData>() {
                public override fun onCompleted() {}
                public override fun onError(e: Throwable?) {
                    AppLog.logException(e)
                    MessageHelper.showDialog(view.getViewContext(), ErrorMessages.getDisplayMessage(e))
                    view.setLoading(false)
                }

                public override fun onNext(t: LoginRespWithHostInfoData) {
                    handleLogin(t)
                }
            })
    }

    /**
     * Loading is cleared first, so a response with a null loginResp only hides the spinner and
     * does not start a session or show a host.
     */
    private fun handleLogin(loginRespWithHostInfoData: LoginRespWithHostInfoData) {
        view.setLoading(false)
        val data: GetLoginTokenResponseModel? = loginRespWithHostInfoData.loginResp
        if (data != null) {
            // The login name is replaced with the primary owner's name, which is only found if
            // loadChainStore has already filled shops; otherwise it becomes an empty string.
            data.fullName = getPrimaryOwnerName()
            OchaApp.getInstance().onLogin(data)
            view.showShopHost(loginRespWithHostInfoData.shopHostInfo)
        }
    }

    /**
     * Scans shops in order and returns the owner name of the first shop whose type equals the
     * PRIMARY id. For example, with three shops where only the second is primary, the second
     * shop's owner name is returned. It returns an empty string when no list is loaded or no shop
     * is primary.
     */
    fun getPrimaryOwnerName(): String {
        if (shops == null) return ""

        for (chainShop in shops!!) {
            if (chainShop.type == ChainShop.ShopType.PRIMARY.id) {
                return chainShop.profile.owner.name
            }
        }
        return ""
    }

    fun updateSubscriptionUsage(subscriptionUsage: SubscriptionUsage?) {
        if (subscriptionUsage == null) return
        // The caller's object is changed in place and marked ACTIVE before it is sent.
        subscriptionUsage.status = SubscriptionUsageStatus.ACTIVE.id
        updateSubscriptionUsageTask.setSubscriptionUsage(subscriptionUsage)
        execute(updateSubscriptionUsageTask, object : Subscriber<SubscriptionUsage?>() {
            public override fun onNext(subscriptionUsage: SubscriptionUsage?) {
                handleUsage(subscriptionUsage)
            }

            public override fun onCompleted() {}
            public override fun onError(e: Throwable?) {
                AppLog.logException(e)
                MessageHelper.showErrorDialog(view.getViewContext(), e)
            }
        })
    }

    /**
     * The returned usage is not read; a successful update only triggers a full reload of the store
     * list.
     */
    private fun handleUsage(subscriptionUsage: SubscriptionUsage?) {
        loadChainStore()
    }

    fun updateBranchProfile(chainShop: ChainShop) {
        updateBranchProfileTask.setShop(chainShop)
        view.setLoading(true)
        execute(updateBranchProfileTask, object : Subscriber<ChainShop>() {
            public override fun onCompleted() {}
            public override fun onError(e: Throwable?) {
                AppLog.logException(e)
                view.setLoading(false)
                MessageHelper.showErrorDialog(view.getViewContext(), e)
            }

            public override fun onNext(t: ChainShop) {
                // The branch list is loaded again, so the home shows the branch as the server
                // holds it.
                view.setLoading(false)
                loadChainStore()
            }
        })
    }

    /**
     * On success, the session is ended locally through handleLogout; on failure, the error is
     * logged and shown, and the session stays as it is.
     */
    fun logoutFromChainStore() {
        execute(logoutFromChainStoreHomeTask, object : Subscriber<Boolean?>() {
            public override fun onCompleted() {}
            public override fun onError(e: Throwable?) {
                AppLog.logException(e)
                MessageHelper.showErrorDialog(view.getViewContext(), e)
            }

            public override fun onNext(b: Boolean?) {
                handleLogout(b)
            }
        })
    }

    /**
     * The app session is cleared before the cookie jar, and loading is hidden only after both are
     * done.
     */
    private fun handleLogout(b: Boolean?) {
        OchaApp.getInstance().clearSession()
        mCookieJar.clear()
        view.hideLoading()
    }

    public override fun unsubscribeAll() {
        // The base cleanup runs first, and then each of the seven injected tasks is cancelled.
        super.unsubscribeAll()
        loadChainStoreTask.cancel()
        loginChainStoreBranchTask.cancel()
        logoutFromChainStoreHomeTask.cancel()
        updateSubscriptionUsageTask.cancel()
        updateBranchProfileTask.cancel()
        loadPopNotificationTask.cancel()
        uploadPopNotificationTask.cancel()
    }

    private fun handleChainStores(chainStores: ChainStoreUiModel) {
        // The list is cached before the view gets the data, so a branch login started from the
        // shown list can find the owner name.
        shops = chainStores.getChainShopList()
        view.showData(chainStores)
    }
}
