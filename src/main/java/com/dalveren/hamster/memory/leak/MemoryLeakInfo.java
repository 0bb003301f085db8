/*
 * Holds the "memory_leak" module config, dispatched on the IO type, and builds a MemoryLeakTask
 * from it.
 */
package com.dalveren.hamster.memory.leak;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

public final class MemoryLeakInfo implements ModuleWithConfig {
    private final ModuleConfig property = new ModuleConfig("memory_leak", DispatchType.IO);

    public MemoryLeakInfo() {
    }

    @Override
    public ModuleConfig getConfig() {
        return property;
    }

    @Override
    public ExtendedModule getExtendedModule() {
        // Each call gives a new task, and all of them share this config.
        return new MemoryLeakTask(getConfig());
    }
}
