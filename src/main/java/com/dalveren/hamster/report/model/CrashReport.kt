/*
 * Turns a crash task record into a report whose payload is a CrashBody filled from the record's
 * CrashInfo. collect copies the crash fields, then sets extra info, event time and the payload.
 * serialize converts the report object itself through JsonKt.
 */
package com.dalveren.hamster.report.model

import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.base.apm.api.crash.CrashInfo
import com.dalveren.hamster.base.apm.api.task.TaskRecord
import com.dalveren.hamster.base.json.JsonKt

class CrashReport(reportInfo: TaskRecord) : BaseReport(reportInfo) {

  /**
   * Transient, so Gson skips it as a report field; it reaches the output only through what
   * setPayload stores.
   */
  @Transient private val body = CrashBody()

  override fun collect() {

    // A record whose data is not CrashInfo gets no payload, extra info or event time from this
    // method.
    if (this@CrashReport.reportInfo.data is CrashInfo) {

      val crashInfo = this@CrashReport.reportInfo.data as CrashInfo

      body.crashId = crashInfo.crashId
      body.crashType = crashInfo.crashType
      body.stackTraceHash = crashInfo.stackTraceHash
      body.stackTraceName = crashInfo.stackTraceName
      body.stackTraceMessage = crashInfo.stackTraceMessage
      body.javaStackTrace = crashInfo.javaStackTrace
      body.nativeStackTrace = crashInfo.nativeStackTrace
      body.envTraceAll = crashInfo.envTraceAll
      // A null process name becomes an empty string; the other fields are copied as they are.
      body.processName = crashInfo.processName ?: ""
      body.threadName = crashInfo.threadName
      body.logcat = crashInfo.logcat
      body.lastActivity = crashInfo.lastActivity
      body.appInForeground = crashInfo.appInForeground

      setExtraInfo(crashInfo.extraInfo)
      setEventTime(crashInfo.crashTime)
      setPayload(body)
    }
  }

  override fun serialize(): String {
    return JsonKt.toJson(this@CrashReport)
  }

  inner class CrashBody {

    @SerializedName("app_in_foreground")
    var appInForeground: Boolean = false

    /**
     * Nothing here assigns it, so it is written with its empty default.
     */
    @SerializedName("tracing_id")
    private var tracingId: String = ""

    @SerializedName("crash_id") var crashId: String = ""

    @SerializedName("crash_type") var crashType: String = ""

    @SerializedName("stack_trace_hash") var stackTraceHash: String = ""

    @SerializedName("stack_trace_name") var stackTraceName: String = ""

    @SerializedName("stack_trace_message") var stackTraceMessage: String = ""

    @SerializedName("java_stack_trace") var javaStackTrace: String = ""

    @SerializedName("native_stack_trace") var nativeStackTrace: String = ""

    @SerializedName("env_trace_all") var envTraceAll: String = ""

    @SerializedName("process_name") var processName: String = ""

    @SerializedName("thread_name") var threadName: String = ""

    @SerializedName("logcat") var logcat: String = ""

    @SerializedName("last_activity") var lastActivity: String = ""
  }
}
