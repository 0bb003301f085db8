/*
 * Reports whether SpearServiceLoader already has a service for an interface;
 * ReflectServiceLoader.registerService skips registration when it does.
 */
package com.dalveren.hamster.base.reflect;

import com.dalveren.android.spear.SpearServiceLoader;

public final class ModuleGuard {
   public static final ModuleGuard INSTANCE = new ModuleGuard();

   private ModuleGuard() {
   }

   public final boolean isModuleRegistered(Class<?> moduleInterface) {
      return SpearServiceLoader.hasService(moduleInterface);
   }
}
