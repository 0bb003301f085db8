package com.dalveren.hamster.base.apm.api.vm;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;
import com.google.gson.annotations.SerializedName;

/**
 * Mapped virtual memory of the process, reported under the task name "vm".
 */
public final class VmInfo extends TaskRecord {
    @SerializedName("totalSize")
    private long totalSize;
    @SerializedName("addressSpaceRatio")
    private double addressSpaceRatio;

    public VmInfo() {
        super("vm", 0L, null, 6, null);
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final double getAddressSpaceRatio() {
        return addressSpaceRatio;
    }

    public final void setAddressSpaceRatio(double addressSpaceRatio) {
        this.addressSpaceRatio = addressSpaceRatio;
    }
}
