/*
 * Dagger factory for SchedulerModule. create() returns one shared factory, built the first time
 * the holder class loads. get() and newSchedulerModule() build a new module on every call.
 */
package com.ixtefen.android.ocha.framework.service.host.scheduler;

public final class SchedulerModuleFactory implements dagger.internal.Factory<SchedulerModule> {

  @Override
  public SchedulerModule get() {
    return newSchedulerModule();
    }

  public static SchedulerModuleFactory create() {
    return InstanceHolder.INSTANCE;
    }

  public static SchedulerModule newSchedulerModule() {
    return new SchedulerModule();
    }

  private static final class InstanceHolder {
    private static final SchedulerModuleFactory INSTANCE = new SchedulerModuleFactory();
    }
}
