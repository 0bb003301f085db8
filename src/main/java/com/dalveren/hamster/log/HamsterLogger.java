package com.dalveren.hamster.log;

/**
 * Log output that the host app hands to the hamster modules; each call takes a tag and the
 * message parts.
 */
public interface HamsterLogger {
    void verbose(String tag, String... args);

    void debug(String tag, String... args);

    void info(String tag, String... args);

    void warn(String tag, String... args);

    void error(String tag, String... args);
}
