/*
 * A Lazy built around a value that already exists, so nothing runs when it is read and
 * isInitialized is always true.
 */
package com.dalveren.hamster.base.extension;

import java.io.Serializable;

import kotlin.Lazy;

final class InitializedLazy<T> implements Serializable, Lazy<T> {
   private final T value;

   public InitializedLazy(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }

   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   public String toString() {
      // A null value prints as the text "null".
      return String.valueOf(this.getValue());
   }
}
