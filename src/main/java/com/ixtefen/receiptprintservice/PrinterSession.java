/*
 * Holds the address, timeout and streams for one printer connection, and controls a
 * ConnectionThread that it creates on open. print, removeJob and flushJob do not act directly:
 * each packs the request id, and for print also the bytes, into a Bundle and sends it to the
 * thread's handler as message 8192, 8193 or 8194. State changes are sent to an optional Handler as
 * message 4096, with the state's value in arg1.
 */
package com.ixtefen.receiptprintservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixtefen.receiptprintservice.event.PrintEvents;
import com.ixtefen.receiptprintservice.connection2.ConnectionThread;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.io.OutputStream;

public class PrinterSession {

  private InputStream inputStream;
  /**
   * Volatile so that a stream set on one thread is seen by another.
   */
  private volatile OutputStream outputStream;

  private volatile String address;
  private volatile int timeout;

  private DeviceConnectionState state;

  private Handler handler;
  public void setHandler(Handler handler){
    this.handler = handler;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public InputStream getInputStream() {
    return inputStream;
  }

  public OutputStream getOutputStream() {
    return outputStream;
  }


  private ConnectionThread thread;



  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }

  /**
   * Unlike the Bluetooth connector, a missing handler is allowed; the state is still stored.
   */
  public void setState(DeviceConnectionState state) {
    this.state = state;
    if(this.handler != null)
      this.handler.obtainMessage(4096, state.getValue(), 0).sendToTarget();
  }

  /**
   * Any earlier thread is asked to disconnect before being replaced, and the state is reset to
   * NONE before the new thread starts.
   */
  public void open(){
    if(this.thread != null){
      this.thread.disconnect();
    }
    this.thread = new ConnectionThread(this);
    this.setState(DeviceConnectionState.STATE_NONE);
    this.thread.start();
  }

  public void close(){
    if(this.thread != null){
      this.thread.disconnect();
    }
  }

  /**
   * All three must hold: a thread exists, it is still running, and it has not been marked
   * disconnected.
   */
  public boolean isConnected(){
    return this.thread != null && this.thread.isAlive() && !this.thread.isDisconnected();
  }

  /**
   * Only a missing or finished thread produces a rejected event here; otherwise any outcome is
   * left to the thread.
   */
  public void print(String requestId, byte[] data){
    if(this.thread == null || !this.thread.isAlive()){
      EventBus.getDefault().post(PrintEvents.rejected(requestId));
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("PRINT_REQUEST_ID", requestId);
      bundle.putByteArray("PRINT_REQUEST_DATA", data);
      Message msg = this.thread.getHandler().obtainMessage(8192);
      msg.setData(bundle);
      this.thread.getHandler().sendMessage(msg);
    }
  }

  /**
   * Does nothing when there is no live thread, and gives no event or return value to show that.
   */
  public void removeJob(String requestId){
    if(this.thread != null && this.thread.isAlive()){
      Bundle bundle = new Bundle();
      bundle.putString("PRINT_REQUEST_ID", requestId);
      Message msg = this.thread.getHandler().obtainMessage(8193);
      msg.setData(bundle);
      this.thread.getHandler().sendMessage(msg);
    }
  }

  public void flushJob(String requestId){
    if(this.thread != null && this.thread.isAlive()){
      Bundle bundle = new Bundle();
      bundle.putString("PRINT_REQUEST_ID", requestId);
      Message msg = this.thread.getHandler().obtainMessage(8194);
      msg.setData(bundle);
      this.thread.getHandler().sendMessage(msg);
    }
  }


}
