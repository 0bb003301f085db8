package com.ixtefen.android.ocha.domain.interactor.slave.repo;

/**
 * State of this device's TCP connection to the LAN host.
 */
public enum HostConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
