package com.ixtefen.android.ocha.framework.service.host.session;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.HostPrinterReplenisher;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.model.SessionInfo;
import com.ixtefen.android.ocha.framework.service.host.protocol.HostMasterProtocol;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.server.HostContext;
import com.ixtefen.android.ocha.framework.service.host.server.TcpServer;
import com.ixtefen.android.ocha.framework.service.host.util.BitCodec;
import com.ixtefen.android.ocha.framework.service.host.util.IoUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * The host's side of one connected device: reads its requests, lets the protocol answer them and
 * writes the answers. Requests the protocol marks as asynchronous (cart and order updates) are
 * answered on the session's own worker, in order, so that reading goes on meanwhile.
 */
public final class TcpSession {

    private final TcpServer server;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final InetAddress address;
    private final HostMasterProtocol protocol;
    private final ExecutorService asyncWorker;
    private final Object writeLock = new Object();
    private volatile String deviceName;
    private volatile boolean closed;

    public TcpSession(TcpServer server, InputStream inputStream, OutputStream outputStream, InetAddress address,
                      HostContext context) {
        this.server = server;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.address = address;
        this.protocol = new HostMasterProtocol(this, context.getGson(), context.getServerSyncManager(), server,
                context.getGCache(), new HostPrinterReplenisher(context.getItemDataStore(), context.getPrinterDataStore()),
                context.getStaffLoginDataStore(), context.getHostLoginDataStore(), context.getHostCartDataStore(),
                context.getStaffDataStore(), context.getHostOrderDataStore());
        this.asyncWorker = Executors.newSingleThreadExecutor(r -> new Thread(r, "HostSession-" + address));
    }

    public InetAddress getAddress() {
        return address;
    }

    public boolean isLoopback() {
        return address != null && address.isLoopbackAddress();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * True once the device has finished its password login and holds a session key.
     */
    public boolean isLoggedIn() {
        return protocol.hasSessionKey();
    }

    public HostMasterProtocol getProtocol() {
        return protocol;
    }

    /**
     * Reads one request and answers it; fails when the connection is closed or broken.
     */
    public void handleRequest() throws Exception {
        final Packet packet = protocol.decodePacket(readPacket());
        int command = packet.getHeader() == null ? -1 : packet.getHeader().getCommandCode();
        if (protocol.isAsyncCommand(command)) {
            asyncWorker.execute(() -> {
                try {
                    answer(protocol.handleRequest(packet));
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            });
        } else {
            answer(protocol.handleRequest(packet));
        }
    }

    private void answer(SessionInfo info) throws IOException {
        if (info != null && info.getPayload() != null) {
            write(info.getPayload());
        }
    }

    /**
     * Writes the reply the observable builds once its work is done.
     */
    public void respond(Packet request, Observable<byte[]> reply) {
        reply.subscribe(bytes -> {
            try {
                if (bytes != null) {
                    write(bytes);
                }
            } catch (IOException e) {
                AppLog.logError("HostSession: reply to %s could not be written: %s", request == null ? null : request.getHeader(), e);
            }
        }, error -> AppLog.logError("HostSession: reply to %s failed: %s", request == null ? null : request.getHeader(), error));
    }

    /**
     * Sends a frame the host pushes on its own (not an answer to a request).
     */
    public void push(byte[] frame) {
        try {
            write(frame);
        } catch (IOException e) {
            AppLog.logWarning("HostSession: push to %s failed: %s", address, e.getMessage());
        }
    }

    public void write(byte[] frame) throws IOException {
        if (closed) {
            throw new IOException("session closed");
        }
        synchronized (writeLock) {
            outputStream.write(frame);
            outputStream.flush();
        }
    }

    /**
     * Ends the session; with pushShutdown the device is told first that the host shuts down
     * (fromLogout: because its user logged out). Closing the streams ends the handler's read.
     */
    public void close(boolean pushShutdown, boolean fromLogout) {
        if (closed) {
            return;
        }
        if (pushShutdown) {
            push(protocol.buildShutDownPush(fromLogout));
        }
        closed = true;
        asyncWorker.shutdown();
        IoUtils.closeQuietly(inputStream);
        IoUtils.closeQuietly(outputStream);
    }

    /**
     * close with its defaults (bit 0: no shutdown push, bit 1: not from a logout).
     */
    public static void close$default(TcpSession session, boolean pushShutdown, boolean fromLogout, int mask, Object marker) {
        session.close((mask & 1) == 0 && pushShutdown, (mask & 2) == 0 && fromLogout);
    }

    /**
     * One frame: the 4-byte little-endian length, then the packet.
     */
    private byte[] readPacket() throws IOException {
        byte[] header = readFully(4);
        int length = BitCodec.Companion.readLittleEndianInt(header, 0, 4);
        // Over 2 MiB, as on the device side, the length is taken for a corrupt header.
        if (length < 0 || length > 2097152) {
            throw new IOException("bad packet length " + length);
        }
        return readFully(length);
    }

    private byte[] readFully(int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int count = inputStream.read(buffer, read, length - read);
            if (count < 0) {
                throw new EOFException("connection closed by " + address);
            }
            read += count;
        }
        return buffer;
    }

    @Override
    public String toString() {
        return "TcpSession(" + address + ", " + deviceName + ")";
    }
}
