/*
 * Runs a dedicated thread that pulls length-prefixed packets from a socket stream and hands each
 * one to SlaveProtocolHandler on the connection executor, so handling does not block reading. Read
 * timeouts are counted, and while the count stays at two or below, the partially read packet is
 * resumed. A higher count or any other read failure asks the TcpClient to reconnect and ends the
 * thread. Handler callbacks and the reading loop share the count through an AtomicInteger.
 * stopReading ends the thread without triggering a reconnect.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.service.host.util.IoUtils;
import com.ixtefen.android.ocha.framework.service.host.util.BitCodec;
import com.ixtefen.android.ocha.framework.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class ReaderThread extends Thread {
    private final BufferedInputStream inputStream;
    private final SlaveProtocolHandler protocol;
    private final TcpClient tcpClient;
    private final String threadName = "ReaderThread";
    private final AtomicBoolean running = new AtomicBoolean(true);

    public final SlaveProtocolHandler getProtocol() {
        return this.protocol;
    }

    public ReaderThread(TcpClient tcpClient, BufferedInputStream bufferedInputStream, SlaveProtocolHandler slaveProtocolHandler) {
        super("TCP-ReaderThread");
        Intrinsics.checkNotNullParameter(tcpClient, "tcpClient");
        Intrinsics.checkNotNullParameter(bufferedInputStream, "inputStream");
        Intrinsics.checkNotNullParameter(slaveProtocolHandler, "protocol");
        this.tcpClient = tcpClient;
        this.inputStream = bufferedInputStream;
        this.protocol = slaveProtocolHandler;
    }
    /**
     * Counts read timeouts. The reading loop increments it, and the handler callback decrements
     * it, only while it is above zero, after a successful packet.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Partial-read state for readPacket: the header bytes, the body buffer and their fill offsets.
     * Only the reading thread uses this state.
     */
    private final byte[] pendingHeader = new byte[4];
    private int headerOffset = 0;
    private byte[] pendingPacket = null;
    private int packetOffset = 0;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        AppLog.logDebug(this.threadName + " begin to start reading data from socket stream..." + currentThread().getId());
        while (this.running.get()) {
            try {
                byte[] readPacket = readPacket();
                // Handling is asynchronous, so the loop goes straight back to reading the next
                // packet while earlier ones may still be in the handler.
                Observable.just(readPacket).observeOn(Schedulers.from((Executor) BitCodec.Companion.getConnectionExecutor()))
                        .map(bytes -> ReaderThread.handlePacket(readPacket, this, bytes))
                        .subscribe(result -> ReaderThread.onPacketHandled(ReaderThread.this, result),
                                error -> ReaderThread.onPacketError(error));
            } catch (Exception exc) {
                AppLog.logVerbose(Intrinsics.stringPlus("ReaderThread exception: ", (Object) exc.getMessage()));
                if (exc instanceof SocketTimeoutException) {
                    // Example: two timeouts raise the count to 2 and the loop keeps reading. A
                    // handled packet then lowers it to 1, so two more timeouts are needed before
                    // the count reaches 3 and a reconnect is scheduled.
                    int addAndGet = this.failCount.addAndGet(1);
                    if (addAndGet <= 2) {
                        AppLog.logWarning(this.threadName + " reader thread encounter tcp IO socket timeout exception...." + ("times: " + addAndGet + " ... " + exc));
                        continue;
                    }
                }
                // When stopReading caused the failure by closing the stream, running is already
                // false and no reconnect is requested; either way the loop exits.
                if (this.running.get()) {
                    Observable.just("restart").observeOn(Schedulers.computation())
                            .map(value -> ReaderThread.restartClient(ReaderThread.this, value))
                            .subscribe();
                }
                break;
            }
        }
        AppLog.logDebug(this.threadName + " fail to read packet from socket... " + ("with failed times: " + this.failCount.get() + " "));
    }

    private static final Boolean handlePacket(byte[] packet, ReaderThread readerThread, byte[] bytes) {
        try {
            Intrinsics.checkNotNullParameter(readerThread, "this$0");
            if (packet == null) {
                return null;
            }
            return Boolean.valueOf(SlaveProtocolHandler.handleIncomingWithDefault(readerThread.getProtocol(), packet, null, 2, null));
        } catch (Throwable throwable) {
            // rethrow lets the map function surface any Throwable unchanged, and RxJava then
            // delivers it to onPacketError.
            throw rethrow(throwable);
        }
    }

    private static final void onPacketHandled(ReaderThread readerThread, Boolean handled) {
        Intrinsics.checkNotNullParameter(readerThread, "this$0");
        if (handled != null) {
            boolean booleanValue = handled.booleanValue();
            // Only a true result counts as success; false or an error leaves the timeout count
            // unchanged.
            if (booleanValue && readerThread.failCount.get() > 0) {
                readerThread.failCount.decrementAndGet();
            }
            AppLog.logDebug(readerThread.threadName + " read done " + ("and insert response data into write queue with: " + booleanValue + " ") + " and failed count: " + readerThread.failCount.get());
        }
    }

    private static final void onPacketError(Throwable error) {
        AppLog.logVerbose(Intrinsics.stringPlus("ReaderThread process response exception: ", (Object) error.getMessage()));
    }

    private static final Unit restartClient(ReaderThread readerThread, String value) {
        Intrinsics.checkNotNullParameter(readerThread, "this$0");
        // Runs on the computation scheduler, so the reading thread can break out of its loop
        // without waiting for the reconnect.
        TcpClient.reconnect(readerThread.tcpClient, false, 1, null);
        return Unit.INSTANCE;
    }

    /* Reads a 4-byte length header, then a packet body of that length. */
    private final byte[] readPacket() throws IOException {
        // Header and body offsets are kept in fields, so after a read timeout the next call
        // resumes the same packet.
        byte[] header = this.pendingHeader;
        while (this.headerOffset < 4) {
            int read = this.inputStream.read(header, this.headerOffset, header.length - this.headerOffset);
            // A return of 0 or -1 is treated as a dead connection. The RuntimeException is not a
            // timeout, so run requests a reconnect straight away.
            if (read > 0) {
                this.headerOffset += read;
            } else {
                AppLog.logDebug(this.threadName + " fail to read packet length " + read + " " + "Begin to close this socket and reConnect ");
                throw new RuntimeException("TCP socket can't read length header exception");
            }
        }
        // The body buffer is allocated once per packet, so a call resumed after a timeout does not
        // decode the header again.
        if (this.pendingPacket == null) {
            int length = BitCodec.BitCodecCompanion.readLittleEndianIntDefaults(BitCodec.Companion, header, 0, 0, 6, null);
            // Rejects lengths above 2097152 bytes before allocating and logs the raw header bits.
            // A decoded length of 0 yields an empty packet without further reads.
            if (length > 2097152) {
                LogUtils.logEvent("host_slave_event", this.threadName + " read packet length: " + length + ", bitArray: " + BitCodec.Companion.toBinaryString(header));
                throw new RuntimeException("TCP socket can't read packet data exception");
            }
            this.pendingPacket = new byte[length];
        }
        byte[] packet = this.pendingPacket;
        int length = packet.length;
        while (this.packetOffset < length) {
            int read = this.inputStream.read(packet, this.packetOffset, length - this.packetOffset);
            if (read > 0) {
                this.packetOffset += read;
            } else {
                AppLog.logDebug(this.threadName + " fail to read packet data " + read + " " + "Begin to close this socket and reConnect");
                throw new RuntimeException("TCP socket can't read packet data exception");
            }
        }
        // The state is reset only after a complete body, so the next call starts on a fresh
        // header.
        this.pendingPacket = null;
        this.headerOffset = 0;
        this.packetOffset = 0;
        return packet;
    }

    public final void stopReading() {
        // The flag is cleared before closing, so the read that the close interrupts is not
        // answered with a reconnect.
        this.running.set(false);
        IoUtils.closeQuietly(this.inputStream);
    }

    /* Throws a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
