package com.dalveren.hamster.base.extension;

import java.io.Serializable;

import kotlin.g;

/**
 * A lazy whose value is already known, so reading it never runs an initializer.
 */
final class InitializedLazy<T> implements Serializable, g<T> {
   private final T value;

   public InitializedLazy(T value) {
      this.value = value;
   }

   @Override
   public T a() {
      return this.value;
   }

   @Override
   public String toString() {
      return String.valueOf(this.a());
   }
}
