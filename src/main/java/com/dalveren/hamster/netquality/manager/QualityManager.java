package com.dalveren.hamster.netquality.manager;

import com.dalveren.hamster.netquality.NetQualityManager;
import com.dalveren.hamster.netquality.log.NetLogger;
import com.dalveren.hamster.netquality.status.StateListener;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the calls on the current network: how many got a response and how many ended, and when
 * the last response came. The counts start over whenever the network changes.
 */
public final class QualityManager {
    private final AtomicInteger responded = new AtomicInteger();
    private final AtomicInteger ended = new AtomicInteger();
    private final AtomicLong lastResponseMillis = new AtomicLong();

    /** Starts following network changes; called once by NetQualityManager.init. */
    public final void init() {
        NetQualityManager.instance.statusTracker().addCallback(new StateListener() {
            @Override
            public void startMonitoring() {
                reset();
            }

            @Override
            public void stopMonitoring() {
                reset();
            }

            @Override
            public void refresh() {
                reset();
            }
        });
    }

    public final void onResponseHeadersStart() {
        responded.incrementAndGet();
        lastResponseMillis.set(System.currentTimeMillis());
    }

    public final void onCallEnd() {
        ended.incrementAndGet();
    }

    /** Calls that ended without any response, e.g. by a timeout or a refused connection. */
    public final int getUnansweredCount() {
        return Math.max(0, ended.get() - responded.get());
    }

    public final long getLastResponseMillis() {
        return lastResponseMillis.get();
    }

    private void reset() {
        NetLogger.INSTANCE.logDebug("QualityManager", "[reset] " + this);
        responded.set(0);
        ended.set(0);
    }

    @Override
    public String toString() {
        return "responded:" + responded.get() + " ended:" + ended.get() + " lastResponse:" + lastResponseMillis.get();
    }
}
