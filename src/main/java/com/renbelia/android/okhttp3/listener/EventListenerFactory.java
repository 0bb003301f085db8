/*
 * Gives OkHttp a fresh NetEventListener for each call, since a listener keeps that call's
 * timestamps and metrics. All listeners share the factory's ProcessManager and URL splitter.
 */
package com.renbelia.android.okhttp3.listener;

import com.renbelia.android.okhttp3.process.ProcessManager;
import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    private final ProcessManager processManager;
    /**
     * May be null. NetEventListener then falls back to its own split at '?'.
     */
    private final ParamTransformer urlSplitter;

    public EventListenerFactory(ProcessManager processManager, ParamTransformer urlSplitter) {
        this.processManager = processManager;
        this.urlSplitter = urlSplitter;
    }

    @Override
    public EventListener create(Call call) {
        return new NetEventListener(this.processManager, this.urlSplitter);
    }
}
