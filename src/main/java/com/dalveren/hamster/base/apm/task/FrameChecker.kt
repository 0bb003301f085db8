package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.apm.api.config.base.FrameTiming
import kotlin.random.Random

/**
 * Sampling decision for a report, read from report settings seen as a FrameTiming: startTime is
 * the time sample rate and endTime the device sample rate, both out of 1000. No settings means
 * the report goes out.
 */
internal object FrameChecker {
    private const val RATE_BASE = 1000

    /** Fixed for the process, so one device is either in or out of the device sample. */
    private val deviceBucket = Random.nextInt(RATE_BASE)

    fun isAbnormal(timing: FrameTiming?): Boolean {
        if (timing == null) return true
        return deviceBucket < timing.endTime && Random.nextInt(RATE_BASE) < timing.startTime
    }
}
