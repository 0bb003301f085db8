package com.dalveren.hamster.memory.leak.watcher;

import android.os.Debug;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.event.EventListener;
import com.dalveren.hamster.base.apm.api.event.ListenerProvider;
import com.dalveren.hamster.base.apm.api.leak.MemoryLeakInfo;
import com.dalveren.hamster.base.apm.task.BaseInfoExtKt;
import com.dalveren.hamster.base.log.HamsterLog;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Watches objects that should be garbage soon (destroyed activities, fragments and their views).
 * One that is still reachable CHECK_DELAY_MILLIS later, after a garbage collection, is reported
 * as a leak to the memory leak listeners and the reporters.
 */
public final class LeakInspector {
    public static final LeakInspector INSTANCE = new LeakInspector();
    static final long CHECK_DELAY_MILLIS = 5000L;

    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    private final Set<WatchedRef> watched = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService checker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "hamster-leak-check");
        thread.setDaemon(true);
        return thread;
    });

    private LeakInspector() {
    }

    /** tag is added to the description of a leak found for this object. */
    public final void inspect(Object target, String tag) {
        final WatchedRef ref = new WatchedRef(target, tag, queue);
        watched.add(ref);
        checker.schedule(() -> check(ref), CHECK_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void check(WatchedRef ref) {
        removeCollected();
        if (!watched.contains(ref)) {
            return;
        }
        Runtime.getRuntime().gc();
        System.runFinalization();
        removeCollected();
        if (watched.remove(ref) && ref.get() != null) {
            report(ref);
        }
    }

    private void removeCollected() {
        Object collected;
        while ((collected = queue.poll()) != null) {
            watched.remove(collected);
        }
    }

    private void report(WatchedRef ref) {
        Runtime runtime = Runtime.getRuntime();
        long usedHeap = runtime.totalMemory() - runtime.freeMemory();
        final MemoryLeakInfo info = new MemoryLeakInfo();
        info.setLeakType(ref.className);
        info.setStackTrace(ref.description);
        info.setRetainedBytes(usedHeap);
        info.setRetainedObjects(Debug.getPss());
        info.setLeakRatio(runtime.maxMemory() > 0 ? (double) usedHeap / runtime.maxMemory() : 0.0);
        HamsterLog.INSTANCE.warn("LeakInspector", "[leak] " + ref.description);
        ListenerProvider provider = SpearServiceLoader.getService(ListenerProvider.class);
        if (provider != null) {
            provider.listeners().forEachListener(listener -> {
                listener.onData(info);
                return Unit.INSTANCE;
            });
        }
        BaseInfoExtKt.ensureTask(info);
    }

    private static final class WatchedRef extends WeakReference<Object> {
        final String className;
        final String description;

        WatchedRef(Object target, String tag, ReferenceQueue<Object> queue) {
            super(target, queue);
            this.className = target.getClass().getName();
            this.description = tag == null || tag.isEmpty() ? className : className + " (" + tag + ")";
        }
    }
}
