/*
 * Static setters for the package-private dependencies of a PushWebSocketManager; they must run
 * before connect, which calls handler.start() without a null check.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

public final class PushWebSocketInjector {

    public static void setListener(PushWebSocketManager manager, PushListener listener) {
        manager.listener = listener;
    }

    public static void setHandler(PushWebSocketManager manager, NowDeliveryManager handler) {
        manager.handler = handler;
    }

    public static void setCookieJar(PushWebSocketManager manager, ClearableCookieJar cookieJar) {
        manager.cookieJar = cookieJar;
    }
}
