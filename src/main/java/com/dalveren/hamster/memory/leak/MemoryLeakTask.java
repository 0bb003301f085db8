/*
 * Task that starts leak watching. It hooks activity destruction for inspection, then hooks
 * activity creation to attach fragment watchers.
 */
package com.dalveren.hamster.memory.leak;

import com.dalveren.hamster.base.apm.api.module.ModuleConfig;
import com.dalveren.hamster.base.apm.task.BaseTask;
import com.dalveren.hamster.memory.leak.watcher.ActivityWatcher;
import com.dalveren.hamster.memory.leak.watcher.LeakWatchInstaller;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MemoryLeakTask extends BaseTask {
    public MemoryLeakTask(ModuleConfig property) {
        super(property);
    }

    @Override
    public Object run(Continuation<? super Unit> continuation) {
        // Each install checks a platform capability and may register nothing. The boolean result
        // of ActivityWatcher.install is ignored here.
        ActivityWatcher.INSTANCE.install();
        LeakWatchInstaller.INSTANCE.install();
        // Completes at once without suspending.
        return Unit.INSTANCE;
    }
}
