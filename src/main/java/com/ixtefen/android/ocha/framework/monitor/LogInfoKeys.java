package com.ixtefen.android.ocha.framework.monitor;

/**
 * Extra names of a log line handed to FileLoggerService: its time, its text, whether it is written
 * while the file log is switched off, and whether it came from a secondary process.
 */
final class LogInfoKeys {

    private LogInfoKeys() {
    }

    static String longKey() {
        return "log_time";
    }

    static String stringKey() {
        return "log_message";
    }

    static String booleanKey() {
        return "log_force";
    }

    static String flagKey() {
        return "log_sub_process";
    }
}
