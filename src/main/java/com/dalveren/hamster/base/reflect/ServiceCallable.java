/*
 * Builds the service lazily: each call asks ReflectServiceLoader.instantiate for a fresh,
 * type-checked implClass instance, or null.
 */
package com.dalveren.hamster.base.reflect;

import java.util.concurrent.Callable;

final class ServiceCallable implements Callable {
   final Class serviceInterface;
   final Class implClass;

   @Override
   public final Object call() {
      return ReflectServiceLoader.INSTANCE.instantiate(this.serviceInterface, this.implClass);
   }

   ServiceCallable(Class serviceInterface, Class implClass) {
      this.serviceInterface = serviceInterface;
      this.implClass = implClass;
   }
}
