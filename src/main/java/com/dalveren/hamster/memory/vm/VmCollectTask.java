/*
 * Samples the process's total mapped virtual-memory size and its share of a 32-bit address space.
 * It packs both into a VmInfo record and broadcasts it to the listeners of the VmMonitor service
 * found through SpearServiceLoader. VmReader supplies the numbers, and VmModuleSpec builds this
 * task with its config.
 */
package com.dalveren.hamster.memory.vm;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.api.module.core.Capability;
import com.dalveren.hamster.base.apm.api.vm.VmInfo;
import com.dalveren.hamster.base.apm.api.vm.VmMonitor;
import com.dalveren.hamster.base.apm.task.BaseInfoExtKt;
import com.dalveren.hamster.base.apm.task.BaseTask;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.reflect.ModuleGuard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VmCollectTask extends BaseTask implements Capability {
  public VmCollectTask(ModuleConfig property) {
    super(property);
  }

  @Override
  public boolean isSupported() {
    return Capability.DefaultImpls.isSupportedDefault(this);
  }

  @Override
  public boolean isEnabled() {
    return Capability.DefaultImpls.isEnabledDefault(this);
  }

  @Override
  public Object run(Continuation<? super Unit> completion) {
    long totalSize = VmReader.instance.getTotalSize();
    // The total just read is passed in, so getAddressSpaceRatio skips reading the maps file a
    // second time; a sum of non-negative spans is never below zero.
    double ratio = VmReader.instance.getAddressSpaceRatio(totalSize);
    VmInfo record = new VmInfo();
    record.setTotalSize(totalSize);
    record.setAddressSpaceRatio(ratio);
    ModuleGuard guard = ModuleGuard.INSTANCE;
    Object service = SpearServiceLoader.getService(VmMonitor.class);
    // The monitor must be registered before this task runs; otherwise the sample is not dropped
    // quietly and the task fails with a RuntimeException.
    if (service == null) {
      throw new RuntimeException(
          "get "
              + VmMonitor.class.getName()
              + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
    } else {
      ((VmMonitor) service).getListeners().broadcast(record);
      BaseInfoExtKt.ensureTask(record);
      return Unit.INSTANCE;
    }
  }

  @Override
  public long getTimeoutMillis() {
    // The allowed run time is 20 s while the app is in the foreground and 60 s in the background.
    return HamsterApm.isAppForeground() ? 20000L : 60000L;
  }
}
