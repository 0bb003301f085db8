/*
 * Contract for a module that exposes itself and its children as ModuleWithConfig and can release
 * resources. In DefaultImpls both getters return null and release does nothing. Callers using
 * these defaults must handle a null module and a null children list.
 */
package com.dalveren.hamster.base.apm.api.module;

import java.util.List;

/**
 * Apm Module协议
 */
public interface HamsterModule {
    /**
     * 模块本身（默认 null）
     */
    ModuleWithConfig getModule();

    /**
     * 子模块（默认 null）
     */
    List<ModuleWithConfig> getChildren();

    /**
     * 释放资源
     */
    void release();

    final class DefaultImpls {
        public static ModuleWithConfig getModuleDefault(HamsterModule _this) {
            return null;
        }
        public static List<ModuleWithConfig> getChildrenDefault(HamsterModule _this) {
            return null;
        }
        public static void releaseDefault(HamsterModule _this) {}
    }
}
