/*
 * Bundles a task name, a record from the info package, device info from that package and an
 * optional frame sample into one holder with final fields. The name, record and device info are
 * required, and only extraInfo may be null.
 */
package com.dalveren.hamster.base.apm.api.task;

import com.dalveren.hamster.base.apm.api.config.base.FrameSample;

import kotlin.jvm.internal.Intrinsics;

/**
 * data of a task.
 */
public final class TaskRecord {
    private final String taskName;
    private final com.dalveren.hamster.base.apm.api.info.TaskRecord data;
    private final com.dalveren.hamster.base.apm.api.info.DeviceInfo common;
    private final FrameSample extraInfo;

    public TaskRecord(String taskName, com.dalveren.hamster.base.apm.api.info.TaskRecord data, com.dalveren.hamster.base.apm.api.info.DeviceInfo common, FrameSample extraInfo) {
        // Checks run in declaration order, so when several arguments are null the error names
        // taskName first.
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(common, "common");
        this.taskName = taskName;
        this.data = data;
        this.common = common;
        // extraInfo is stored without a check, so callers of getExtraInfo must handle null.
        this.extraInfo = extraInfo;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final com.dalveren.hamster.base.apm.api.info.TaskRecord getData() {
        return this.data;
    }

    public final com.dalveren.hamster.base.apm.api.info.DeviceInfo getCommon() {
        return this.common;
    }

    public final FrameSample getExtraInfo() {
        return this.extraInfo;
    }
}
