/*
 * Callback contract for status codes with text, arbitrary data, messages, weak references with a
 * write-mode flag, per-method success results and error text. Only the data argument may be null.
 */
package com.dalveren.hamster.base.apm.api.event;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventListener {
  void onStatus(int status, @NotNull String statusMsg);

  void onData(@Nullable Object data);

  void onMessage(@NotNull String message);

  void onReference(@NotNull WeakReference<Object> ref, boolean isWriteMode);

  void onResult(boolean isSuccess, @NotNull String methodName, @NotNull String result);

  void onError(@NotNull String error);
}
