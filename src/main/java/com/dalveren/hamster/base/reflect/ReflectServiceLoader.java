/*
 * Registers service implementations with SpearServiceLoader, each with a caller-supplied Callable
 * and one that builds the implementation from a class name by reflection. registerService first
 * asks ModuleGuard whether the interface already has a service and stops if so; otherwise bind
 * loads the named class, wraps it in a ServiceCallable, and hands both callables over. Objects are
 * built later, when that ServiceCallable runs and calls instantiate. Lookup and construction
 * failures are not thrown: they show up as false or null, plus a debug log.
 */
package com.dalveren.hamster.base.reflect;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.log.HamsterLog;

import java.util.concurrent.Callable;

public final class ReflectServiceLoader {
   public static final ReflectServiceLoader INSTANCE = new ReflectServiceLoader();

   private ReflectServiceLoader() {
   }

   // Returns whether the implementation class could be found by reflection.
   private final <T> boolean bind(Class<T> serviceInterface, String clzName, Callable<? extends T> callable) {
      Callable reflectCallable = this.findCallable(serviceInterface, clzName);
      boolean found = reflectCallable != null;

      // Registration goes ahead even when the class was not found, in which case reflectCallable
      // is null and only the supplied callable carries a real factory.
      SpearServiceLoader.register(serviceInterface, callable, reflectCallable);
      return found;
   }

   private final <T> Callable<T> findCallable(Class<T> serviceInterface, String clzName) {
      Class implClass = this.loadClass(clzName);
      if(implClass != null) {
         return (Callable)(new ServiceCallable(serviceInterface, implClass));
      } else {
         return null;
      }
   }

   private final Class<?> loadClass(String clzName) {
      Class loaded;
      try {
         // Passing false for initialize means the class's static initializers do not run at
         // lookup; any Throwable, such as ClassNotFoundException or a linkage error, becomes null.
         loaded = Class.forName(clzName, false, this.getClass().getClassLoader());
      } catch (Throwable e) {
         if(HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger().debug("SpearReflectHelper", "[tryGetClass] fail to find class:" + clzName);
         }
         loaded = null;
      }

      return loaded;
   }

   /**
    * Called from ServiceCallable.call; returns null when implClass does not implement
    * serviceInterface or when construction throws.
    */
   final <T> T instantiate(Class<T> serviceInterface, Class<?> implClass) {
      boolean assignable = serviceInterface.isAssignableFrom(implClass);
      Object instance = null;
      if(!assignable) {
         if(HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger().debug("SpearReflectHelper", "[createWithCheck] didn't match service:" + implClass.getSimpleName());
         }
         return null;
      }

      try {
         // newInstance needs an accessible no-argument constructor; if it is missing or throws,
         // instance stays null.
         instance = implClass.newInstance();
      } catch (Throwable e) {
         if(HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger().debug("SpearReflectHelper", "[createWithCheck] didn't match service:" + implClass.getSimpleName());
         }
      }

      return (T)instance;
   }

   public final <T> boolean registerService(Class<T> serviceInterface, String clzName, Callable<? extends T> callable) {
      // Returns false with no registration when the interface already has a service; otherwise the
      // result is whether the named class was found.
      return ModuleGuard.INSTANCE.isModuleRegistered(serviceInterface)?false:this.bind(serviceInterface, clzName, callable);
   }
}
