package com.dalveren.hamster.base.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The coroutine dispatchers the hamster modules run their work on.
 */
object DispatcherHolder {
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * For computing work.
     */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default

    /**
     * One thread, so the work sent here runs in order.
     */
    @JvmField
    val single: CoroutineDispatcher = Executors.newSingleThreadExecutor { Thread(it, "hamster-single") }.asCoroutineDispatcher()
}
