package com.dalveren.hamster.base.apm.api.module;

/**
 * Where a module's task runs; DispatchKt maps each to a coroutine dispatcher, and TaskManager
 * builds IDLE tasks one per main-thread idle pass.
 */
public enum DispatchType {
    MAIN,
    IDLE,
    COMPUTE,
    SINGLE,
    IO
}
