package com.ixtefen.android.ocha.framework.service.host.server;

import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;
import com.ixtefen.android.ocha.framework.service.host.tcp.ConnectionManager;
import com.ixtefen.android.ocha.framework.service.host.util.IoUtils;
import com.ixtefen.android.ocha.framework.service.host.util.ThrowingSupplier;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The TCP side of the host: a server socket on the port, an accept loop that gives every client a
 * handler on its own thread (through the connection manager), and the sessions of the connected
 * devices.
 */
public class TcpServer implements SessionRegistry {

    private static final long BIND_WAIT_MS = 5000L;

    private final int port;
    private final ThrowingSupplier<ServerSocket, IOException> socketFactory;
    private final ConnectionManager connectionManager;
    private final List<TcpSession> sessions = new CopyOnWriteArrayList<>();
    private volatile ServerSocket serverSocket;
    private volatile ServerAcceptLoop acceptLoop;

    public TcpServer(int port, ThrowingSupplier<ServerSocket, IOException> socketFactory, ConnectionManager connectionManager) {
        this.port = port;
        this.socketFactory = socketFactory;
        this.connectionManager = connectionManager;
    }

    public final int getPort() {
        return port;
    }

    public final ServerSocket getServerSocket() {
        return serverSocket;
    }

    /**
     * Each client handler runs on its own thread, started by the connection manager.
     */
    public final Executor getExecutor() {
        return runnable -> {
            if (runnable instanceof ClientHandler) {
                connectionManager.addClient((ClientHandler) runnable);
            } else {
                new Thread(runnable).start();
            }
        };
    }

    public ClientHandler createClientHandler(Socket socket, HostContext hostContext) {
        return new ClientHandler(this, socket, hostContext);
    }

    public final void register(TcpSession session) {
        sessions.add(session);
        AppLog.logInfo("TcpServer: session of %s registered, %d connected", session.getAddress(), sessions.size());
    }

    public final void unregister(TcpSession session) {
        sessions.remove(session);
        AppLog.logInfo("TcpServer: session of %s left, %d connected", session.getAddress(), sessions.size());
    }

    public final List<TcpSession> getTcpSessions() {
        return new ArrayList<>(sessions);
    }

    /**
     * Binds the port and starts accepting; returns once the socket is bound, and fails when it
     * cannot be.
     *
     * @param socketTimeout read timeout of the client sockets in ms, 0 for none
     * @param daemon        whether the accept thread is a daemon thread
     */
    public void start(HostContext hostContext, int socketTimeout, boolean daemon) throws IOException {
        serverSocket = socketFactory.get();
        serverSocket.setReuseAddress(true);
        ServerAcceptLoop loop = new ServerAcceptLoop(this, socketTimeout, hostContext);
        acceptLoop = loop;
        Thread thread = new Thread(loop, "HostServer-accept-" + port);
        thread.setDaemon(daemon);
        thread.start();
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        while (!loop.isRunning() && loop.getError() == null && thread.isAlive()
                && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!loop.isRunning()) {
            IoUtils.closeQuietly(serverSocket);
            Exception error = loop.getError();
            throw new IOException("host server could not bind port " + port, error);
        }
    }

    public boolean isRunning() {
        ServerAcceptLoop loop = acceptLoop;
        ServerSocket socket = serverSocket;
        return loop != null && loop.isRunning() && socket != null && !socket.isClosed();
    }

    /**
     * Ends the sessions of the connected devices; the host's own connection (loopback) stays when
     * keepLoopback is true. With pushShutdown the devices are told first that the host shuts down.
     */
    public void closeClients(boolean keepLoopback, boolean pushShutdown) {
        connectionManager.closeAll(keepLoopback);
        for (TcpSession session : sessions) {
            if (keepLoopback && session.isLoopback()) {
                continue;
            }
            session.close(pushShutdown, false);
        }
    }

    public void stop() {
        closeClients(false, true);
        IoUtils.closeQuietly(serverSocket);
    }

    @Override
    public List<DevicePack> getSessions() {
        List<DevicePack> devices = new ArrayList<>();
        for (TcpSession session : sessions) {
            DevicePack device = new DevicePack();
            InetAddress address = session.getAddress();
            device.clientIp = address == null ? null : address.getHostAddress();
            devices.add(device);
        }
        return devices;
    }

    /**
     * The devices other than the host itself; with inProgressOnly only those logged in.
     */
    @Override
    public int countSessions(boolean inProgressOnly) {
        int count = 0;
        for (TcpSession session : sessions) {
            if (session.isLoopback()) {
                continue;
            }
            if (inProgressOnly && !session.isLoggedIn()) {
                continue;
            }
            count++;
        }
        return count;
    }
}
