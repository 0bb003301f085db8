/*
 * Holds module factories by name until dispatch, then builds each module and runs enabled ones in
 * a coroutine on the dispatcher for their dispatch type. IDLE factories are built one per
 * main-thread idle pass, and every other type gets its own coroutine per factory. After building,
 * launchTask registers lifecycle callbacks and steps the job through onResume, runStartable and
 * onSuspend. finishTask then unregisters the callbacks and drops the job. The maps are concurrent
 * because building runs on several dispatchers at once.
 */
package com.dalveren.hamster.base.apm.task.manager

import android.app.Application
import android.content.ComponentCallbacks
import android.os.Looper
import com.dalveren.hamster.base.apm.api.module.DispatchType
import com.dalveren.hamster.base.apm.api.module.ExtendedModule
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig
import com.dalveren.hamster.base.apm.api.module.core.Startable
import com.dalveren.hamster.base.apm.task.TaskSwitch
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.coroutine.runStartable
import com.dalveren.hamster.base.extension.DispatchKt
import com.dalveren.hamster.base.log.ErrorReporter
import com.dalveren.hamster.base.log.HamsterLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 保存任务工厂，按DispatchType分发，构建任务并在对应的调度器上启动
 */
internal object TaskManager {

    /**
     * Keyed by config name; buildAndLaunch removes a factory once built, so a later dispatch of
     * the same type skips it.
     */
    private val taskBuilderMap = ConcurrentHashMap<String, ModuleWithConfig>()
    /**
     * Jobs of launched tasks; finishTask removes each entry.
     */
    private val jobMap = ConcurrentHashMap<String, Job>()
    /**
     * Keeps every built module, enabled or not; its size is logged once all factories are
     * consumed.
     */
    private val taskMap = ConcurrentHashMap<String, ExtendedModule>()

    fun addTask(taskFactory: ModuleWithConfig) {
        val name = taskFactory.config.name
        // put returns the previous factory under that name, so a duplicate replaces it and is only
        // reported, not rejected.
        if (taskBuilderMap.put(name, taskFactory) != null) {
            ErrorReporter.INSTANCE.reportIllegalState("[addTask] error, already contain task: $name")
        }
    }

    fun dispatch(type: DispatchType) {
        val list = taskBuilderMap.values.filter { it.config.dispatchType == type }
        if (type == DispatchType.IDLE) dispatchIdle(list)
        else dispatchTasks(type, list)
    }

    private fun dispatchIdle(factories: List<ModuleWithConfig>) {
        GlobalScope.launch(DispatcherHolder.main) {
            var step = 0
            // 主线程每次空闲时构建一个任务，处理完最后一个后移除IdleHandler
            Looper.myQueue().addIdleHandler {
                if (step < factories.size)
                    factories.getOrNull(step)?.run { buildAndLaunch(this) }
                step++
                step < factories.size
            }
        }
    }

    private fun dispatchTasks(type: DispatchType, list: List<ModuleWithConfig>) {
        list.forEach { factory ->
            GlobalScope.launch(DispatchKt.toDispatcher(type)) {
                buildAndLaunch(factory)
            }
        }
    }

    private fun buildAndLaunch(factory: ModuleWithConfig) {
        val task = factory.extendedModule
        val name = task.config.name
        taskMap[name] = task
        if (TaskSwitch.isEnabled(name))
            launchTask(name, task)
        else
            HamsterLog.INSTANCE.info("TaskManager", "[buildAndLaunch] disable task: $name")
        taskBuilderMap.remove(name)
        if (taskBuilderMap.isEmpty())
            HamsterLog.INSTANCE.info("TaskManager", "[buildAndLaunch] ${taskMap.size} tasks all done")
    }

    private fun launchTask(name: String, task: ExtendedModule) {
        // Callbacks are registered before the job starts so lifecycle events during start are
        // seen; finishTask unregisters them once the task has started and suspended.
        registerCallbacks(task)
        val type = task.config.dispatchType
        jobMap[name] = GlobalScope.launch(DispatchKt.toDispatcher(type)) {
            HamsterLog.INSTANCE.info("TaskManager", "[launchTask] $name on ${type.name}")
            // If onResume returns COROUTINE_SUSPENDED, the job waits until the task resumes the
            // continuation, without re-dispatch; any other return continues at once.
            suspendCoroutineUninterceptedOrReturn<Unit> { task.onResume(it) }
            // Throws ClassCastException if the module is not Startable.
            runStartable(task as Startable)
            suspendCoroutineUninterceptedOrReturn<Unit> { task.onSuspend(it) }
            finishTask(name, task)
        }
    }

    private fun finishTask(name: String, task: ExtendedModule?) {
        HamsterLog.INSTANCE.info("TaskManager", "[finishTask] $name")
        (task ?: taskMap[name])?.run(::unregisterCallbacks)
        jobMap.remove(name)
    }

    private fun registerCallbacks(task: ExtendedModule) {
        // A module implementing both interfaces is registered for each.
        if (task is Application.ActivityLifecycleCallbacks)
            HamsterApm.application.registerActivityLifecycleCallbacks(task)
        if (task is ComponentCallbacks)
            HamsterApm.application.registerComponentCallbacks(task)
    }

    private fun unregisterCallbacks(task: ExtendedModule) {
        if (task is Application.ActivityLifecycleCallbacks)
            HamsterApm.application.unregisterActivityLifecycleCallbacks(task)
        if (task is ComponentCallbacks)
            HamsterApm.application.unregisterComponentCallbacks(task)
    }

}
