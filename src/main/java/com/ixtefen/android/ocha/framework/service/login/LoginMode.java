package com.ixtefen.android.ocha.framework.service.login;

/**
 * The login_mode sent with a login request: a login the user started, or the app reconnecting
 * with its stored token.
 */
public enum LoginMode {
    LOGIN_NORMAL(0),
    LOGIN_RECONNECT_AUTO(1);

    private final int intValue;

    LoginMode(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
