/*
 * Holds file-scan settings, each mapped by Gson from its @SerializedName key: the four shared
 * report values returned by the FrameSample methods, a delay, a repeat interval, a size minimum,
 * three lists of directory strings, a database switch and a depth. The mask constructor replaces
 * the flagged arguments with defaults and delegates to the twelve-argument constructor, which
 * stores the list references as given. The no-argument constructor sets all twelve bits, but a
 * default instance still has null androidDataDirs and fileSdDirs; only dataDataDirs gets a default
 * list. equals and hashCode treat each list as nullable.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.base.FrameSample;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileConfig implements FrameSample
{

    @SerializedName("reportSampleRate")
    private final long reportSampleRate;

    @SerializedName("reportDeviceSampleRate")
    private final long reportDeviceSampleRate;

    @SerializedName("reportMaxTimes")
    private final long reportMaxTimes;

    /**
     * Exposed through getTaskDelayTime; the mask default is 10000.
     */
    @SerializedName("taskDelayTime")
    private final long taskDelayTime;

    /**
     * Exposed through getRepeatInterval; the mask default is 43200000.
     */
    @SerializedName("repeatInterval")
    private final long repeatInterval;

    @SerializedName("reportPB")
    private boolean reportPB;

    /**
     * The default is 51200, set through mask bit 64.
     */
    @SerializedName("minFileSize")
    private final long minFileSize;

    /**
     * Null by default, so callers of getAndroidDataDirs must handle null; the same holds for
     * fileSdDirs.
     */
    @SerializedName("androidDataDirs")
    private final List<String> androidDataDirs;

    /**
     * The only list with a non-null default: three relative entries, set through mask bit 256.
     */
    @SerializedName("dataDataDirs")
    private final List<String> dataDataDirs;

    @SerializedName("fileSdDirs")
    private final List<String> fileSdDirs;

    @SerializedName("checkDataBase")
    private final boolean checkDataBase;

    /**
     * The default is 3, set through mask bit 2048, the highest bit used.
     */
    @SerializedName("fileDepth")
    private final long fileDepth;

    public long getStartTime()
    {
        return this.reportSampleRate;
    }

    public long getEndTime()
    {
        return this.reportDeviceSampleRate;
    }

    public long getDuration()
    {
        return this.reportMaxTimes;
    }

    public long getTaskDelayTime()
    {
        return this.taskDelayTime;
    }

    public long getRepeatInterval()
    {
        return this.repeatInterval;
    }

    public boolean isSmooth()
    {
        return this.reportPB;
    }

    public final long getMinFileSize()
    {
        return this.minFileSize;
    }

    public final List<String> getAndroidDataDirs()
    {
        return this.androidDataDirs;
    }

    public final List<String> getDataDataDirs()
    {
        return this.dataDataDirs;
    }

    public final List<String> getFileSdDirs()
    {
        return this.fileSdDirs;
    }

    public final boolean getCheckDataBase()
    {
        return this.checkDataBase;
    }

    public final long getFileDepth()
    {
        return this.fileDepth;
    }

    public FileConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long taskDelayTime, long repeatInterval, boolean reportPB, long minFileSize, List<String> androidDataDirs, List<String> dataDataDirs, List<String> fileSdDirs, boolean checkDataBase, long fileDepth)
    {
        this.reportSampleRate = reportSampleRate;
        this.reportDeviceSampleRate = reportDeviceSampleRate;
        this.reportMaxTimes = reportMaxTimes;
        this.taskDelayTime = taskDelayTime;
        this.repeatInterval = repeatInterval;
        this.reportPB = reportPB;
        this.minFileSize = minFileSize;
        this.androidDataDirs = androidDataDirs;
        this.dataDataDirs = dataDataDirs;
        this.fileSdDirs = fileSdDirs;
        this.checkDataBase = checkDataBase;
        this.fileDepth = fileDepth;
    }

    // Fills in the default for every argument whose bit is set in mask.
    public FileConfig(long reportSampleRate, long reportDeviceSampleRate, long reportMaxTimes, long taskDelayTime, long repeatInterval, boolean reportPB, long minFileSize, List androidDataDirs, List dataDataDirs, List fileSdDirs, boolean checkDataBase, long fileDepth, int mask, DefaultConstructorMarker marker)
    {
        // Bits follow parameter order, from 1 for reportSampleRate up to 2048 for fileDepth. For
        // example, mask 640 (bits 128 and 512) sets androidDataDirs and fileSdDirs to null
        // whatever was passed and keeps the other ten values.
        this((mask & 1) != 0 ? 1000L : reportSampleRate, (mask & 2) != 0 ? 1000L : reportDeviceSampleRate, (mask & 4) != 0 ? 100L : reportMaxTimes, (mask & 8) != 0 ? 10000L : taskDelayTime, (mask & 16) != 0 ? 43200000L : repeatInterval, (mask & 32) != 0 ? false : reportPB, (mask & 64) != 0 ? 51200L : minFileSize, (mask & 128) != 0 ? (List) null : androidDataDirs, (mask & 256) != 0 ? kotlin.collections.CollectionsKt.listOf(new String[]{"shared_prefs", "cache/apm/", "files"}) : dataDataDirs, (mask & 512) != 0 ? (List) null : fileSdDirs, (mask & 1024) != 0 ? false : checkDataBase, (mask & 2048) != 0 ? 3L : fileDepth);
    }

    public FileConfig()
    {
        // 4095 sets all twelve bits, which gives 1000, 1000, 100, 10000, 43200000, false, 51200,
        // null, the three-entry list, null, false and 3.
        this(0L, 0L, 0L, 0L, 0L, false, 0L, (List)null, (List)null, (List)null, false, 0L, 4095, (DefaultConstructorMarker) null);
    }

    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof FileConfig)
            {
                FileConfig other = (FileConfig) o;
                // The three lists go through Intrinsics.areEqual, so two nulls match and non-null
                // lists compare by their own equals; every other field compares with ==.
                if (this.getStartTime() == other.getStartTime() && this.getEndTime() == other.getEndTime() && this.getDuration() == other.getDuration() && this.getTaskDelayTime() == other.getTaskDelayTime() && this.getRepeatInterval() == other.getRepeatInterval() && this.isSmooth() == other.isSmooth() && this.minFileSize == other.minFileSize && Intrinsics.areEqual(this.androidDataDirs, other.androidDataDirs) && Intrinsics.areEqual(this.dataDataDirs, other.dataDataDirs) && Intrinsics.areEqual(this.fileSdDirs, other.fileSdDirs) && this.checkDataBase == other.checkDataBase && this.fileDepth == other.fileDepth) {
                    return true;
                }

                return false;
            } else return false;
        } else {
            return true;
        }
    }

    public int hashCode()
    {
        // Folds the twelve values in constructor order with multiplier 31. The two booleans add 1
        // or 0 and each null list adds 0, which keeps the hash consistent with equals.
        int hash = Long.hashCode(this.getStartTime()) * 31 + Long.hashCode(this.getEndTime());
        hash = hash * 31 + Long.hashCode(this.getDuration());
        hash = hash * 31 + Long.hashCode(this.getTaskDelayTime());
        hash = (hash * 31 + Long.hashCode(this.getRepeatInterval())) * 31;
        boolean smooth = this.isSmooth();
        byte smoothBit = 1;
        if (!smooth) {
            smoothBit = 0;
        }

        hash = (hash + smoothBit) * 31;
        hash += Long.hashCode(this.minFileSize);
        hash *= 31;
        int result =hash + (this.androidDataDirs != null ? this.androidDataDirs.hashCode() : 0);
        result *= 31;
        result += this.dataDataDirs != null ? this.dataDataDirs.hashCode() : 0;
        result *= 31;
        result += this.fileSdDirs != null ? this.fileSdDirs.hashCode() : 0;
        result *= 31;
        boolean checkDb = this.checkDataBase;
        byte checkDbBit = 1;
        if (!checkDb) {
            checkDbBit = 0;
        }

        result = (result + checkDbBit) * 31;
        int finalHash = result + Long.hashCode(this.fileDepth);
        return finalHash;
    }

    public String toString()
    {
        // String concatenation prints a null list as "null".
        return "FileConfig(reportTimeSampleRate=" + this.getStartTime() + ", reportDeviceSampleRate=" + this.getEndTime() + ", reportMaxTimes=" + this.getDuration() + ", taskDelayTime=" + this.getTaskDelayTime() + ", repeatInterval=" + this.getRepeatInterval() + ", reportPB=" + this.isSmooth() + ", minFileSize=" + this.minFileSize + ", androidDataDirs=" + this.androidDataDirs + ", dataDataDirs=" + this.dataDataDirs + ", fileSdDirs=" + this.fileSdDirs + ", checkDataBase=" + this.checkDataBase + ", fileDepth=" + this.fileDepth + ")";
    }
}
