package com.dalveren.hamster.core.workflow;

/**
 * Events that move RunningStateManager from one state to the next.
 */
public enum HamsterRunningEvent {
    INIT_START,
    INIT_FINISH,
    RUN,
    EXIT
}
