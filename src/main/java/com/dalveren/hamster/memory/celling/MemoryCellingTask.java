package com.dalveren.hamster.memory.celling;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.celling.MemoryCellingListener;
import com.dalveren.hamster.base.apm.api.celling.MemoryCellingMonitor;
import com.dalveren.hamster.base.apm.api.config.CellingConfig;
import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.task.BaseInfoExtKt;
import com.dalveren.hamster.base.apm.task.BaseTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Compares the Java heap in use with the largest heap the runtime allows; at or above the
 * ceiling ratio the use is broadcast to the ceiling listeners and reported.
 */
public final class MemoryCellingTask extends BaseTask {
    private final CellingConfig config = new CellingConfig();

    public MemoryCellingTask(ModuleConfig property) {
        super(property);
    }

    @Override
    public Object run(Continuation<? super Unit> continuation) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();
        double ratio = max > 0 ? (double) used / max : 0.0;
        if (ratio >= config.getCellingThreshold()) {
            MemoryCellingListener record = new MemoryCellingListener(used, max, ratio);
            MemoryCellingMonitor monitor = SpearServiceLoader.getService(MemoryCellingMonitor.class);
            if (monitor != null) {
                monitor.listeners().broadcast(record);
            }
            BaseInfoExtKt.ensureTask(record);
        }
        return Unit.INSTANCE;
    }
}
