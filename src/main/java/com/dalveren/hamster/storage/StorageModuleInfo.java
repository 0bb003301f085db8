/*
 * Describes the storage module to the framework: a config named "storage" with IO dispatch, and a
 * new StorageTask built from that same config on each getExtendedModule call.
 */
package com.dalveren.hamster.storage;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

public final class StorageModuleInfo implements ModuleWithConfig {
    private final ModuleConfig meta = new ModuleConfig("storage", DispatchType.IO);

    @Override
    public ModuleConfig getConfig() {
        return this.meta;
    }

    @Override
    public ExtendedModule getExtendedModule() {
        return new StorageTask(getConfig());
    }
}
