/*
 * Keeps one Bluetooth serial link to a device, looked up by address, and sends print bytes over it
 * from a worker thread. connect cancels any previous worker and starts a new one, which opens an
 * RFCOMM socket and then writes queued (request id, bytes) pairs from a shared list in order.
 * print checks the connected state and hands the job to that queue, and outcomes are posted as
 * PrintEvents on the default EventBus. State changes and lost links go to the Handler, so
 * setHandler must be called before connect or disconnect.
 */
package com.ixtefen.receiptprintservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.util.AppLog;

import org.greenrobot.eventbus.EventBus;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothConnector {

  private final BluetoothAdapter bluetoothAdapter;

  /**
   * The current worker; connect and disconnect cancel it and replace it or set it to null.
   */
  private ConnectedThread connectedThread;

  /**
   * The well-known Serial Port Profile UUID, used to open the RFCOMM socket.
   */
  private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  /**
   * Volatile so that print and isConnected see changes made by the worker thread.
   */
  private volatile DeviceConnectionState state = DeviceConnectionState.STATE_NONE;

  private void sendConnectionLostMessage() {
    // What 5 means is up to the handler; it is sent after every end of a link not cancelled.
    Message msg = handler.obtainMessage(5);
    handler.sendMessage(msg);
  }

  private Handler handler;

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  private class ConnectedThread extends Thread {
    private final BluetoothDevice device;
    private final BluetoothSocket socket;
    private OutputStream outputStream;

    /**
     * Starts true, so enqueue refuses jobs until run has opened the output stream and set it
     * false.
     */
    private AtomicBoolean stopped = new AtomicBoolean(true);

    /**
     * Set by cancel(); a cancelled worker no longer reports its end as a lost link.
     */
    private volatile boolean cancelled;

    private void reportLost() {
      if (!cancelled) {
        setState(DeviceConnectionState.STATE_CONNECTION_LOST);
        sendConnectionLostMessage();
      }
    }


    /**
     * Shared with enqueue and cancel; every access and wait happens while holding this list's
     * monitor.
     */
    private final List<Pair<String, byte[]>> pendingJobs = new ArrayList<>();


    /**
     * If socket creation throws, socket stays null; run then fails at connect, and that failure is
     * handled like a failed connection.
     */
    ConnectedThread(BluetoothDevice device, String name) {
      super(name);
      this.device = device;
      BluetoothSocket socket = null;
      try {
        socket = this.device.createRfcommSocketToServiceRecord(sppUuid);
      } catch (Exception e) {
        AppLog.log("BlueToothPrinterConnector", "create socket for bluetooth device failed ", e);
      }
      this.socket = socket;
    }

    @Override
    public void run() {
      // Discovery is stopped before connecting, because an ongoing scan slows down an RFCOMM
      // connect.
      bluetoothAdapter.cancelDiscovery();
      try {
        socket.connect();
      } catch (Exception e) {
        try {
          socket.close();
        }
        catch(Exception ex) {
              ex.printStackTrace();
            }
        Log.e("BluetoothService", "create bluetooth socket failed", e);
        reportLost();
        return;
      }

      AppLog.log("BlueToothPrinterConnector", "create IOStream from socket cnt status: " + socket.isConnected());
      try {
        this.outputStream = socket.getOutputStream();
      } catch (Exception e) {
        AppLog.log("BlueToothPrinterConnector", "io stream from sockets create failed!!! ", e);
        reportLost();
        return;
      }
      setState(DeviceConnectionState.STATE_CONNECTED);
      stopped.set(false);
      AppLog.debug("BlueToothPrinterConnector", "BEGIN mConnectedThread");
      try {
        while (!stopped.get()) {
          Pair<String, byte[]> pendingJob;
          synchronized (pendingJobs) {
            // Each wait lasts up to 60 seconds; on timeout with an empty queue and no stop, the
            // loop simply waits again.
            while (pendingJobs.size() < 1) {
              pendingJobs.wait(60000);
              if (stopped.get()) {
                AppLog.debug("BlueToothPrinterConnector", "END of mConnectedThread");
                // an empty job wakes the loop so it can exit
                pendingJobs.add(new Pair<String, byte[]>(null, null));
              }
            }
            // The head of the list is removed first, so jobs are written in the order enqueue
            // added them.
            pendingJob = pendingJobs.remove(0);
          }
          // The empty wake-up pair has null data, so it is skipped here and the outer loop then
          // ends because stopped is set.
          if (pendingJob != null && pendingJob.second != null && !stopped.get()) {
            if (!write(pendingJob.first, pendingJob.second)) {
              // A failed write ends the loop, so later jobs are not written.
              stopped.set(true);
            }
          }
        }
        stopped.set(true);
        AppLog.debug("BlueToothPrinterConnector", "disconnected");
        // After a normal stop through cancel this does nothing, because cancelled is already true.
        reportLost();
      } catch (Exception e) {
        AppLog.log("BlueToothPrinterConnector", "disconnected", e);
        stopped.set(true);
        reportLost();
      }
    }

    /**
     * Returns false once the worker has stopped or has not yet connected; print turns that into a
     * rejected event.
     */
    public boolean enqueue(String jobId, byte[] jobData) {
      if (stopped.get()) {
        AppLog.log("BluetoothConnector", "Thread DIED can't add any thing more....");
        return false;
      }
      synchronized (pendingJobs) {
        pendingJobs.add(new Pair<String, byte[]>(jobId, jobData));
        pendingJobs.notifyAll();
        return true;
      }
    }


    /**
     * Posts completed only after flush returns; any exception posts failed and, unless the worker
     * was cancelled, marks the link lost.
     */
    private boolean write(String jobId, byte[] data) {
      try {
        AppLog.log("BlueToothPrinterConnector", "print begin with bytes length: " + data.length);
        outputStream.write(data);
        AppLog.log("BlueToothPrinterConnector", "print done with bytes start flush");
        outputStream.flush();
        EventBus.getDefault().post(PrintEvents.completed(jobId));
        AppLog.log("BlueToothPrinterConnector", "print request ok for printId: " + jobId);
        return true;
      } catch (Exception e) {
        if (!cancelled) {
          setState(DeviceConnectionState.STATE_CONNECTION_LOST);
        }
        EventBus.getDefault().post(PrintEvents.failed(jobId));
        AppLog.log("BluetoothPrinterConnector ", "Exception during write", e);
        return false;
      }
    }

    /**
     * cancelled is set first, so exceptions caused by the closes below do not report a lost link.
     * notifyAll wakes a waiting worker so it can see stopped. If no stream exists yet, the close
     * throws and the exception is only logged.
     */
    public void cancel() {
      cancelled = true;
      stopped.set(true);
      synchronized (pendingJobs) {
        pendingJobs.notifyAll();
      }
      try {
        outputStream.close();
      } catch (Exception e) {
        Log.e("BlueToothConnector", "close() input stream failed", e);
      }

      try {
        socket.close();
      } catch (Exception e) {
        Log.e("BlueToothConnector", "close() of setupConnection socket failed", e);
      }
    }
  }

  public BluetoothConnector() {
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
  }

  public BluetoothDevice getDevice(String address) {
    return bluetoothAdapter.getRemoteDevice(address);
  }

  /**
   * Not synchronized, unlike disconnect. The state becomes CONNECTING before the old worker is
   * cancelled, and cancel keeps that worker from overwriting it with CONNECTION_LOST.
   */
  public void connect(String address) {
    BluetoothDevice device = getDevice(address);
    AppLog.log("BluetoothConnector", "setupConnection to: " + device);
    setState(DeviceConnectionState.STATE_CONNECTING);
    if (state == DeviceConnectionState.STATE_CONNECTING) {
      if (connectedThread != null) {
        connectedThread.cancel();
        connectedThread = null;
      }
    }
    connectedThread = new ConnectedThread(device, "bluetooth_wk");
    connectedThread.start();
  }

  /**
   * Sends message 1 with the state's value in arg1 and -1 in arg2; a null handler throws here.
   */
  private synchronized void setState(DeviceConnectionState state) {
    this.state = state;
    handler.obtainMessage(1, state.getValue(), -1).sendToTarget();
  }

  public synchronized boolean isConnected() {
    return state == DeviceConnectionState.STATE_CONNECTED;
  }


  /**
   * NONE is set before cancel, and the cancelled worker then leaves that state unchanged.
   */
  public synchronized void disconnect() {
    AppLog.log("BluetoothService", "stop connection ");
    setState(DeviceConnectionState.STATE_NONE);
    if (connectedThread != null) {
      connectedThread.cancel();
      connectedThread = null;
    }
  }


  /**
   * A rejected event is posted right away if not connected or if the queue refuses; completed or
   * failed comes later from the worker.
   */
  public void print(String requestId, byte[] contents){
    if(!isConnected()){
      AppLog.log("BluetoothConnector", "not connected, can't print input stream....");
      EventBus.getDefault().post(PrintEvents.rejected(requestId));
      return;
    }

    if(connectedThread == null || !connectedThread.enqueue(requestId, contents)){
      EventBus.getDefault().post(PrintEvents.rejected(requestId));
    } else {
      AppLog.log("BluetoothConnector", "success add task into pool ");
    }
  }
}
