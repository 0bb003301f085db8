package com.dalveren.hamster.base.apm.api.module;

/**
 * 携带配置的模块
 */
public interface ModuleWithConfig extends HasConfig {
    /**
     * 模块扩展协议：生命周期 + 配置
     */
    ExtendedModule getExtendedModule();
}
