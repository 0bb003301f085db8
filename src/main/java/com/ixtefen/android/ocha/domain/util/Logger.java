package com.ixtefen.android.ocha.domain.util;

/**
 * The message methods take a format string with its arguments.
 */
public interface Logger {
    void debug(String str, Object... objArr);

    void error(Throwable th);

    void error(String str, Object... objArr);

    void info(String str, Object... objArr);

    void warn(String str, Object... objArr);
}
