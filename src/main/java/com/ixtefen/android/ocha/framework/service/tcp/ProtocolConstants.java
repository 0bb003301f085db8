/*
 * Holds fixed protocol values behind static getters; in this code only getSpecialCode is read, by
 * SlaveProtocolHandler, as the request id that sends a packet to the server-push handler.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

public final class ProtocolConstants {
  private static final int BUFFER_SIZE = 8192;
  public static final int getBufferSize() { return BUFFER_SIZE; }
  private static final int TIMEOUT_MS = 30000;
  public static final int getTimeout() { return TIMEOUT_MS; }

  private static final long SPECIAL_CODE = -101;
  public static final long getSpecialCode() { return SPECIAL_CODE; }
  private static final long COMMAND_CODE = 35;
  public static final long getCommandCode() { return COMMAND_CODE; }
  private static final long RETRY_COUNT = 5;
  public static final long getRetryCount() { return RETRY_COUNT; }
}
