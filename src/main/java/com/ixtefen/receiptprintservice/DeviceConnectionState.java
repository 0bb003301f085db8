package com.ixtefen.receiptprintservice;

/**
 * Link state of a printer connector; the value travels in Message.arg1 from the connectors to
 * their drivers.
 */
public enum DeviceConnectionState {
    STATE_NONE(0),
    STATE_LISTEN(1),
    STATE_CONNECTING(2),
    STATE_CONNECTED(3),
    STATE_CONNECTION_LOST(4),
    STATE_CONNECTION_FAILED(5);

    private final int value;

    DeviceConnectionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values read as STATE_NONE.
     */
    public static DeviceConnectionState getState(int value) {
        for (DeviceConnectionState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STATE_NONE;
    }
}
