package com.ixtefen.android.ocha.framework.service.host.server;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.jvm.internal.Intrinsics;

public final class ServerAcceptLoop implements Runnable {

    private final TcpServer tcpServer;
    private final HostContext sessionDataCollection;
    private final int socketTimeout;
    /**
     * Holds only a failure from bind; errors from accept are logged and not stored here.
     */
    private Exception error;
    private boolean running;

    public ServerAcceptLoop(TcpServer tcpServer, int socketTimeout, HostContext sessionDataCollection) {
        Intrinsics.checkNotNullParameter(tcpServer, "tcpServer");
        Intrinsics.checkNotNullParameter(sessionDataCollection, "sessionDataCollection");
        this.tcpServer = tcpServer;
        this.socketTimeout = socketTimeout;
        this.sessionDataCollection = sessionDataCollection;
    }

    /**
     * Stays false if binding failed, so a caller can tell a failed start from a running loop.
     */
    public final boolean isRunning() {
        return this.running;
    }

    public final Exception getError() {
        return this.error;
    }

    @Override
    public void run() {
        try {
            // Binding happens on this thread, so the port is taken only once run() starts.
            this.tcpServer.getServerSocket().bind(new InetSocketAddress(this.tcpServer.getPort()));
            this.running = true;
        } catch (Exception exception) {
            this.error = exception;
            return;
        }
        do {
            try {
                Socket socket = this.tcpServer.getServerSocket().accept();
                Intrinsics.checkNotNullExpressionValue(socket, "tcpServer.myServerSocket.accept()");
                Object[] objArr = new Object[1];
                InetAddress inetAddress = socket.getInetAddress();
                objArr[0] = inetAddress == null ? null : inetAddress.getHostAddress();
                AppLog.logInfo("connection accepted from %s", objArr);
                // A timeout of 0 or less keeps the socket's default, so reads can block with no
                // limit. With 30000, a read that waits 30 s for data throws SocketTimeoutException
                // inside the client handler, which ends that handler.
                if (this.socketTimeout > 0) {
                    socket.setSoTimeout(this.socketTimeout);
                }
                // Each connection gets its own handler on the server's executor, so this loop goes
                // straight back to accept().
                this.tcpServer.getExecutor().execute(this.tcpServer.createClientHandler(socket, this.sessionDataCollection));
            } catch (IOException iOException) {
                AppLog.logException(iOException);
                HostHelper.handleAcceptError();
            }
        } while (!this.tcpServer.getServerSocket().isClosed());
    }
}
