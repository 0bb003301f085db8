/*
 * Holds the "fileinfo" module config, dispatched on the IO type, and builds a FileModuleTask from
 * it.
 */
package com.dalveren.hamster.file;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

public final class FileModuleInfo implements ModuleWithConfig {
    private final ModuleConfig property = new ModuleConfig("fileinfo", DispatchType.IO);

    public FileModuleInfo() {
    }

    @Override
    public ModuleConfig getConfig() {
        return property;
    }

    @Override
    public ExtendedModule getExtendedModule() {
        // Each call makes a new task, but every task gets the same config object.
        return new FileModuleTask(getConfig());
    }
}
