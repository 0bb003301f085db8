package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.framework.service.host.server.ClientHandler;

/**
 * Handles the tcp connection sockets.
 */
public interface ConnectionManager {

    /**
     * Close all clients. If keepLoopback is true, doesn't close loopback connections (from the host itself).
     */
    void closeAll(boolean keepLoopback);

    /**
     * Supplies the default argument for callers of closeAll. A non-null marker means a super call,
     * which is rejected.
     */
    final class CloseAllDefaults {
        // Uses the default keepLoopback (false) when bit 0 of mask is set.
        public static void closeAll(ConnectionManager manager, boolean keepLoopback, int mask, Object marker) {
            if (marker == null) {
                // Bit 0 of mask means the caller left keepLoopback out, so false is used in its
                // place.
                if ((mask & 1) != 0) {
                    keepLoopback = false;
                }
                manager.closeAll(keepLoopback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeAll");
        }
    }

    /**
     * Add the new client and make a thread to handle it.
     */
    void addClient(ClientHandler clientHandler);
}
