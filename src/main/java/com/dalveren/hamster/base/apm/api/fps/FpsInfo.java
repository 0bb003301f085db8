/*
 * Carries one frame-rate measurement as a TaskRecord named "fps": average, minimum and maximum
 * fps, page names, a state string, a record interval, drop and smooth rates, a UI stack and a
 * block range. Gson serializes each field under its @SerializedName key. All fields are final, so
 * an instance never changes after construction. The masked constructor fills in defaults, the full
 * constructor sets every field, and equals, hashCode and toString cover the same eleven FPS
 * fields.
 */
package com.dalveren.hamster.base.apm.api.fps;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.info.TaskRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FpsInfo extends TaskRecord {

    @SerializedName("avgFps")
    private final int avgFps;

    public final int getAvgFps() {
        return avgFps;
    }

    @SerializedName("minFps")
    private final int minFps;
    @SerializedName("maxFps")
    private final int maxFps;
    @SerializedName("fromOrCurrentPage")
    private final String fromOrCurrentPage;
    @SerializedName("toPage")
    private final String toPage;
    @SerializedName("state")
    private final String state;
    /**
     * Boxed, so it stays null when the full constructor is given null; only the masked constructor
     * puts 0 in its place.
     */
    @SerializedName("recordIntervalMs")
    private final Long recordIntervalMs;
    @SerializedName("dropRate")
    private final double dropRate;
    @SerializedName("smRate")
    private final double smoothRate;
    @SerializedName("uiStack")
    private final String uiStack;
    @SerializedName("blockRange")
    private final String blockRange;

    // Default-argument constructor: each set bit in mask selects that parameter's default.
    public FpsInfo(int avgFps, int minFps, int maxFps, String fromOrCurrentPage, String toPage, String state, Long recordIntervalMs, double dropRate, double smoothRate, String uiStack, String blockRange, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow parameter order, from 1 for avgFps up to 0x400 for blockRange. For
        // example, mask 0x48 resets fromOrCurrentPage to null and recordIntervalMs to Long 0 and
        // keeps every other argument.
        this((mask & 1) != 0 ? 0 : avgFps, (mask & 2) != 0 ? 0 : minFps, (mask & 4) != 0 ? 0 : maxFps,
                (mask & 8) != 0 ? null : fromOrCurrentPage, (mask & 0x10) != 0 ? null : toPage,
                (mask & 0x20) != 0 ? null : state, (mask & 0x40) != 0 ? Long.valueOf(0L) : recordIntervalMs,
                (mask & 0x80) != 0 ? 0.0 : dropRate, (mask & 0x100) != 0 ? 0.0 : smoothRate,
                (mask & 0x200) != 0 ? null : uiStack, (mask & 0x400) != 0 ? null : blockRange);
    }

    public final String getFromOrCurrentPage() {
        return fromOrCurrentPage;
    }

    public final String getToPage() {
        return toPage;
    }

    public final String getState() {
        return state;
    }

    public final double getDropRate() {
        return dropRate;
    }

    public final double getSmoothRate() {
        return smoothRate;
    }

    public final String getUiStack() {
        return uiStack;
    }

    public final String getBlockRange() {
        return blockRange;
    }

    public final int getMinFps() {
        return minFps;
    }

    public final int getMaxFps() {
        return maxFps;
    }

    public FpsInfo(int avgFps, int minFps, int maxFps, String fromOrCurrentPage, String toPage, String state, Long recordIntervalMs, double dropRate, double smoothRate, String uiStack, String blockRange) {
        // Mask 6 keeps the task name "fps" and defaults recordTime to the current time and process
        // to "".
        super("fps", 0L, null, 6, null);
        this.avgFps = avgFps;
        this.minFps = minFps;
        this.maxFps = maxFps;
        this.fromOrCurrentPage = fromOrCurrentPage;
        this.toPage = toPage;
        this.state = state;
        this.recordIntervalMs = recordIntervalMs;
        this.dropRate = dropRate;
        this.smoothRate = smoothRate;
        this.uiStack = uiStack;
        this.blockRange = blockRange;
    }

    public FpsInfo() {
        // 2047 is 0x7FF, with all eleven bits set, so every argument is replaced by its default:
        // ints become 0, doubles 0.0 and strings null, and recordIntervalMs becomes Long 0 even
        // though null is passed.
        this(0, 0, 0, null, null, null, null, 0.0, 0.0, null, null, 2047, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Compares only the eleven FPS fields. The inherited taskName, recordTime and process are
        // not checked, so two records that differ only in recordTime are equal.
        if (other instanceof FpsInfo) {
            FpsInfo it = (FpsInfo) other;
            if (this.avgFps == it.avgFps) {
                if (this.minFps == it.minFps) {
                    if (this.maxFps == it.maxFps) {
                        // Intrinsics.areEqual is null-safe: two nulls match, while null and
                        // non-null do not.
                        if (Intrinsics.areEqual(this.fromOrCurrentPage, it.fromOrCurrentPage)) {
                            if (Intrinsics.areEqual(this.toPage, it.toPage)) {
                                if (Intrinsics.areEqual(this.state, it.state)) {
                                    if (Intrinsics.areEqual(this.recordIntervalMs, it.recordIntervalMs)) {
                                        // Double.compare treats NaN as equal to NaN and 0.0 as
                                        // different from -0.0, which agrees with Double.hashCode
                                        // below, so equal objects hash alike.
                                        if (Double.compare(this.dropRate, it.dropRate) == 0) {
                                            if (Double.compare(this.smoothRate, it.smoothRate) == 0) {
                                                if (Intrinsics.areEqual(this.uiStack, it.uiStack)) {
                                                    if (Intrinsics.areEqual(this.blockRange, it.blockRange)) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes with the usual factor of 31 over the same fields, in the order equals checks
        // them: the running total is multiplied by 31 before each field's hash is added, and int
        // overflow simply wraps.
        int result = ((((Integer.hashCode(this.avgFps) * 31) + Integer.hashCode(this.minFps)) * 31) + Integer.hashCode(this.maxFps)) * 31;
        String fromOrCurrentPage = this.fromOrCurrentPage;
        int hashCode;
        // A null field adds 0. This matches equals, which treats two nulls as equal.
        if (fromOrCurrentPage != null) {
            hashCode = fromOrCurrentPage.hashCode();
        } else {
            hashCode = 0;
        }
        int i = (result + hashCode) * 31;
        String toPage = this.toPage;
        if (toPage != null) {
            hashCode = toPage.hashCode();
        } else {
            hashCode = 0;
        }
        int i2 = (i + hashCode) * 31;
        String state = this.state;
        if (state != null) {
            hashCode = state.hashCode();
        } else {
            hashCode = 0;
        }
        i = (i2 + hashCode) * 31;
        Long recordIntervalMs = this.recordIntervalMs;
        if (recordIntervalMs != null) {
            hashCode = recordIntervalMs.hashCode();
        } else {
            hashCode = 0;
        }
        // Folds in recordIntervalMs, then dropRate and then smoothRate, in the order equals
        // compares them.
        result = ((((i + hashCode) * 31) + Double.hashCode(this.dropRate)) * 31 + Double.hashCode(this.smoothRate)) * 31;
        String uiStack = this.uiStack;
        if (uiStack != null) {
            hashCode = uiStack.hashCode();
        } else {
            hashCode = 0;
        }
        i = (result + hashCode) * 31;
        String blockRange = this.blockRange;
        if (blockRange != null) {
            hashCode = blockRange.hashCode();
        } else {
            hashCode = 0;
        }
        return i + hashCode;
    }

    @Override
    public String toString() {

        // Prints every FPS field, with null values shown as "null"; the inherited TaskRecord
        // fields are left out.
        return "FpsInfo(avgFps=" + this.avgFps + ", minFps=" + this.minFps + ", maxFps=" + this.maxFps + ", fromOrCurrentPage=" + this.fromOrCurrentPage + ", toPage=" + this.toPage + ", state=" + this.state + ", recordIntervalMs=" + this.recordIntervalMs + ", dropRate=" + this.dropRate + ", smoothRate=" + this.smoothRate + ", uiStack=" + this.uiStack + ", blockRange=" + this.blockRange + ")";
    }
}
