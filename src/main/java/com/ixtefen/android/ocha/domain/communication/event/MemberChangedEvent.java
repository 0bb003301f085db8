package com.ixtefen.android.ocha.domain.communication.event;

/**
 * Members changed; type 1 means the list must reload.
 */
public class MemberChangedEvent {
    public final int type;

    public MemberChangedEvent(int type) {
        this.type = type;
    }
}
