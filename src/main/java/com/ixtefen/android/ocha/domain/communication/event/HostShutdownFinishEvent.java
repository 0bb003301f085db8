package com.ixtefen.android.ocha.domain.communication.event;

/**
 * The host server finished shutting down; state tells whether it succeeded.
 */
public class HostShutdownFinishEvent {
    public final Boolean state;

    public HostShutdownFinishEvent(Boolean state) {
        this.state = state;
    }
}
