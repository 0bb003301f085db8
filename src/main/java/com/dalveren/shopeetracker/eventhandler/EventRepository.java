package com.dalveren.shopeetracker.eventhandler;

import com.dalveren.shopeetracker.model.UserAction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Formatted actions waiting to be sent, oldest first; at most MAX_SIZE are kept and the oldest
 * are dropped beyond that.
 */
public final class EventRepository {
    public static final EventRepository INSTANCE = new EventRepository();
    static final int MAX_SIZE = 1000;

    private final LinkedList<UserAction> pending = new LinkedList<>();

    private EventRepository() {
    }

    public final synchronized void add(UserAction action) {
        pending.addLast(action);
        trim();
    }

    public final synchronized void batchAdd(List<? extends UserAction> actions) {
        pending.addAll(actions);
        trim();
    }

    /** Removes and returns up to max of the oldest actions. */
    public final synchronized List<UserAction> take(int max) {
        List<UserAction> batch = new ArrayList<>();
        while (batch.size() < max && !pending.isEmpty()) {
            batch.add(pending.removeFirst());
        }
        return batch;
    }

    /** Puts a batch that could not be sent back in front, in its order. */
    public final synchronized void restore(List<UserAction> batch) {
        pending.addAll(0, batch);
        trim();
    }

    public final synchronized int size() {
        return pending.size();
    }

    private void trim() {
        while (pending.size() > MAX_SIZE) {
            pending.removeFirst();
        }
    }
}
