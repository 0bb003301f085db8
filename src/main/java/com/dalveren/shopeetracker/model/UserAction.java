package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.eventhandler.EventLogger;

/**
 * One tracked action: a kind (getType) and its data as text. Types: 2 v3 event, 3 performance,
 * 4 data point, 5 APM record.
 */
public abstract class UserAction {
    private final long id;

    /**
     * id is the creation time in milliseconds, which also tells actions apart.
     */
    protected UserAction(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public abstract int getType();

    public abstract String getActionData();

    /** Hands the action to the event logger, which formats, stores and dispatches it off this thread. */
    public void log() {
        EventLogger.INSTANCE.logAction(this);
    }

    /** An action of the given kind carrying data as it is, e.g. after a formatter rewrote it. */
    public static UserAction from(long id, int type, String data) {
        return new Plain(id, type, data);
    }

    private static final class Plain extends UserAction {
        private final int type;
        private final String data;

        Plain(long id, int type, String data) {
            super(id);
            this.type = type;
            this.data = data;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getActionData() {
            return data;
        }
    }
}
