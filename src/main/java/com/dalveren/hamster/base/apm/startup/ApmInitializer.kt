package com.dalveren.hamster.base.apm.startup

import kotlinx.coroutines.CompletableDeferred

/**
 * Completed once the APM has started its modules; reports wait for it.
 */
object ApmInitializer {
    private val signal = CompletableDeferred<Unit>()

    @JvmStatic
    fun initSignal(): CompletableDeferred<Unit> = signal

    /** A second call changes nothing. */
    @JvmStatic
    fun markInitialized() {
        signal.complete(Unit)
    }
}
