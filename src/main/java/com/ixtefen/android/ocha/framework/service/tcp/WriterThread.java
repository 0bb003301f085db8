package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes the packets queued on the client to the socket, one after the other. A write that fails
 * while the client still runs makes the client connect again.
 */
public final class WriterThread extends Thread {

    private final TcpClient tcpClient;
    private final BufferedOutputStream outputStream;
    private final AtomicBoolean running = new AtomicBoolean(true);

    public WriterThread(TcpClient tcpClient, BufferedOutputStream outputStream) {
        super("TCP-WriterThread");
        this.tcpClient = tcpClient;
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        while (running.get()) {
            // pollData waits a few seconds at most, so a stop is noticed soon.
            QueueData data = tcpClient.pollData();
            if (data == null) {
                continue;
            }
            try {
                outputStream.write(data.getData());
                outputStream.flush();
            } catch (IOException e) {
                AppLog.logWarning("WriterThread: write failed: %s", e.getMessage());
                if (running.get()) {
                    TcpClient.reconnect(tcpClient, false, 1, null);
                }
                break;
            }
        }
    }

    public void stopWriting() {
        running.set(false);
        interrupt();
    }
}
