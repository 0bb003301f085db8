package com.dalveren.hamster.base.sync;

/**
 * Shut until its owner finishes initialising; once open it stays open.
 */
public final class InitGate {
    private volatile boolean open;

    public final void open() {
        open = true;
    }

    public final boolean isOpen() {
        return open;
    }
}
