package com.dalveren.shopeetracker.manager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One session per process start; every v3 event takes the next sequence number in it.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private final String sessionId = UUID.randomUUID().toString();
    private final AtomicLong sequence = new AtomicLong();

    private SessionManager() {
    }

    public final String getSessionId() {
        return sessionId;
    }

    /** 1 for the first event of the session, then 2, 3, ... */
    public final long getSequenceId() {
        return sequence.incrementAndGet();
    }
}
