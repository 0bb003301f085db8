/*
 * Opens TCP client sockets to a fixed host and port, either directly through connect() or through
 * the ThrowingSupplier get(), which returns the new socket. The read timeout and buffer sizes come
 * from ProtocolConstants. A blocked read on the returned socket therefore ends with
 * SocketTimeoutException once that timeout passes.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.framework.service.host.util.ThrowingSupplier;

import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.jvm.internal.Intrinsics;

public final class SocketConnector implements ThrowingSupplier {
    private final String ip;
    private final int port;

    @Override // com.ixtefen.android.ocha.framework.service.host.util.ThrowingSupplier
    public Object get() {
        try {
            return connect();
        } catch (Throwable throwable) {
            // connect() declares Exception, which get() cannot, so rethrow passes the original
            // exception through unchanged instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    public SocketConnector(String ip, int port) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        this.ip = ip;
        this.port = port;
    }

    /* Opens a keep-alive socket, waiting at most 10 seconds for the connection. */
    public Socket connect() throws Exception {
        Socket socket = new Socket();
        socket.setKeepAlive(true);
        socket.setReceiveBufferSize(ProtocolConstants.getBufferSize());
        socket.setSendBufferSize(ProtocolConstants.getBufferSize());
        socket.setSoTimeout(ProtocolConstants.getTimeout());
        // The connect attempt fails after 10000 milliseconds if no connection is made, separately
        // from the read timeout set above.
        socket.connect(new InetSocketAddress(this.ip, this.port), 10000);
        return socket;
    }

    /* Throws a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
