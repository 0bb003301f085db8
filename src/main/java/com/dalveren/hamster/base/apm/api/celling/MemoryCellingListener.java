package com.dalveren.hamster.base.apm.api.celling;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;
import com.google.gson.annotations.SerializedName;

/**
 * Java heap use that reached the ceiling, broadcast to the memory ceiling listeners and reported
 * under the task name "memory_celling".
 */
public final class MemoryCellingListener extends TaskRecord {
    @SerializedName("usedMemory")
    private final long usedMemory;
    @SerializedName("maxMemory")
    private final long maxMemory;
    @SerializedName("ratio")
    private final double ratio;

    public MemoryCellingListener(long usedMemory, long maxMemory, double ratio) {
        super("memory_celling", 0L, null, 6, null);
        this.usedMemory = usedMemory;
        this.maxMemory = maxMemory;
        this.ratio = ratio;
    }

    public final long getUsedMemory() {
        return usedMemory;
    }

    public final long getMaxMemory() {
        return maxMemory;
    }

    public final double getRatio() {
        return ratio;
    }
}
