package com.dalveren.hamster.report.model

import com.dalveren.hamster.base.apm.api.task.TaskRecord
import com.google.gson.annotations.SerializedName

/**
 * A report for the APM route: the event, the device it happened on, and a payload that collect()
 * fills from the record's data.
 */
abstract class BaseReport(@Transient val reportInfo: TaskRecord) {
    @SerializedName("event_type")
    private val eventType: String = reportInfo.taskName

    @SerializedName("event_time")
    private var eventTime: Long = reportInfo.data.recordTime

    @SerializedName("process")
    private val process: String? = reportInfo.data.process

    @SerializedName("app_id")
    private val appId: String? = reportInfo.common.applicationId

    @SerializedName("app_version")
    private val appVersion: String? = reportInfo.common.appVersion

    @SerializedName("os_version")
    private val osVersion: String? = reportInfo.common.osVersion

    @SerializedName("extra_info")
    private var extraInfo: String? = null

    @SerializedName("payload")
    private var payload: Any? = null

    abstract fun collect()

    abstract fun serialize(): String

    fun setExtraInfo(extra: String?) {
        extraInfo = extra
    }

    fun setEventTime(time: Long) {
        eventTime = time
    }

    fun setPayload(body: Any) {
        payload = body
    }
}
