/*
 * Immutable pair of a module name and a DispatchType. The constructor rejects null for either
 * value and there are no setters, so both stay fixed and non-null for the object's life.
 */
package com.dalveren.hamster.base.apm.api.module;

import kotlin.jvm.internal.Intrinsics;

/**
 * 模块级配置
 */
public final class ModuleConfig {
    /**
     * 模块名称
     */
    private final String name;

    /**
     * 事件调度策略
     */
    private final DispatchType dispatchType;

    public ModuleConfig(String name, DispatchType dispatchType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dispatchType, "dispatchType");
        this.name = name;
        this.dispatchType = dispatchType;
    }

    public final String getName() { return name; }
    public final DispatchType getDispatchType() { return dispatchType; }
}
