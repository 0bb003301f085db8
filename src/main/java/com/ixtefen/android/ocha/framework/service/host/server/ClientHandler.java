/*
 * Serves one accepted client socket on a worker thread. run() opens the socket's streams, wraps
 * them in a TcpSession registered with the TcpServer, and calls handleRequest repeatedly until
 * stop() is called or a request throws. The finally block then closes the session, both streams
 * and the socket, and unregisters the session, whether the loop ended normally or by an exception.
 * stop() can be called from another thread; the loop notices it only after the current
 * handleRequest returns.
 */
package com.ixtefen.android.ocha.framework.service.host.server;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;
import com.ixtefen.android.ocha.framework.service.host.util.IoUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ClientHandler implements Runnable {

    private final TcpServer tcpServer;
    private final Socket acceptSocket;
    private final HostContext sessionDataCollection;
    /**
     * Set true just before the request loop starts and cleared by stop(). The loop goes on only
     * while it is true.
     */
    private AtomicBoolean running;
    /**
     * Set by stop() and never cleared, so a stop that comes before the loop starts still ends it.
     */
    private volatile boolean stopRequested;

    public ClientHandler(TcpServer tcpServer, Socket acceptSocket, HostContext sessionDataCollection) {
        Intrinsics.checkNotNullParameter(tcpServer, "tcpServer");
        Intrinsics.checkNotNullParameter(acceptSocket, "acceptSocket");
        Intrinsics.checkNotNullParameter(sessionDataCollection, "sessionDataCollection");
        this.tcpServer = tcpServer;
        this.acceptSocket = acceptSocket;
        this.sessionDataCollection = sessionDataCollection;
        this.running = new AtomicBoolean(false);
    }

    public final boolean isLoopbackClient() {
        InetAddress inetAddress = this.acceptSocket.getInetAddress();
        return inetAddress != null && inetAddress.isLoopbackAddress();
    }

    public final void stop() {
        this.stopRequested = true;
        this.running.set(false);
    }

    @Override
    public void run() {
        OutputStream outStream = null;
        InputStream inStream = null;
        TcpSession session = null;
        try {
            outStream = this.acceptSocket.getOutputStream();
            inStream = this.acceptSocket.getInputStream();

            TcpSession createdSession = new TcpSession(this.tcpServer, inStream, outStream, this.acceptSocket.getInetAddress(), this.sessionDataCollection);
            // Assigned before register so that, if register throws, the finally block still closes
            // and unregisters this session.
            session = createdSession;
            this.tcpServer.register(createdSession);

            this.running.set(true);
            // Because this is a do-while, handleRequest runs at least once even if stop() came
            // first, since both flags are tested only after the first request.
            do {
                createdSession.handleRequest();
            } while (this.running.get() && !this.stopRequested);

        } catch (Exception exception) {
            // Any exception from opening the streams, creating the session or handling a request
            // ends this handler. It is logged and not rethrown.
            AppLog.logException(exception);
        } finally {
            String justSampleText = "HostServer gonna to CLOSE client handler for " + this.acceptSocket.getInetAddress() +" with tcpSession: "+session+" ";
            AppLog.logInfo(justSampleText);

            // session is still null if the streams or the TcpSession constructor failed. In that
            // case only the streams and the socket are closed.
            if (session != null) {
                TcpSession.close$default(session, false, false, 3, null);
            }

            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(this.acceptSocket);

            if (session != null) {
                this.tcpServer.unregister(session);
            }

            AppLog.logInfo("HostServer DONE CLOSE tcpSession! ");
        }
    }
}
