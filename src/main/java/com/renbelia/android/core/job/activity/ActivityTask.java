/*
 * Runs the activity module's work: run starts the ActivityTracker singleton and returns Unit
 * immediately, so the coroutine never suspends, and the ModuleConfig given to the constructor goes
 * straight to BaseTask.
 */
package com.renbelia.android.core.job.activity;

import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.task.BaseTask;
import com.renbelia.android.core.job.activity.monitor.ActivityTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ActivityTask extends BaseTask {
    @Override
    public @Nullable
    Object run(@NotNull
    Continuation<? super Unit> $completion) {
        ActivityTracker.INSTANCE.start();
        return Unit.INSTANCE;
    }

    public ActivityTask(@NotNull
    ModuleConfig propertyArg) {
        super(propertyArg);
    }

}
