/*
 * Watches one file through Android's FileObserver, passes each event to registered listeners and
 * logs an error when events come too fast. Watching starts when the first listener is added. Each
 * event first records its time in a sliding window of the last eventWindow timestamps, then calls
 * every listener with the event code and path while holding the listener list's lock.
 */
package com.dalveren.android.filecache.service.observer;

import android.os.FileObserver;

import com.dalveren.android.filecache.service.log.FileCacheLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheFileObserver extends FileObserver {
    public static final Companion Companion = new Companion(null);
    private final File watchedFile;
    private final int eventMask;
    private final int eventWindow;
    private final long frequencyThresholdMs;
    private final ArrayList<Function2<Integer, String, Unit>> listeners;
    /**
     * Milliseconds, oldest first; between events it holds at most eventWindow - 1 entries.
     */
    private final LinkedList<Long> eventTimestamps;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Defaults bitmask: bit 4 sets the window to 10 and bit 8 sets the threshold to 1000 ms, so
     * mask 12 takes both defaults.
     */
    public CacheFileObserver(File file, int mask, int eventWindow, long frequencyThresholdMs, int defaultsMask, DefaultConstructorMarker marker) {
        this(file, mask, (defaultsMask & 4) != 0 ? 10 : eventWindow, (defaultsMask & 8) != 0 ? 1000L : frequencyThresholdMs);
    }

    public CacheFileObserver(File file, int mask, int eventWindow, long frequencyThresholdMs) {
        super(file, mask);
        Intrinsics.checkNotNullParameter(file, "file");
        this.watchedFile = file;
        this.eventMask = mask;
        this.eventWindow = eventWindow;
        this.frequencyThresholdMs = frequencyThresholdMs;
        this.listeners = new ArrayList<>();
        this.eventTimestamps = new LinkedList<>();
    }

    @Override // android.os.FileObserver
    public void onEvent(int event, String path) {
        checkEventFrequency();
        notifyListeners(event, path);
    }

    private final void checkEventFrequency() {
        LinkedList<Long> linkedList = this.eventTimestamps;
        linkedList.add(Long.valueOf(System.currentTimeMillis()));
        // Example with window 10 and threshold 1000: at the tenth timestamp, newest minus oldest
        // is 800 ms, so an error is logged, then the oldest is dropped for the next event. A
        // window below 1 never matches, so the list keeps growing.
        if (linkedList.size() == this.eventWindow) {
            long longValue = linkedList.getLast().longValue();
            Long first = linkedList.getFirst();
            Intrinsics.checkNotNullExpressionValue(first, "first");
            long interval = longValue - first.longValue();
            if (interval < this.frequencyThresholdMs) {
                FileCacheLogger.INSTANCE.error("CacheFileObserver", "[checkEventFrequently] " + interval);
            }
            linkedList.removeFirst();
        }
    }

    public final Object addListener(Function2<? super Integer, ? super String, Unit> listener, Continuation<? super CacheFileObserver> continuation) {
        synchronized (this.listeners) {
            this.listeners.add((Function2<Integer, String, Unit>) listener);
            // Only the first listener starts watching, so no events arrive before any listener
            // exists.
            if (this.listeners.size() == 1) {
                startWatching();
            }
            Unit unit = Unit.INSTANCE;
        }
        // Returns at once; the continuation is not used.
        return this;
    }

    private final void notifyListeners(int event, String path) {
        // Listeners run while the lock is held, so addListener on another thread waits until every
        // listener has returned.
        synchronized (this.listeners) {
            Iterator<Function2<Integer, String, Unit>> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().invoke(Integer.valueOf(event), path);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
