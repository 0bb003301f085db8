/*
 * Opens a TCP connection for a printer session, hands the socket's streams to the session, then
 * turns itself into a looper thread that serves write, close and incomplete-job messages sent
 * through getHandler(). Each write message starts a receiver task on a single-thread executor,
 * arms a 150-second timer that flushes the job when it expires, and writes the job bytes. The
 * session's state moves from none to connected, then to connection lost when the loop ends, or to
 * connection failed if setup throws. disconnect() closes the streams and socket, stops the
 * executor and quits the loop.
 */
package com.ixtefen.receiptprintservice.connection2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixtefen.receiptprintservice.DeviceConnectionState;
import com.ixtefen.receiptprintservice.PrinterSession;
import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.util.AppLog;

import org.greenrobot.eventbus.EventBus;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class connects to the address of the session given in the constructor
 * Will create its own looper thread for connection
 * Wrap the connection with InputStream & OutputStream
 * You should call disconnect() to disconnect manually
 */
public class ConnectionThread extends Thread {
    /**
     * Session that holds the streams, the state and the jobs; every handler case and disconnect()
     * read or replace its streams.
     */
    private PrinterSession callback;
    /**
     * Null until run() has connected and prepared its looper; volatile makes the later assignment
     * visible to callers on other threads.
     */
    private volatile Handler handler;
    private Socket socket;
    /**
     * Starts true and turns false only once the socket is connected, so a thread that has not run
     * yet reports itself disconnected.
     */
    private volatile boolean disconnected = true;
    /**
     * One worker thread, so receiver tasks run one after another: a new receiver waits until the
     * previous receiver's loop ends.
     */
    private final ExecutorService executor;
    /**
     * Set in run() after Looper.prepare(); disconnect() quits it, which makes run() return from
     * Looper.loop().
     */
    private volatile Looper looper;

