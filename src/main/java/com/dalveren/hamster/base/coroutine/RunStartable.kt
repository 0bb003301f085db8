package com.dalveren.hamster.base.coroutine

import com.dalveren.hamster.base.apm.api.module.core.Startable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Starts the module and suspends until its start has finished.
 */
suspend fun runStartable(startable: Startable) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> startable.start(continuation) }
}
