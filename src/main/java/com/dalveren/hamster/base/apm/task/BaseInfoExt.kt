/*
 * Reports a task info record when its task is enabled and frame timing looks abnormal. ensureTask
 * launches work on the background dispatcher and suspends until the APM init signal completes. It
 * then checks the overall frame timing first and the task's own frame sample second. Only when
 * both checks pass does it stamp the process name on the record and hand a TaskRecord to the
 * reporter hub.
 */
package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.apm.api.config.base.FrameSample
import com.dalveren.hamster.base.apm.api.info.TaskRecord as InfoRecord
import com.dalveren.hamster.base.apm.api.task.TaskRecord
import com.dalveren.hamster.base.apm.startup.ApmInitializer
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.report.ExtraInfoProvider
import com.dalveren.hamster.base.reporter.ReporterHub
import com.dalveren.hamster.base.util.ProcessUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun InfoRecord.ensureTask() {
    // Read into a local before launching, so the coroutine uses the name as it was when ensureTask
    // was called.
    val taskName = taskName
    GlobalScope.launch(DispatcherHolder.background) {
        // 等待APM初始化完成后再检查
        ApmInitializer.initSignal().await()
        if (TaskSwitch.isEnabled(taskName)) {
            val frameTiming = HamsterApm.frameMonitor().overallTiming()
            if (FrameChecker.isAbnormal(frameTiming)) {
                // as? yields null when the map has no entry for this name or holds another type,
                // and isAbnormal then receives that null.
                val frameSample = HamsterApm.frameMonitor().taskSamples()[taskName] as? FrameSample
                if (FrameChecker.isAbnormal(frameSample)) {
                    val extraMsg = ExtraInfoProvider.current()
                    // Written onto this record just before the record is wrapped in the
                    // TaskRecord, so the report carries the current process name.
                    process = ProcessUtil.processName(HamsterApm.context)
                    ReporterHub.INSTANCE.report(TaskRecord(taskName, this@ensureTask, extraMsg, frameSample))
                }
            }
        } else {
            HamsterLog.INSTANCE.info("BaseInfoExt", "[ensureTask] name:$taskName false")
        }
    }
}
