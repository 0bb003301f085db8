/*
 * Holds shared, lazily built clean triggers: three fixed-limit triggers for size, age and count,
 * plus one that does nothing, all of FETCH type with clearAfter off. Each is created by its
 * factory object on first access through a Kotlin lazy delegate and then reused.
 */
package com.dalveren.android.filecache.service.clean;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CleanPolicies {
    public static final CleanPolicies INSTANCE = new CleanPolicies();
    /**
     * LazyKt.lazy uses synchronized initialization by default, so each trigger is built once even
     * if several threads request it first.
     */
    private static final Lazy immediateTrigger$delegate = LazyKt.lazy(CleanPolicies.ImmediateTriggerFactory.INSTANCE);
    private static final Lazy maxAgeTrigger$delegate = LazyKt.lazy(CleanPolicies.MaxAgeTriggerFactory.INSTANCE);
    private static final Lazy maxCountTrigger$delegate = LazyKt.lazy(CleanPolicies.MaxCountTriggerFactory.INSTANCE);
    private static final Lazy maxSizeTrigger$delegate = LazyKt.lazy(CleanPolicies.MaxSizeTriggerFactory.INSTANCE);

    private CleanPolicies() {
    }

    /**
     * Returns the same trigger instance on every call; the first call creates it.
     */
    public static final CleanTrigger getMaxSizeTrigger() {
        return (CleanTrigger) maxSizeTrigger$delegate.getValue();
    }

    static final class MaxSizeTriggerFactory extends Lambda<CleanTrigger> implements Function0<CleanTrigger> {
        public static final MaxSizeTriggerFactory INSTANCE = new MaxSizeTriggerFactory();

        MaxSizeTriggerFactory() {
            super(0);
        }

        @Override
        public CleanTrigger invoke() {
            return create();
        }

        public final CleanTrigger create() {
            // Limit of 10485760 bytes (10 × 1024 × 1024). Mask 4 marks clearAfter as defaulted,
            // which gives false either way.
            return CacheCleaner.createTriggerBySize$default(CacheCleaner.INSTANCE, TriggerType.FETCH, 10485760, false, 4, null);
        }
    }

    static final class MaxAgeTriggerFactory extends Lambda<CleanTrigger> implements Function0<CleanTrigger> {
        public static final MaxAgeTriggerFactory INSTANCE = new MaxAgeTriggerFactory();

        MaxAgeTriggerFactory() {
            super(0);
        }

        @Override
        public CleanTrigger invoke() {
            return create();
        }

        public final CleanTrigger create() {
            // Files last modified three days (259200000 ms) ago or earlier are deleted on trim.
            return CacheCleaner.createTriggerByAge$default(CacheCleaner.INSTANCE, TriggerType.FETCH, TimeUnit.DAYS.toMillis(3), false, 4, null);
        }
    }

    static final class MaxCountTriggerFactory extends Lambda<CleanTrigger> implements Function0<CleanTrigger> {
        public static final MaxCountTriggerFactory INSTANCE = new MaxCountTriggerFactory();

        MaxCountTriggerFactory() {
            super(0);
        }

        @Override
        public CleanTrigger invoke() {
            return create();
        }

        public final CleanTrigger create() {
            // Keeps the ten newest files; shrink with fileOnly set halves this to five.
            return CacheCleaner.createTriggerByCount$default(CacheCleaner.INSTANCE, TriggerType.FETCH, 10, false, 4, null);
        }
    }

    static final class ImmediateTriggerFactory extends Lambda<CleanTrigger> implements Function0<CleanTrigger> {
        public static final ImmediateTriggerFactory INSTANCE = new ImmediateTriggerFactory();

        ImmediateTriggerFactory() {
            super(0);
        }

        @Override
        public CleanTrigger invoke() {
            return create();
        }

        // Trigger that cleans nothing
        public final CleanTrigger create() {
            // Both methods return Unit at once without touching fileKey, so this object can fill a
            // trigger slot where no cleaning should happen.
            return new CleanTrigger(TriggerType.FETCH) {
                @Override
                public Object shrink(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation) {
                    return Unit.INSTANCE;
                }

                @Override
                public Object trim(String fileKey, boolean fileOnly, Continuation<? super Unit> continuation) {
                    return Unit.INSTANCE;
                }
            };
        }
    }
}
