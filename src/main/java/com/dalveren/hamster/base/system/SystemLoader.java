package com.dalveren.hamster.base.system;

import com.dalveren.hamster.base.log.HamsterLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Loads native libraries and reads system files without letting failures escape.
 */
public final class SystemLoader {
    public static final SystemLoader INSTANCE = new SystemLoader();

    private SystemLoader() {
    }

    /** False when the library is missing or cannot be linked. */
    public final boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            HamsterLog.INSTANCE.logThrowable("SystemLoader", e);
            return false;
        }
    }

    /** Reading stops at the first error, which is logged. */
    public final void readLines(File file, LineListener listener) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                listener.onLine(line);
            }
        } catch (Exception e) {
            HamsterLog.INSTANCE.logThrowable("SystemLoader", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
