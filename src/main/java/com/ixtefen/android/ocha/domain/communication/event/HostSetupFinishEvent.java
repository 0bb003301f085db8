package com.ixtefen.android.ocha.domain.communication.event;

/**
 * The host server finished starting; state tells whether it succeeded.
 */
public class HostSetupFinishEvent {
    public final Boolean state;

    public HostSetupFinishEvent(Boolean state) {
        this.state = state;
    }
}
