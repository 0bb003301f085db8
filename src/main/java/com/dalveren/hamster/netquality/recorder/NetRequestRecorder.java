/*
 * Tracks request outcomes overall, per IP and per host, and decides when a failing IP or host
 * counts as banned. record updates all three layers and a shared consecutive-failure counter;
 * toString dumps everything for diagnostics. The maps are guarded by locking on the map itself,
 * while each RequestStats entry guards its own counters.
 */
package com.dalveren.hamster.netquality.recorder;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.dalveren.hamster.netquality.log.NetLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NetRequestRecorder {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Totals across every recorded request; isBanned uses it as the global reference.
     */
    private final RequestStats connectionStats = new RequestStats();
    private final HashMap<String, RequestStats> ipStats = new HashMap();
    private final HashMap<String, RequestStats> hostStats = new HashMap();
    /**
     * Reset to zero by any success and incremented by failures that are not attributed to a banned
     * IP or host; reset leaves it unchanged.
     */
    private final AtomicInteger weightConsecutiveFail = new AtomicInteger(0);

    public final void record(String url, String ip, boolean isSuccess) {
        this.connectionStats.record(isSuccess);
        boolean ipBan = false;
        boolean hostBan = false;
        CharSequence text = (CharSequence)ip;
        // A null or empty ip skips per-IP tracking, so ipBan stays false for that call.
        if(text != null && text.length() != 0) {
            RequestStats stats;
            // The lock only covers get-or-create, so two threads never create separate entries for
            // one key; the update below relies on the entry's own lock.
            synchronized(this.ipStats) {
                stats = (RequestStats)this.ipStats.get(ip);
                if(stats == null) {
                    stats = new RequestStats();
                    this.ipStats.put(ip, stats);
                }
            }

            stats.record(isSuccess);
            ipBan = this.isBanned(stats);
        }

        text = (CharSequence)url;
        if(text != null && text.length() != 0) {
            try {
                // A full URL collapses to its host, so different paths on one host share an entry;
                // a string that fails to parse is used whole as the key.
                String host = new URL(url).getHost();
                if(host != null) {
                    url = host;
                }
            } catch (Exception ignored) {
                // Not a parseable URL: the raw value is used as the host key.
            }

            RequestStats stats;
            synchronized(this.hostStats) {
                stats = (RequestStats)this.hostStats.get(url);
                if(stats == null) {
                    stats = new RequestStats();
                    this.hostStats.put(url, stats);
                }
            }

            stats.record(isSuccess);
            hostBan = this.isBanned(stats);
        }

        // A banned endpoint's failure is logged but not counted, so the counter reflects failures
        // beyond those already attributed to a banned IP or host.
        if(isSuccess) {
            this.weightConsecutiveFail.set(0);
        } else if(ipBan || hostBan) {
            // By this point url holds the host key when parsing succeeded, not the original URL.
            NetLogger.INSTANCE.logDebug("NetRequestRecorder", "[feedback] " + url + "|" + ip + " was baned");
        } else {
            this.weightConsecutiveFail.incrementAndGet();
        }

    }

    /**
     * Removes every per-IP and per-host entry rather than zeroing them, so later records start new
     * entries.
     */
    public final void reset() {
        this.connectionStats.reset();
        synchronized(this.ipStats) {
            this.ipStats.clear();
        }

        synchronized(this.hostStats) {
            this.hostStats.clear();
        }

    }

    public final boolean isAvailable() {
        return this.connectionStats.getSuccess() == 0;
    }

    private final boolean isBanned(RequestStats stats) {
        // An entry is banned only when the overall stats have at least one success, the entry has
        // none, and its current failure streak is at least 5; for example, five straight failures
        // on one IP while other requests have succeeded.
        return !this.isAvailable() && stats.getSuccess() == 0 && stats.getConsecutiveFail() >= 5;
    }

    private final String dumpStats(HashMap<String, RequestStats> statsMap) {
        StringBuilder sb = new StringBuilder();
        // Iteration holds the map's lock so a concurrent record cannot modify the map mid-loop.
        synchronized(statsMap) {
            for (Map.Entry<String, RequestStats> item : statsMap.entrySet()) {
                String key = item.getKey();
                RequestStats value = item.getValue();
                sb.append(key);
                sb.append(" --- ");
                sb.append(value);
                sb.append("\n");
            }
        }

        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }

    @Override
    public String toString() {
        // trimIndent removes the leading blank line and the common indentation, so the dump starts
        // at "Total:" and lines up.
        return StringsKt.trimIndent("\n            Total:\n            " + this.connectionStats + "\n            weightConsecutiveFail:" + this.weightConsecutiveFail + "\n            ip:[\n            " + this.dumpStats(this.ipStats) + "]\n            host:[\n            " + this.dumpStats(this.hostStats) + "]\n        ");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
