/*
 * Loads cart and order data from the slave repositories and can first check host status. The
 * enabled flag is read each time buildObservable builds the stream. When the flag is set, the
 * stream waits for the first isSlave value, then runs the cart and order load. Otherwise it runs
 * that load directly.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.connection

import com.ixtefen.android.ocha.domain.interactor.BaseTask
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository
import com.ixtefen.android.ocha.domain.thread.JobExecutor
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider
import rx.Observable

class SlaveSyncTask constructor(private val cartDataStore: SlaveCartRepository,
                                private val dbDataStore: HostStatusDataStore,
                                private val orderDataStore: SlaveOrderRepository,
                                batchExecutor: JobExecutor,
                                postExecutionThread: SchedulerProvider) : BaseTask<Any>(batchExecutor, postExecutionThread) {

    /**
     * Changing this flag has no effect on a stream that has already been built, so call setEnabled
     * before createObservable.
     */
    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun createObservable(): Observable<Any> {
        return buildObservable()
    }

    fun buildObservable(): Observable<Any> {
        return if (enabled) {
            // The isSlave value is ignored, so the load runs after any emitted value, true or
            // false. If isSlave completes without a value, nothing is loaded.
            buildUploadObservable2().concatMap { buildCartAndOrderObservable() }
        } else {
            buildCartAndOrderObservable()
        }
    }

    private fun buildCartAndOrderObservable(): Observable<Any> {
        val observables = mutableListOf<Observable<Any>>().apply {
            // take(1) completes each store stream after its first value, so the merge can finish
            // even if a store keeps emitting updates.
            add(cartDataStore.getAllCarts().take(1) as Observable<Any>)
            // Table id 0 asks the order store for the orders of every table, not of one
            // table.
            add(orderDataStore.getOrdersByTableId(0L).take(1) as Observable<Any>)
        }
        // Both sources run at once, and errors wait until both finish. takeLast(1) keeps only the
        // value that arrives last. For example, if the carts arrive before the orders, the orders
        // result is emitted.
        return Observable.mergeDelayError(observables).takeLast(1)
    }

    /**
     * With one source, this is isSlave().take(1) with the same error handling as the cart and
     * order merge.
     */
    private fun buildUploadObservable2(): Observable<Boolean> {
        val observables = mutableListOf<Observable<Boolean>>().apply {
            add(dbDataStore.isSlave().take(1))
        }
        return Observable.mergeDelayError(observables).takeLast(1)
    }

}
