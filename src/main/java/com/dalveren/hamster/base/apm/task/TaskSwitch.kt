package com.dalveren.hamster.base.apm.task

import com.dalveren.hamster.base.HamsterApm

/**
 * Whether a task may run and report; every task follows the APM's own switch.
 */
internal object TaskSwitch {
    fun isEnabled(name: String): Boolean = HamsterApm.enabled
}
