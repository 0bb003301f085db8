package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.apm.api.module.ExtendedModule
import com.dalveren.hamster.base.apm.api.module.LifecycleSuspend
import com.dalveren.hamster.base.apm.api.module.ModuleConfig
import com.dalveren.hamster.base.apm.api.module.core.Capability
import com.dalveren.hamster.base.log.HamsterLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The task of a module: start runs run(). A task that is also a Capability runs only when it is
 * supported and enabled, and is given up after its timeout.
 */
abstract class BaseTask(private val property: ModuleConfig) : ExtendedModule {

    override fun getConfig(): ModuleConfig = property

    abstract suspend fun run()

    override fun start(continuation: Continuation<in Unit>): Any? =
        ::execute.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun execute() {
        val capability = this as? Capability
        if (capability == null) {
            run()
            return
        }
        if (!capability.isSupported || !capability.isEnabled) {
            HamsterLog.INSTANCE.info("BaseTask", "[start] skip ${property.name}")
            return
        }
        if (withTimeoutOrNull(capability.timeoutMillis) { run() } == null) {
            HamsterLog.INSTANCE.warn("BaseTask", "[start] ${property.name} gave up after ${capability.timeoutMillis} ms")
        }
    }

    override fun onSuspend(continuation: Continuation<in Unit>): Any? =
        LifecycleSuspend.DefaultImpls.onSuspend(this, continuation)

    override fun onResume(continuation: Continuation<in Unit>): Any? =
        LifecycleSuspend.DefaultImpls.onResume(this, continuation)
}
