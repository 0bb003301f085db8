/*
 * Holds the "memory_celling" module config, dispatched on the IO type, and builds a
 * MemoryCellingTask from it.
 */
package com.dalveren.hamster.memory.celling;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

public final class MemoryCellingInfo implements ModuleWithConfig {
    private final ModuleConfig property = new ModuleConfig("memory_celling", DispatchType.IO);

    public MemoryCellingInfo() {
    }

    @Override
    public ModuleConfig getConfig() {
        return property;
    }

    @Override
    public ExtendedModule getExtendedModule() {
        // Every task built here shares this instance's one config object.
        return new MemoryCellingTask(getConfig());
    }
}
