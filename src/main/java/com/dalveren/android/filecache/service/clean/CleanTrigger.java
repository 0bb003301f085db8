/*
 * Base type for cache clean triggers: it stores the TriggerType given at construction and leaves
 * shrink and trim, which act on a directory path, to subclasses.
 */
package com.dalveren.android.filecache.service.clean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class CleanTrigger {
    private final TriggerType triggerType;

    public abstract Object shrink(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation);

    public abstract Object trim(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation);

    public CleanTrigger(TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
