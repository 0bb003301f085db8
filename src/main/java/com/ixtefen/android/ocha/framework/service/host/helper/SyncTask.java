package com.ixtefen.android.ocha.framework.service.host.helper;

/**
 * A task for the host's server sync thread, with the data it works on (null for most types).
 */
public class SyncTask {

    private final TaskType type;
    private final Object payload;

    public SyncTask(TaskType type) {
        this(type, null);
    }

    public SyncTask(TaskType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final TaskType getType() {
        return type;
    }

    public final Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(type=" + type + ")";
    }
}
