/*
 * Logging contract with four levels, where messages take format arguments and an error can also be
 * logged as a throwable.
 */
package com.ixtefen.android.ocha.domain.util;

public interface Logger {
    void debug(String msg, Object... args);

    void error(Throwable error);

    void error(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);
}
