package com.dalveren.hamster.net.process;

import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;

/**
 * One monitored HTTP call, from its start until its log entry is written; it carries the call's
 * metrics.
 */
public final class RequestProcess {
    private final RequestMetrics metrics;

    public RequestProcess(RequestMetrics metrics) {
        this.metrics = metrics;
    }

    public final RequestMetrics getMetrics() {
        return metrics;
    }
}
