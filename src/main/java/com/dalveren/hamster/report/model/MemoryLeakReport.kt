/*
 * Turns a memory-leak task record into a report whose payload nests a memory section and a device
 * section. collect fills the memory section from MemoryLeakInfo and the device section from the
 * record's common data. serialize converts the report through JsonKt.
 */
package com.dalveren.hamster.report.model

import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.base.apm.api.leak.MemoryLeakInfo
import com.dalveren.hamster.base.apm.api.task.TaskRecord
import com.dalveren.hamster.base.json.JsonKt

class MemoryLeakReport(reportInfo: TaskRecord) : BaseReport(reportInfo) {

  @Transient private val body = LeakBody()

  /**
   * Holds the leak type for callers to read; being transient, it stays out of the serialized
   * report.
   */
  @Transient var leakObject: String = ""
    private set

  override fun collect() {

    // A record that is not a leak leaves body and leakObject at their defaults and sets no
    // payload.
    if (this@MemoryLeakReport.reportInfo.data is MemoryLeakInfo) {

      val memoryLeakInfo = this@MemoryLeakReport.reportInfo.data as MemoryLeakInfo
      leakObject = memoryLeakInfo.leakType
      body.leakObject = memoryLeakInfo.stackTrace
      body.memory.virtualMemoryUsed = memoryLeakInfo.retainedBytes
      body.memory.physicsMemoryUsed = memoryLeakInfo.retainedObjects
      body.memory.physicsMemoryRate = memoryLeakInfo.leakRatio

      // Screen size, density and total memory come from the record's common data, not from the
      // leak info.
      body.device.screenHeight = reportInfo.common.screenHeightPx
      body.device.screenWidth = reportInfo.common.screenWidthPx
      body.device.screenDensity = reportInfo.common.screenDensity
      // Converts kilobytes to bytes, for example 4,000,000 KB becomes 4,096,000,000.
      body.device.totalMemory = reportInfo.common.totalMemoryKB * 1024

      setPayload(body)
    }
  }

  override fun serialize(): String {
    return JsonKt.toJson(this@MemoryLeakReport)
  }

  inner class LeakBody {

    @SerializedName("leak_object") var leakObject: String = ""

    /**
     * It is private and never set here, so it serializes as an empty string.
     */
    @SerializedName("tracing_id")
    @Suppress("unused")
    private var tracingId: String = ""

    @SerializedName("memory") val memory = MemoryInfo()

    @SerializedName("device") val device = DeviceInfo()
  }

  inner class MemoryInfo {

    @SerializedName("virtual_memory_used") var virtualMemoryUsed: Long = 0

    @SerializedName("physics_memory_used") var physicsMemoryUsed: Long = 0

    @SerializedName("physics_memory_rate") var physicsMemoryRate: Double = 0.0
  }

  inner class DeviceInfo {

    @SerializedName("screen_height") var screenHeight: Int = 0

    @SerializedName("screen_width") var screenWidth: Int = 0

    @SerializedName("screen_density") var screenDensity: Double = 0.0

    @SerializedName("total_memory") var totalMemory: Long = 0
  }
}
