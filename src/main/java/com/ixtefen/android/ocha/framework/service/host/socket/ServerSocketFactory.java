/*
 * Supplies a new unbound ServerSocket through ThrowingSupplier, so socket creation can be passed
 * around as a value while its IOException still propagates; the caller must bind the socket.
 */
package com.ixtefen.android.ocha.framework.service.host.socket;

import com.ixtefen.android.ocha.framework.service.host.util.ThrowingSupplier;

import java.io.IOException;
import java.net.ServerSocket;

public final class ServerSocketFactory implements ThrowingSupplier<ServerSocket, IOException> {

    @Override
    public ServerSocket get() throws IOException {
        return create();
    }

    public ServerSocket create() throws IOException {
        return new ServerSocket();
    }
}