    public ConnectionThread(PrinterSession callback) {
        this.callback = callback;
        executor = Executors.newSingleThreadExecutor();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    @Override
    public void run() {
        try {
            callback.setState(DeviceConnectionState.STATE_NONE);
            socket = new Socket();
            // The port argument comes from the session's getTimeout(); connect then waits at most
            // 10 seconds.
            InetSocketAddress socketAddress = new InetSocketAddress(callback.getAddress(), callback.getTimeout());
            socket.connect(socketAddress, 10 * 1000);
            callback.setInputStream(socket.getInputStream());
            callback.setOutputStream(socket.getOutputStream());
            // The streams are on the session before the handler exists, so every message handled
            // later finds them already set.
            Looper.prepare();
            looper = Looper.myLooper();
            disconnected = false;

            // holds the flush timer of the current print job
            final CountDownTimer[] countDownTimers = new CountDownTimer[1];

            // Bound to this thread's looper, so every case below and each CountDownTimer created
            // in it run on this thread one message at a time; the one-element array lets the
            // anonymous classes replace the shared timer.
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    // 8192 writes a job, 8193 closes the session and reports the job closed, 8194
                    // closes it and reports the job failed; other codes are ignored.
                    switch (msg.what) {
                        // write request
                        case 8192:
                            // Declared outside the try so the catch can still report which job
                            // failed.
                            String toPrintID = "";
                            try {
                                Bundle bundle = msg.getData();
                                toPrintID = bundle.getString("PRINT_REQUEST_ID");
                                final String requestId = toPrintID;
                                final byte[] data = bundle.getByteArray("PRINT_REQUEST_DATA");
                                // start receiver
                                startReceiver(toPrintID);

                                // Only one timer lives at a time: a new job cancels the previous
                                // job's timer, so only the latest request id can be flushed by
                                // timeout.
                                if (countDownTimers[0] != null) {
                                    countDownTimers[0].cancel();
                                }
                                // override with new flush timer
                                countDownTimers[0] = new CountDownTimer(150 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        callback.flushJob(requestId);
                                    }
                                };
                                countDownTimers[0].start();
                                if (data != null) {
                                    // The session's stream may have been cleared, so it is fetched
                                    // again from the socket before writing.
                                    if (callback.getOutputStream() == null) {
                                        OutputStream os = socket.getOutputStream();
                                        callback.setOutputStream(os);
                                    }
                                    callback.getOutputStream().write(data);
                                    callback.getOutputStream().flush();
                                    String sizeStr = "print request ok for printId: " + toPrintID + "  write size: " + data.length;
                                    AppLog.log("LanPrinterConnector", sizeStr);
                                } else {
                                    // A job with no bytes is reported failed, while its receiver
                                    // and timer, started above, keep running.
                                    EventBus.getDefault().post(PrintEvents.failed(toPrintID));
                                    String msgStr = "failed can't print for print data is empty!! printId: " + toPrintID;
                                    AppLog.log("LanPrinterConnector", msgStr);
                                }
                            } catch (Exception e) {
                                // Any write failure ends the connection: flag set, job reported
                                // failed, timer cancelled, and disconnect() quits this looper so
                                // run() moves the state to connection lost.
                                disconnected = true;
                                e.printStackTrace();
                                String errorMsg = "printer disconnected failed for printId: " + toPrintID;
                                AppLog.log("LanPrinterConnector", errorMsg);
                                EventBus.getDefault().post(PrintEvents.failed(toPrintID));
                                if (countDownTimers[0] != null) {
                                    countDownTimers[0].cancel();
                                }
                                disconnect();
                            }
                            break;

                        // disconnect request
                        case 8193:
                            // The closed event is posted only for a non-empty id; the session is
                            // closed either way.
                            toPrintID = msg.getData().getString("PRINT_REQUEST_ID");
                            if (!TextUtils.isEmpty(toPrintID)) {
                                EventBus.getDefault().post(PrintEvents.closed(toPrintID));
                            }
                            if (countDownTimers[0] != null) {
                                countDownTimers[0].cancel();
                            }
                            callback.close();

                            break;

                        // incomplete job
                        case 8194:
                            toPrintID = msg.getData().getString("PRINT_REQUEST_ID");
                            if (!TextUtils.isEmpty(toPrintID)) {
                                EventBus.getDefault().post(PrintEvents.failed(toPrintID));
                            }
                            if (countDownTimers[0] != null) {
                                countDownTimers[0].cancel();
                            }
                            callback.close();
                    }
                }
            };
            // Connected is reported only after the handler exists, so a listener reacting to it
            // can already fetch a non-null handler.
            callback.setState(DeviceConnectionState.STATE_CONNECTED);
            // Blocks here handling messages until disconnect() calls looper.quit().
            Looper.loop();
            callback.setState(DeviceConnectionState.STATE_CONNECTION_LOST);

        } catch (Exception e) {
            e.printStackTrace();
            // Reached when socket setup throws, or when anything uncaught escapes the message
            // loop.
            callback.setState(DeviceConnectionState.STATE_CONNECTION_FAILED);
        }
    }

    /**
     * Queues a receiver for the given job; once disconnect() has shut the executor down it logs
     * and returns false, a result the write handler does not check.
     */
    private boolean startReceiver(String id) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            // Each receiver wraps whichever input stream the session holds when it is queued.
            ByteStreamReader byteStreamReader = new ByteStreamReader(callback.getInputStream());
            ReceiverThread receiverThread = new ReceiverThread(callback, byteStreamReader, id);
            executor.submit(receiverThread);
            return true;
        }
        AppLog.log("ConnectionThread", "unable to initResponseReceiver", null);
        return false;
    }

    /**
     * Runs on any thread, including the looper thread when the write handler calls it after a
     * failure.
     */
    public void disconnect() {
        disconnected = true;
        if (callback.getInputStream() != null) {
            try {
                callback.getInputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally clears the session's stream even when close() throws.
                callback.setInputStream(null);
            }
        }
        if (callback.getOutputStream() != null) {
            try {
                callback.getOutputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing it here is why the write handler re-fetches the output stream from the
                // socket when it finds null.
                callback.setOutputStream(null);
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // shutdownNow interrupts a running receiver; closing the socket above makes its blocked
        // read throw.
        executor.shutdownNow();
        // Ends Looper.loop() in run(), which then reports connection lost.
        looper.quit();
    }
}
