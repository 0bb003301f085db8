package com.dalveren.hamster.core.report.pb;

import com.dalveren.hamster.base.apm.api.task.TaskRecord;
import com.dalveren.hamster.base.json.GsonHolder;
import com.dalveren.hamster.base.log.HamsterLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Encodes a report in protocol buffer wire format as the message
 * <pre>
 * ApmRecord {
 *   string task_name   = 1;
 *   int64  record_time = 2;
 *   string process     = 3;
 *   string data        = 4;  // the record as JSON
 *   string common      = 5;  // the device information as JSON
 *   string extra       = 6;  // the task's report settings as JSON, when there are any
 * }
 * </pre>
 * Empty strings and a zero time are left out, as protocol buffers do for default values.
 */
public final class PbEncoder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Null when the record cannot be serialized. */
    public final byte[] encode(TaskRecord record) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeString(out, 1, record.getTaskName());
            writeInt64(out, 2, record.getData().getRecordTime());
            writeString(out, 3, record.getData().getProcess());
            writeString(out, 4, GsonHolder.getGson().toJson(record.getData()));
            writeString(out, 5, GsonHolder.getGson().toJson(record.getCommon()));
            if (record.getExtraInfo() != null) {
                writeString(out, 6, GsonHolder.getGson().toJson(record.getExtraInfo()));
            }
            return out.toByteArray();
        } catch (RuntimeException e) {
            HamsterLog.INSTANCE.logThrowable("PbEncoder", e);
            return null;
        }
    }

    private static void writeString(ByteArrayOutputStream out, int field, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        byte[] bytes = value.getBytes(UTF_8);
        writeVarint(out, (field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt64(ByteArrayOutputStream out, int field, long value) {
        if (value == 0L) {
            return;
        }
        writeVarint(out, field << 3);
        writeVarint(out, value);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0L) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
