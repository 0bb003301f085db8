package com.dalveren.hamster.base.system;

/**
 * Receives a file line by line from SystemLoader.readLines.
 */
public interface LineListener {
    void onLine(String line);
}
