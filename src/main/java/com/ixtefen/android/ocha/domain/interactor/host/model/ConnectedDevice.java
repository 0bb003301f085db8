package com.ixtefen.android.ocha.domain.interactor.host.model;

/**
 * A device connected to this host, as the connection settings list it.
 */
public class ConnectedDevice {

    public final String name;
    public final String ip;

    public ConnectedDevice(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "ConnectedDevice(name=" + name + ", ip=" + ip + ")";
    }
}
