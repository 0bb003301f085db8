/*
 * Entry point of the virtual-memory module: it owns one ListenerBroadcaster of VmInfo records,
 * which VmCollectTask reaches through VmMonitor, and it describes itself with a VmModuleSpec.
 * Release and child listing fall back to HamsterModule's default behaviour.
 */
package com.dalveren.hamster.memory.vm;

import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.apm.api.observer.ListenerBroadcaster;
import com.dalveren.hamster.base.apm.api.vm.VmInfo;
import com.dalveren.hamster.base.apm.api.vm.VmMonitor;

import java.util.List;

public final class VmModule implements HamsterModule, VmMonitor {
  /**
   * One broadcaster per module instance, so listeners added through getListeners() receive every
   * record broadcast on it.
   */
  private final ListenerBroadcaster<VmInfo> listeners = new ListenerBroadcaster<>();

  @Override
  public void release() {
    HamsterModule.DefaultImpls.releaseDefault(this);
  }

  @Override
  public List<ModuleWithConfig> getChildren() {
    return HamsterModule.DefaultImpls.getChildrenDefault(this);
  }

  @Override
  public ModuleWithConfig getModule() {
    // Each call builds a new spec and so a new ModuleConfig.
    return new VmModuleSpec();
  }

  @Override
  public ListenerBroadcaster<VmInfo> getListeners() {
    return this.listeners;
  }
}
