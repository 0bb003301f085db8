package com.dalveren.hamster.core.workflow;

import android.app.Application;

import com.dalveren.android.filecache.service.FileCacheService;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.module.DispatchType;
import com.dalveren.hamster.base.apm.startup.ApmInitializer;
import com.dalveren.hamster.base.apm.task.manager.TaskManager;
import com.dalveren.hamster.base.dir.HamsterDirs;
import com.dalveren.hamster.base.lifecycle.ActivityLifecycleRegistry;
import com.dalveren.hamster.base.reporter.CommonInfo;
import com.dalveren.hamster.base.reporter.ReporterHub;
import com.dalveren.hamster.base.system.prefs.SpHelper;
import com.dalveren.hamster.netquality.NetQualityManager;

import kotlinx.coroutines.Dispatchers;

/**
 * Runs the APM through its states: init prepares the shared services, deploy installs the modules
 * and their tasks, start builds the reporters and launches every task.
 */
public final class WorkflowManager {
    public static final WorkflowManager INSTANCE = new WorkflowManager();

    private WorkflowManager() {
    }

    public final void init(Application application) {
        RunningStateManager.INSTANCE.dispatchEvent(HamsterRunningEvent.INIT_START);
        HamsterApm.INSTANCE.init(application);
        ActivityLifecycleRegistry.INSTANCE.init(application);
        SpHelper.instance.init(application);
        HamsterDirs.init(application);
        FileCacheService.INSTANCE.init(application, Dispatchers.getIO(), HamsterApm.isDebug());
        NetQualityManager.instance.init(application, Dispatchers.getIO(), true);
    }

    public final void deploy() {
        ModuleDeployer.INSTANCE.deployModules();
        ModuleDeployer.INSTANCE.installModules();
        RunningStateManager.INSTANCE.dispatchEvent(HamsterRunningEvent.INIT_FINISH);
    }

    /** Reports wait until every task has been dispatched. */
    public final void start() {
        ReporterHub.INSTANCE.initReporters();
        CommonInfo.INSTANCE.init();
        for (DispatchType type : DispatchType.values()) {
            TaskManager.INSTANCE.dispatch(type);
        }
        ApmInitializer.markInitialized();
        RunningStateManager.INSTANCE.dispatchEvent(HamsterRunningEvent.RUN);
    }
}
