/*
 * Queues cart, order and teardown sync work onto one background looper thread and runs it there
 * one task at a time, retrying failed cart and order tasks after two minutes. Callers must call
 * startSyncThread to build the thread and then startThread to run it. Tasks dispatched before the
 * looper is prepared are dropped, because the handler is still null. Each task first removes
 * queued messages of its own type, so duplicates collapse into one run. A NetworkException with
 * code 401 or 4 starts a re-login that toggles the callback's syncing flag, and closing clears the
 * queue and quits the thread only when both final syncs succeed.
 */
package com.ixtefen.android.ocha.framework.service.host.helper

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload
import com.ixtefen.android.ocha.domain.interactor.host.repo.CartDataStore
import com.ixtefen.android.ocha.domain.interactor.host.repo.OrderPackDataStore
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask
import com.ixtefen.android.ocha.domain.util.AppLog
import com.ixtefen.android.ocha.framework.service.host.callback.SyncCallback
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCode
import com.ixtefen.android.ocha.framework.utils.NetworkUtils
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Server sync manager
 */
class ServerSyncManager constructor(
    private val hostCartDataStore: CartDataStore,
    private val hostOrderDataStore: OrderPackDataStore,
    private val autoLoginTask: LoginTokenTask,
    private val callback: SyncCallback?
) {
    /**
     * Set only by startSyncThread; a dispatch, close or sync before that throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    lateinit var syncThread: HostSyncThread

    fun startSyncThread() {
        // Only constructs the thread; the looper and its handler exist only after startThread runs
        // and onLooperPrepared fires.
        syncThread = HostSyncThread(this)
    }

    fun startThread() {
        syncThread.start()
    }

    fun closeSyncManager() {
        // Goes through the same queue as the other tasks, so it runs after whatever the looper is
        // processing; its handler then clears every remaining message.
        dispatchTask(SyncTask(TaskType.CLOSE_SYNC_MANAGER))
    }

    fun dispatchTask(syncTask: SyncTask) {
        // Returns at once on the caller's thread; the work runs later on the sync looper.
        syncThread.enqueueTask(syncTask)
    }

    private fun syncCart(): Boolean {
        // Runs on the looper while a SYNC_CART message is being handled, so other queued SYNC_CART
        // messages, delayed retries included, are discarded and this run stands for all of them.
        syncThread.removeTaskMessages(TaskType.SYNC_CART)

        return try {
            // Any exception from here on lands in the catch, which yields false and makes the
            // handler schedule a retry.
            NetworkUtils.checkNetwork()

            val result = hostCartDataStore.loadLocalCart()
            // The pair's second element is pushed through the callback as CART_SYNCED only when
            // non-empty, and the first element is the success flag returned to the handler.
            if (result.second.isNotEmpty()) {
                callback?.pushCartUpdate(result.second, CommandCode.CART_SYNCED)
            }

            result.first
        } catch (e: Exception) {
            // The task still returns false, so it is retried after MILLS_RETRY_TASK, after the
            // re-login has been started.
            if (e is NetworkException && (e.errorCode == 401 || e.errorCode == 4)) {
                reLoginToRefreshCookies()
            }

            false
        }
    }

    private fun loadCartFromServerInternal(): Boolean {
        syncThread.removeTaskMessages(TaskType.LOAD_CART_FROM_SERVER)

        return try {
            NetworkUtils.checkNetwork()

            // Passes 0L to loadCartFromServer and pushes results as CART_UPDATED_FROM_SERVER; the
            // error and retry handling match syncCart.
            val result = hostCartDataStore.loadCartFromServer(0L)
            if (result.second.isNotEmpty()) {
                callback?.pushCartUpdate(result.second, CommandCode.CART_UPDATED_FROM_SERVER)
            }

            result.first
        } catch (e: Exception) {
            if (e is NetworkException && (e.errorCode == 401 || e.errorCode == 4)) {
                reLoginToRefreshCookies()
            }

            false
        }
    }

    private fun forwardCartUpdate(cartPayload: List<CartPayload>) {
        // Returns nothing, so the handler never re-queues a broadcast task.
        syncThread.removeTaskMessages(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER)

        if (cartPayload.isNotEmpty()) {
            callback?.pushCartUpdate(cartPayload, CommandCode.CART_UPDATED_FROM_SERVER)
        }
    }

    private fun syncOrderInternal(): Boolean {
        syncThread.removeTaskMessages(TaskType.SYNC_ORDER)

        return try {
            NetworkUtils.checkNetwork()
            // The task's result is whatever isOrderPackSyncing returns: true ends the task, and
            // false schedules another attempt two minutes later.
            hostOrderDataStore.isOrderPackSyncing()
        } catch (e: Exception) {
            if (e is NetworkException && (e.errorCode == 401 || e.errorCode == 4)) {
                reLoginToRefreshCookies()
            }

            false
        }
    }

    /**
     * Marks syncing while the login runs and clears the flag on both success and failure.
     * If checkNetwork throws, the flag is cleared and the re-login is skipped.
     */
    private fun reLoginToRefreshCookies() {
        // Set before the network check so that both failure paths below can clear it.
        callback?.setSyncing(true)

        try {
            NetworkUtils.checkNetwork()
        } catch (e: Exception) {
            AppLog.logVerbose("ServerSyncManager auto re-login to refresh cookies failed.", e)
            callback?.setSyncing(false)
            return
        }
        // Subscription happens on the calling thread, the sync looper, while both lambdas are
        // delivered on an io thread, where the syncing flag is cleared.
        autoLoginTask.createObservable().subscribeOn(Schedulers.immediate()).observeOn(Schedulers.io()).subscribe({
            AppLog.logVerbose("ServerSyncManager auto re-login to refresh cookies done.")
            callback?.setSyncing(false)
        }, {
            AppLog.logVerbose("ServerSyncManager auto re-login to refresh cookies failed.", it)
            callback?.setSyncing(false)
        })
    }

    private fun syncBeforeTeardownInternal(): Boolean {
        // Observable.just evaluates its argument eagerly, so syncCart and then syncOrderInternal
        // run right here on the looper, in that order, before zip combines their results.
        Observable.zip(
            Observable.just(syncCart()),
            Observable.just(syncOrderInternal())
        ) { cartRes, orderRes ->
            if (cartRes) {
                // Only when both are true does the thread quit; otherwise the looper stays alive
                // with an empty queue, because the close task is not re-sent.
                if (orderRes) {
                    AppLog.logVerbose("ServerSyncManager sync before teardown done.")
                    // Called from the io thread chosen by observeOn, not from the looper itself.
                    syncThread.quitSyncThread()

                    HostHelper.onSyncBeforeTeardownDone()
                } else {
                    AppLog.logVerbose("ServerSyncManager sync before teardown failed.")
                    HostHelper.onSyncBeforeTeardownFailed()
                }
            } else {
                AppLog.logVerbose("ServerSyncManager sync before teardown failed.")
                HostHelper.onSyncBeforeTeardownFailed()
            }
        }.subscribeOn(Schedulers.immediate()).observeOn(Schedulers.io()).subscribe()

        // Always false; the handler ignores the value, and the outcome is reported only through
        // HostHelper.
        return false
    }

    /**
     * Runs sync tasks on its own looper and retries failed ones later
     */
    class HostSyncThread(private val syncManager: ServerSyncManager) : HandlerThread("HostRemoteServerSyncThread") {
        companion object {
            /**
             * 120 * 1000 = 120000 ms, the two minutes between a failed attempt and its retry.
             */
            const val MILLS_RETRY_TASK = 120 * 1000L // mills second
        }

        /**
         * Null until onLooperPrepared, so enqueueTask, removeTaskMessages and quitSyncThread do
         * nothing before the looper has started.
         */
        private var handler: Handler? = null

        fun enqueueTask(syncTask: SyncTask) {
            handler?.sendMessage(buildMessage(syncTask))
        }

        private fun buildMessage(task: SyncTask): Message {
            // Setting what to the type value lets removeMessages(type.value) target every queued
            // message of one type.
            val message = Message.obtain()
            message.apply {
                what = task.type.value
                this.obj = task
            }
            return message
        }

        override fun onLooperPrepared() {
            super.onLooperPrepared()

            handler = Handler(looper) { msg ->
                val task = msg.obj
                if (task is SyncTask) {
                    // %05X prints the type value as zero-padded hex; for example, 0x1A prints as
                    // 0001A.
                    AppLog.logDebug("Host server sync manager, get task: %05X", task.type.value)

                    when (task.type) {
                        TaskType.CLOSE_SYNC_MANAGER -> {
                            // Drops pending and delayed messages of every type before the final
                            // sync, so nothing queued earlier runs once teardown has started.
                            handler?.removeCallbacksAndMessages(null)
                            syncManager.syncBeforeTeardownInternal()
                        }
                        TaskType.SYNC_CART -> {
                            val success = syncManager.syncCart()
                            if (!success) {
                                AppLog.logVerbose("Host server sync manager, sync cart fail, will retry later")
                                // The same SyncTask is re-sent in a fresh Message, with no limit,
                                // so a persistent failure repeats every two minutes until it
                                // succeeds or the manager is closed.
                                handler?.sendMessageDelayed(buildMessage(task), MILLS_RETRY_TASK)
                            }
                        }
                        TaskType.LOAD_CART_FROM_SERVER -> {
                            val result = syncManager.loadCartFromServerInternal()
                            if (!result) {
                                AppLog.logVerbose("Host server sync manager, fetch cart fail, will retry later")
                                handler?.sendMessageDelayed(buildMessage(task), MILLS_RETRY_TASK)
                            }
                        }
                        TaskType.SYNC_ORDER -> {
                            val success = syncManager.syncOrderInternal()
                            if (!success) {
                                AppLog.logVerbose("Host server sync manager, sync order fail, will retry later")
                                handler?.sendMessageDelayed(buildMessage(task), MILLS_RETRY_TASK)
                            }
                        }
                        TaskType.BROADCAST_CART_UPDATED_FROM_SERVER -> {
                            // The dispatcher must set payload to a list of CartPayload; at run
                            // time the cast checks only that it is a List.
                            syncManager.forwardCartUpdate(task.payload as List<CartPayload>)
                        }
                        else -> {
                        }
                    }
                }
                // Returning true marks every message as handled, including non-SyncTask objects
                // and unmatched types, which are ignored.
                true
            }
        }

        fun quitSyncThread() {
            handler?.removeCallbacksAndMessages(null)
            // The looper stops, so later dispatchTask calls are no longer processed.
            quit()
        }

        fun removeTaskMessages(task: TaskType) {
            // Removes both immediate and delayed messages whose what equals the type's value.
            handler?.removeMessages(task.value)
        }
    }
}
