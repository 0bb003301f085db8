package com.ixtefen.android.ocha.domain.communication.event;

/**
 * The network connection changed; state is true when connected.
 */
public class NetworkStateEvent {
    public final boolean state;

    public NetworkStateEvent(boolean state) {
        this.state = state;
    }
}
