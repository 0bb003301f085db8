package com.dalveren.hamster.base.apm.api.network;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Listeners it creates record nothing, so attaching it leaves call behaviour unchanged.
 */
final class DefaultEventListenerFactory implements EventListener.Factory {

    public static final DefaultEventListenerFactory INSTANCE = new DefaultEventListenerFactory();

    // Each call gets a listener that keeps all default callbacks
    @Override
    public final EventListener create(Call call) {
        return new EventListener() {
        };
    }
}
