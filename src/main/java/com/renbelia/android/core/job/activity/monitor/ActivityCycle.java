/*
 * Holds the mutable state of one page cycle: its timestamps, how detection ended, finished and
 * cancelled flags, and the from page, to page and UI stack strings. ActivityReporter reads it and
 * derives durations from differences between the timestamps, treating a 0 resume or loaded time as
 * not recorded. The masked constructor fills defaults for the parameters whose bits are set, and
 * the no-argument constructor uses it to default all of them.
 */
package com.renbelia.android.core.job.activity.monitor;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityCycle {
    /**
     * ActivityReporter subtracts startTime from the other timestamps, so all of them must share
     * one time base for the durations to make sense.
     */
    private long startTime;

    private long endTime;

    /**
     * Resume and loaded times have getters only, so in this class they are set solely through the
     * constructor, and 0 leaves them counted as absent in the report.
     */
    private long resumeTime;

    private long loadedTime;

    private long idleTime;

    /**
     * Defaults to DETECT_FAILED when built through the masked constructor; the report uses both
     * its name() and its getValue().
     */
    @NotNull
    private DetectEndType detectEndType;

    private boolean finished;

    private boolean cancelled;

    @NotNull
    private String fromPage;

    @NotNull
    private String toPage;

    @NotNull
    private String uiStack;

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final long getResumeTime() {
        return this.resumeTime;
    }

    public final long getLoadedTime() {
        return this.loadedTime;
    }

    public final void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public final long getIdleTime() {
        return this.idleTime;
    }

    public final void setDetectEndType(@NotNull DetectEndType detectEndType) {
        this.detectEndType = detectEndType;
    }

    @NotNull
    public final DetectEndType getDetectEndType() {
        return this.detectEndType;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void setFromPage(@NotNull String fromPage) {
        this.fromPage = fromPage;
    }

    @NotNull
    public final String getFromPage() {
        return this.fromPage;
    }

    public final void setToPage(@NotNull String toPage) {
        this.toPage = toPage;
    }

    @NotNull
    public final String getToPage() {
        return this.toPage;
    }

    public final void setUiStack(@NotNull String uiStack) {
        this.uiStack = uiStack;
    }

    @NotNull
    public final String getUiStack() {
        return this.uiStack;
    }

    /**
     * Stores every argument as given with no checks, so an endTime below startTime yields a
     * negative total duration in the report.
     */
    public ActivityCycle(long startTime, long endTime, long resumeTime, long loadedTime, long idleTime, @NotNull DetectEndType detectionEndType, boolean finished, boolean cancelled, @NotNull String fromPage, @NotNull String toPage, @NotNull String uiStack) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.resumeTime = resumeTime;
        this.loadedTime = loadedTime;
        this.idleTime = idleTime;
        this.detectEndType = detectionEndType;
        this.finished = finished;
        this.cancelled = cancelled;
        this.fromPage = fromPage;
        this.toPage = toPage;
        this.uiStack = uiStack;
    }

    // Default-argument constructor: each set bit in mask selects the default for that parameter.
    public ActivityCycle(long startTime, long endTime, long resumeTime, long loadedTime, long idleTime, DetectEndType detectionEndType, boolean finished, boolean cancelled, String fromPage, String toPage, String uiStack, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order, 1 for startTime up to 1024 for uiStack. Example: mask
        // 5 (1+4) zeroes startTime and resumeTime and keeps every other argument. An argument
        // whose bit is set is ignored, which is how the no-argument constructor can pass nulls.
        this((mask & 1) != 0 ? 0L : startTime,
                (mask & 2) != 0 ? 0L : endTime,
                (mask & 4) != 0 ? 0L : resumeTime,
                (mask & 8) != 0 ? 0L : loadedTime,
                (mask & 16) != 0 ? 0L : idleTime,
                (mask & 32) != 0 ? DetectEndType.DETECT_FAILED : detectionEndType,
                (mask & 64) != 0 ? false : finished,
                (mask & 128) != 0 ? false : cancelled,
                (mask & 256) != 0 ?
                "" : fromPage,
                (mask & 512) != 0 ? "" : toPage,
                (mask & 1024) != 0 ? "" : uiStack);
    }

    /**
     * Mask 2047 sets all eleven bits, so every field takes its default: times 0, DETECT_FAILED,
     * finished and cancelled false, pages and stack empty.
     */
    public ActivityCycle() {
        this(0L, 0L, 0L, 0L, 0L, (DetectEndType) null, false, false, (String) null, (String) null, (String) null, 2047, (DefaultConstructorMarker) null);
    }
}
