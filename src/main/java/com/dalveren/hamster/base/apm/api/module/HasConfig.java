/*
 * Lets a type expose its ModuleConfig, holding a name and dispatch type.
 */
package com.dalveren.hamster.base.apm.api.module;

/**
 * 模块级配置
 * 用于描述模块名称与事件调度策略
 */
public interface HasConfig {
    ModuleConfig getConfig();
}
