package com.dalveren.hamster.base.report

import com.dalveren.hamster.base.apm.api.info.DeviceInfo
import com.dalveren.hamster.base.reporter.CommonInfo

/**
 * The device information every report carries, as CommonInfo keeps it current.
 */
object ExtraInfoProvider {
    fun current(): DeviceInfo = CommonInfo.monitor
}
