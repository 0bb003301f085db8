package com.ixtefen.android.util;

/**
 * Logging switch and tag of the util package's file access.
 */
public final class LogConfig {
    public static boolean enabled = true;
    public static String tag = "FileCache";

    private LogConfig() {
    }
}
