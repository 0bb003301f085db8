package com.dalveren.hamster.report

import com.dalveren.hamster.base.apm.api.crash.CrashInfo
import com.dalveren.hamster.base.apm.api.leak.MemoryLeakInfo
import com.dalveren.hamster.base.apm.api.task.TaskConsumer
import com.dalveren.hamster.base.apm.api.task.TaskRecord
import com.dalveren.hamster.report.dem.config.DemConfig
import com.dalveren.hamster.report.model.BaseReport
import com.dalveren.hamster.report.model.CrashReport
import com.dalveren.hamster.report.model.MemoryLeakReport
import com.dalveren.hamster.uploader.JsonUploader
import com.dalveren.hamster.uploader.callback.DefaultCallback
import java.net.URL

/**
 * Uploads crash and memory leak records to DemConfig.reportUrl as JSON reports; other records are
 * not for this route. Uploads run on the reporting thread.
 */
class DemReporter : TaskConsumer {
    override fun consume(record: TaskRecord) {
        val report: BaseReport = when (record.data) {
            is CrashInfo -> CrashReport(record)
            is MemoryLeakInfo -> MemoryLeakReport(record)
            else -> return
        }
        if (DemConfig.baseUrl.isEmpty()) return
        report.collect()
        JsonUploader(report.serialize(), URL(DemConfig.reportUrl), DefaultCallback).send()
    }
}
