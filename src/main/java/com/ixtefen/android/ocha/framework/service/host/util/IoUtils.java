package com.ixtefen.android.ocha.framework.service.host.util;

import java.io.Closeable;

/**
 * Closing of streams and sockets whose failure to close does not matter any more.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // already closed or broken: nothing left to release
        }
    }
}
