/*
 * Log verbosity levels, each holding an int from 0 for OFF to 5 for VERBOSE. Declaration order
 * matches the values, so ordinal() equals getValue() for every constant.
 */
package com.dalveren.hamster.base.apm.api.log;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HamsterLogState {
  OFF(0),
  ERROR(1),
  WARN(2),
  INFO(3),
  DEBUG(4),
  VERBOSE(5);

  private final int value;

  HamsterLogState(int value) { this.value = value; }

  public final int getValue() { return value; }

  /**
   * Companion has no members of its own here, only this single static instance.
   */
  public static final HamsterLogState.Companion Companion = new HamsterLogState.Companion((DefaultConstructorMarker) null);

  public static final class Companion {

    private Companion() {

    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

}
