package com.dalveren.hamster.base.apm.api.state;

/**
 * Overall state of the APM, in the order RunningStateManager moves through it.
 */
public enum HamsterRunningState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
    RUNNING,
    EXITED
}
