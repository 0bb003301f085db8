/*
 * A base record that holds a task name, a record time and a process name, which Gson serializes
 * under the keys taskName, recordTime and process. FileListInfo and FpsInfo extend it through the
 * masked constructor. The task name has no setter, so it is fixed at construction.
 */
package com.dalveren.hamster.base.apm.api.info;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TaskRecord {
    @SerializedName("taskName")
    private String taskName;

    public final String getTaskName() {
        return taskName;
    }

    @SerializedName("recordTime")
    private long recordTime;

    public final void setRecordTime(long field) {
        recordTime = field;
    }

    public final long getRecordTime() {
        return recordTime;
    }

    @SerializedName("process")
    private String process;

    public final void setProcess(String field) {
        process = field;
    }

    public final String getProcess() {
        return process;
    }

    public TaskRecord(String taskName, long recordTime, String process) {
        this.taskName = taskName;
        this.recordTime = recordTime;
        this.process = process;
    }

    // Default-argument constructor: each set bit in mask selects that parameter's default.
    public TaskRecord(String taskName, long recordTime, String process, int mask, DefaultConstructorMarker marker) {
        // The no-arg constructor passes mask 7, which gives "unknownTask", the current time in
        // milliseconds and "". The subclasses here pass mask 6, which keeps their own task name.
        this((mask & 1) != 0 ? "unknownTask" : taskName,
                (mask & 2) != 0 ? System.currentTimeMillis() : recordTime,
                (mask & 4) != 0 ? "" : process);
    }

    public TaskRecord() {
        this(null, 0L, null, 7, null);
    }
}
