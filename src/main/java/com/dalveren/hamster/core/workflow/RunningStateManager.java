/*
 * Tracks one process-wide run state and tells registered listeners when it changes. The state
 * starts as UNINITIALIZED, and events move it forward only in a fixed order: INITIALIZING, then
 * INITIALIZED, then RUNNING. EXIT jumps to EXITED from any state. The state and listener list are
 * static fields reached through the single INSTANCE, so every caller shares them.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.hamster.base.apm.api.state.HamsterRunningState;
import com.dalveren.hamster.base.log.ErrorReporter;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 总体运行状态的引擎
 *
 * 内部维护运行状态,并在状态变化时通知监听器
 *
 */
public final class RunningStateManager {

    public static final RunningStateManager INSTANCE = new RunningStateManager();

    /**
     * Atomic, so a move between states is one compare-and-set and two threads cannot both win the
     * same move.
     */
    private static final AtomicReference<HamsterRunningState> state = new AtomicReference<>(HamsterRunningState.UNINITIALIZED);
    /**
     * Copy-on-write, so a listener added during a dispatch is not called for that dispatch; adding
     * the same listener twice makes it run twice.
     */
    private static final CopyOnWriteArrayList<Function1<HamsterRunningState, Unit>> listeners = new CopyOnWriteArrayList<>();

    private RunningStateManager() {
    }

    public final void addStateListener(Function1<HamsterRunningState, Unit> listener) {
        listeners.add(listener);
    }

    public final HamsterRunningState getState() {
        return state.get();
    }

    /**
     * A null event throws NullPointerException at the switch; events not listed fall to default
     * and are ignored.
     */
    public final void dispatchEvent(HamsterRunningEvent event) {
        switch (event) {
            case INIT_START:
                transition(HamsterRunningState.UNINITIALIZED, HamsterRunningState.INITIALIZING);
                break;
            case INIT_FINISH:
                transition(HamsterRunningState.INITIALIZING, HamsterRunningState.INITIALIZED);
                break;
            case RUN:
                transition(HamsterRunningState.INITIALIZED, HamsterRunningState.RUNNING);
                break;
            case EXIT:
                forceState(HamsterRunningState.EXITED);
                break;
            default:
                break;
        }
    }


    /**
     * Moves to `to` and notifies listeners only when the current state equals `from`. For example,
     * RUN while still UNINITIALIZED leaves the state unchanged, notifies no one, and reports
     * "can't convert state from[INITIALIZED] to[RUNNING]".
     */
    private final void transition(HamsterRunningState from, HamsterRunningState to) {
        if (state.compareAndSet(from, to)) {
            for (Function1<HamsterRunningState, Unit> listener : listeners) {
                // Listeners run one after another on the dispatching thread.
                listener.invoke(to);
            }
        } else {
            ErrorReporter.INSTANCE.reportIllegalState("[HamsterRunningState] can't convert state from[" + from + "] to[" + to + "]");
        }
    }

    /**
     * Sets the state unconditionally and notifies listeners, even when the state was already
     * EXITED.
     */
    private final void forceState(HamsterRunningState newState) {
        state.set(newState);
        for (Function1<HamsterRunningState, Unit> listener : listeners) {
            listener.invoke(newState);
        }
    }

}
