/*
 * Queries whether a module is supported and enabled, and its timeout in milliseconds. DefaultImpls
 * reports both supported and enabled as true; the timeout has no default body.
 */
package com.dalveren.hamster.base.apm.api.module.core;

/**
 * 能力支持查询
 */
public interface Capability {
  /** 是否支持该模块 */
  boolean isSupported();

  /** 是否启用 */
  boolean isEnabled();

  /** 超时时间（毫秒） */
  long getTimeoutMillis();

  final class DefaultImpls {
    public static boolean isSupportedDefault(Capability _this) {
      return true;
    }
    public static boolean isEnabledDefault(Capability _this) {
      return true;
    }
  }
}
