package com.dalveren.hamster.base.apm.api.storage;

import com.dalveren.hamster.base.apm.api.info.TaskRecord;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Disk use of the app and the device, reported under the task name "storage"; sizes are bytes.
 */
public final class StorageInfo extends TaskRecord {
    @SerializedName("totalSize")
    private long totalSize;
    @SerializedName("files")
    private List<Entry> files = new ArrayList<>();
    @SerializedName("topDirs")
    private List<Entry> topFiles = new ArrayList<>();
    @SerializedName("sdTotal")
    private long sdTotal;
    @SerializedName("sdAvailable")
    private long sdAvailable;
    @SerializedName("systemTotal")
    private long systemTotal;
    @SerializedName("systemAvailable")
    private long systemAvailable;
    @SerializedName("collectDuration")
    private long collectDuration;
    @SerializedName("firstInstallTime")
    private long firstInstallTime;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;

    public StorageInfo() {
        super("storage", 0L, null, 6, null);
    }

    public final long getTotalSize() { return totalSize; }
    public final void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public final List<Entry> getFiles() { return files; }
    /** Keeps a copy, so the scanner may go on changing its own list. */
    public final void setFiles(List<Entry> files) { this.files = new ArrayList<>(files); }
    public final List<Entry> getTopFiles() { return topFiles; }
    public final void setTopFiles(List<Entry> topFiles) { this.topFiles = new ArrayList<>(topFiles); }
    public final long getSdTotal() { return sdTotal; }
    public final void setSdTotal(long sdTotal) { this.sdTotal = sdTotal; }
    public final long getSdAvailable() { return sdAvailable; }
    public final void setSdAvailable(long sdAvailable) { this.sdAvailable = sdAvailable; }
    public final long getSystemTotal() { return systemTotal; }
    public final void setSystemTotal(long systemTotal) { this.systemTotal = systemTotal; }
    public final long getSystemAvailable() { return systemAvailable; }
    public final void setSystemAvailable(long systemAvailable) { this.systemAvailable = systemAvailable; }
    public final long getCollectDuration() { return collectDuration; }
    public final void setCollectDuration(long collectDuration) { this.collectDuration = collectDuration; }
    public final long getFirstInstallTime() { return firstInstallTime; }
    public final void setFirstInstallTime(long firstInstallTime) { this.firstInstallTime = firstInstallTime; }
    public final long getLastUpdateTime() { return lastUpdateTime; }
    public final void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }

    /**
     * A file, or a directory with the summed size of the files directly inside it.
     */
    public static final class Entry {
        @SerializedName("path")
        private final String path;
        @SerializedName("lastModified")
        private final long lastModified;
        @SerializedName("size")
        private long size;

        public Entry(String path, long lastModified, long size) {
            this.path = path;
            this.lastModified = lastModified;
            this.size = size;
        }

        public final String getPath() { return path; }
        public final long getLastModified() { return lastModified; }
        public final long getSize() { return size; }
        public final void setSize(long size) { this.size = size; }
    }
}
