package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Commands of the pushes the host sends to every connected device when carts change.
 */
public final class CommandCode {

    /** Carts the host has synced with the server. */
    public static final int CART_SYNCED = 100;

    /** Carts the host has loaded from the server. */
    public static final int CART_UPDATED_FROM_SERVER = 101;

    private CommandCode() {
    }
}
