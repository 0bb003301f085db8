package com.renbelia.android.okhttp3.process;

import com.dalveren.hamster.base.apm.api.network2.RequestMetrics;
import com.dalveren.hamster.base.apm.task.BaseInfoExtKt;
import com.dalveren.hamster.net.cache.RequestLogCache;
import com.dalveren.hamster.net.cache.ResponseValidator;
import com.dalveren.hamster.net.process.RequestProcess;
import com.dalveren.hamster.netquality.NetQualityManager;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * Keeps the request process of each running call. When a call that reached the network ends, its
 * metrics are fed to the network quality recorder, failed requests go to the request log, and
 * the metrics are reported.
 */
public final class ProcessManager {
    private final ConcurrentHashMap<Call, RequestProcess> processes = new ConcurrentHashMap<>();

    public final void onCallStart(Call call, RequestProcess process) {
        processes.put(call, process);
    }

    /** Null for a call that has not started or has already ended. */
    public final RequestProcess getProcess(Call call) {
        return processes.get(call);
    }

    /** A call that never reached the network, e.g. one cancelled while queued, is only forgotten. */
    public final void onCallEnd(Call call, boolean networkStarted) {
        RequestProcess process = processes.remove(call);
        if (process == null || !networkStarted) {
            return;
        }
        RequestMetrics metrics = process.getMetrics();
        NetQualityManager quality = NetQualityManager.instance;
        if (quality.isInitialized()) {
            metrics.setNetType(quality.statusTracker().getNetType().getInfo());
            quality.requestRecorder().record(metrics.getUrl(), metrics.getDstIp(), ResponseValidator.isSucceed(metrics));
        }
        RequestLogCache.instance.cacheRequest(process);
        BaseInfoExtKt.ensureTask(metrics);
    }
}
