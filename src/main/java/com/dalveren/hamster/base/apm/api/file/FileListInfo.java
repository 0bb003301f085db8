/*
 * Wraps a list of FileRecord entries as a TaskRecord whose task name is "fileinfo", and Gson
 * serializes the list under the key fileList.
 */
package com.dalveren.hamster.base.apm.api.file;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.info.TaskRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileListInfo extends TaskRecord {
    @SerializedName(value = "fileList")
    private List<FileRecord> files;

    // Default-argument constructor: bit 0 of mask selects the default (null) file list.
    public FileListInfo(List<FileRecord> files, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : files);
    }

    public final List<FileRecord> getFiles() {
        return files;
    }

    public FileListInfo(List<FileRecord> files) {
        // Mask 6 sets bits 2 and 4 of the TaskRecord default constructor. So recordTime becomes
        // System.currentTimeMillis() at construction and process becomes "", and the 0L and null
        // passed here are ignored.
        super("fileinfo", 0L, null, 6, null);
        this.files = files;
    }

    public FileListInfo() {
        // Mask 1 selects the default, so the list starts as null, not as an empty list.
        this(null, 1, null);
    }
}
