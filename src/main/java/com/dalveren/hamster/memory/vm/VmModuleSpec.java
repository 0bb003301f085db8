/*
 * Pairs the module key "vm" and IO dispatch with the task that runs under them. Each
 * getExtendedModule call builds a new VmCollectTask that carries this spec's single ModuleConfig.
 */
package com.dalveren.hamster.memory.vm;

import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.api.module.ExtendedModule;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;

public final class VmModuleSpec implements ModuleWithConfig {
  private final ModuleConfig property = new ModuleConfig("vm", DispatchType.IO);

  @Override
  public ModuleConfig getConfig() {
    return this.property;
  }

  @Override
  public ExtendedModule getExtendedModule() {
    return new VmCollectTask(this.getConfig());
  }
}
