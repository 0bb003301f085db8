/*
 * Tracks connected client handlers in a synchronized list and runs each one on its own daemon
 * thread. That thread removes its handler from the list when run() ends. closeAll() stops the
 * tracked handlers, optionally sparing loopback ones.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.server.ClientHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the tcp connection sockets.
 */
public final class TcpConnectionManager implements ConnectionManager {

    private final List<ClientHandler> clients;
    /**
     * Counts every client ever added, not only the ones still open; it also numbers the thread
     * names.
     */
    private long connectionCounter;

    public TcpConnectionManager() {
        clients = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Close all clients; if keepLoopback is true, loopback clients are kept open.
     */
    @Override
    public void closeAll(boolean keepLoopback) {
        // Iterates over a snapshot because handler threads remove themselves from clients
        // concurrently, and walking the live list could throw ConcurrentModificationException.
        for (ClientHandler c : new ArrayList<>(clients)) {
            if (keepLoopback && c.isLoopbackClient()) {
                continue;
            }
            c.stop();
        }
    }

    /**
     * Add the new client and make a thread to handle it.
     */
    @Override
    public void addClient(ClientHandler clientHandler) {
        Intrinsics.checkNotNullParameter(clientHandler, "clientHandler");
        // Incremented before createThread runs, so the first client's thread is named with #1.
        connectionCounter++;
        long connectionNumber = connectionCounter;

        clients.add(clientHandler);
        Thread thread = createThread(clientHandler);
        thread.start();
    }

    /**
     * @return Thread thread to use.
     */
    protected final Thread createThread(ClientHandler clientHandler) {
        Intrinsics.checkNotNullParameter(clientHandler, "clientHandler");
        Thread thread = new Thread(() -> {
            try {
                ((Runnable) clientHandler).run();
            } finally {
                // Placed in finally so the handler leaves the list even if run() throws.
                clients.remove(clientHandler);
            }
        });
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        thread.setName("Tcp server connection Processor (#" + connectionCounter + ")");
        AppLog.logDebug("thread created: %s", thread.getName());
        return thread;
    }
}
