/*
 * Wires monitoring modules in two phases. deployModules registers fifteen service interfaces with
 * ReflectServiceLoader, pairing each with a class-name string and a Callable factory from this
 * package. installModules then fetches fourteen of those interfaces from SpearServiceLoader in a
 * fixed order and passes each result to installModule. installModule queues the module's task
 * configurations on TaskManager and raises a static counter. Nothing in this class enforces that
 * deployModules runs before installModules, and DebugViewApi is registered but never fetched for
 * install.
 */
package com.dalveren.hamster.core.workflow;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.activity.ActivityMonitor;
import com.dalveren.hamster.base.apm.api.block.BlockMonitor;
import com.dalveren.hamster.base.apm.api.crash.CrashMonitor;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.file.Payload;
import com.dalveren.hamster.base.apm.api.fps.FpsListener;
import com.dalveren.hamster.base.apm.api.event.ListenerProvider;
import com.dalveren.hamster.base.apm.api.log.HamsterLogState;
import com.dalveren.hamster.base.apm.api.celling.MemoryCellingMonitor;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.apm.api.network.NetworkHookFactory;
import com.dalveren.hamster.base.apm.api.reporting.Reportable;
import com.dalveren.hamster.base.apm.api.react.ReactTracker;
import com.dalveren.hamster.base.apm.api.startup.StartupListener;
import com.dalveren.hamster.base.apm.api.storage.StorageMonitor;
import com.dalveren.hamster.base.apm.api.thread.ThreadMonitor;
import com.dalveren.hamster.base.apm.api.vm.VmMonitor;
import com.dalveren.hamster.base.apm.task.manager.TaskManager;
import com.dalveren.hamster.base.log.HamsterLog;
import com.dalveren.hamster.base.reflect.ModuleGuard;
import com.dalveren.hamster.base.reflect.ReflectServiceLoader;

import java.util.List;

public final class ModuleDeployer {

    /**
     * Counts successful installModule calls for the whole process. It is static and never reset,
     * so repeated runs add up: if all fourteen lookups pass the HamsterModule check, one
     * installModules run leaves it at 14 and a second run leaves it at 28.
     */
    private static int installedCount;
    public final static ModuleDeployer INSTANCE = new ModuleDeployer();

    private ModuleDeployer() {
    }

    /**
     * Used by the closing debug log in installModules, so the number logged there is cumulative
     * across runs.
     */
    public final int getInstalledCount() {
        return installedCount;
    }

    /**
     * Registration order matches the install order in installModules, except that DebugViewApi
     * comes last and is not installed. The booleans the register methods return are not checked
     * here, so this method runs all fifteen calls regardless of their values.
     */
    public final void deployModules() {
        registerActivityModule();
        registerBlockModule();
        registerFpsModule();
        registerFileModule();
        registerMemoryCellingModule();
        registerMemoryLeakModule();
        registerOkTcpModule();
        registerReactModule();
        registerStartupModule();
        registerStorageModule();
        registerThreadModule();
        registerVmModule();
        registerOkHttpModule();
        registerCrashModule();
        registerDebugViewModule();
    }

    /**
     * Each of the fourteen blocks fetches one interface, throws a RuntimeException naming it if
     * the lookup is null, and otherwise installs the result. A throw ends the method: modules
     * earlier in the order stay installed, later ones are skipped, and the final log does not run.
     * For example, a null VmMonitor lookup comes after eleven modules (Activity through Thread)
     * have already been passed to installModule, and leaves NetworkHookFactory and CrashMonitor
     * untouched.
     */
    public final void installModules() {
        ModuleGuard moduleGuard = ModuleGuard.INSTANCE;
        Object service = SpearServiceLoader.getService(ActivityMonitor.class);
        if (service == null) {
            throw new RuntimeException("get " + ActivityMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        // installModule's result is not checked, so a non-null service that is not a HamsterModule
        // passes the null check here, is skipped inside installModule, and is not counted.
        installModule(service);

        ModuleGuard moduleGuard1 = ModuleGuard.INSTANCE;
        Object service1 = SpearServiceLoader.getService(BlockMonitor.class);
        if (service1 == null) {
            throw new RuntimeException("get " + BlockMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service1);

        ModuleGuard moduleGuard2 = ModuleGuard.INSTANCE;
        Object service2 = SpearServiceLoader.getService(FpsListener.class);
        if (service2 == null) {
            throw new RuntimeException("get " + FpsListener.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service2);

        ModuleGuard moduleGuard3 = ModuleGuard.INSTANCE;
        // Payload is the interface registerFileModule pairs with FileModuleFactory, so this block
        // installs that registration.
        Object service3 = SpearServiceLoader.getService(Payload.class);
        if (service3 == null) {
            throw new RuntimeException("get " + Payload.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service3);

        ModuleGuard moduleGuard4 = ModuleGuard.INSTANCE;
        Object service4 = SpearServiceLoader.getService(MemoryCellingMonitor.class);
        if (service4 == null) {
            throw new RuntimeException("get " + MemoryCellingMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service4);

        ModuleGuard moduleGuard5 = ModuleGuard.INSTANCE;
        // ListenerProvider is the interface paired with MemoryLeakModuleFactory in
        // registerMemoryLeakModule.
        Object service5 = SpearServiceLoader.getService(ListenerProvider.class);
        if (service5 == null) {
            throw new RuntimeException("get " + ListenerProvider.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service5);

        ModuleGuard moduleGuard6 = ModuleGuard.INSTANCE;
        // Reportable is the interface registerOkTcpModule pairs with OkTcpModuleFactory, so this
        // block installs that registration.
        Object service6 = SpearServiceLoader.getService(Reportable.class);
        if (service6 == null) {
            throw new RuntimeException("get " + Reportable.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service6);

        ModuleGuard moduleGuard7 = ModuleGuard.INSTANCE;
        Object service7 = SpearServiceLoader.getService(ReactTracker.class);
        if (service7 == null) {
            throw new RuntimeException("get " + ReactTracker.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service7);

        ModuleGuard moduleGuard8 = ModuleGuard.INSTANCE;
        Object service8 = SpearServiceLoader.getService(StartupListener.class);
        if (service8 == null) {
            throw new RuntimeException("get " + StartupListener.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service8);

        ModuleGuard moduleGuard9 = ModuleGuard.INSTANCE;
        Object service9 = SpearServiceLoader.getService(StorageMonitor.class);
        if (service9 == null) {
            throw new RuntimeException("get " + StorageMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service9);

        ModuleGuard moduleGuard10 = ModuleGuard.INSTANCE;
        Object service10 = SpearServiceLoader.getService(ThreadMonitor.class);
        if (service10 == null) {
            throw new RuntimeException("get " + ThreadMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service10);

        ModuleGuard moduleGuard11 = ModuleGuard.INSTANCE;
        Object service11 = SpearServiceLoader.getService(VmMonitor.class);
        if (service11 == null) {
            throw new RuntimeException("get " + VmMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service11);

        ModuleGuard moduleGuard12 = ModuleGuard.INSTANCE;
        Object service12 = SpearServiceLoader.getService(NetworkHookFactory.class);
        if (service12 == null) {
            throw new RuntimeException("get " + NetworkHookFactory.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service12);

        ModuleGuard moduleGuard13 = ModuleGuard.INSTANCE;
        Object service13 = SpearServiceLoader.getService(CrashMonitor.class);
        if (service13 == null) {
            throw new RuntimeException("get " + CrashMonitor.class.getName() +
                    " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        installModule(service13);

        // The level comparison builds the message only when the current log level is at or above
        // DEBUG's value; the count printed is the cumulative installedCount, not the number
        // installed in this run alone.
        if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger()
                    .debug("HamsterSpearCollector", "[deploy] " + ModuleDeployer.INSTANCE.getInstalledCount() + " task");
        }
    }

    /**
     * Each register method pairs one service interface with a fully qualified class name and the
     * matching factory INSTANCE from this package, and returns ReflectServiceLoader's boolean
     * result unchanged.
     */
    private final boolean registerDebugViewModule() {
        return ReflectServiceLoader.INSTANCE.registerService(DebugViewApi.class,
                "com.dalveren.hamster.ui.preview.DebugViewApiImpl", DebugViewModuleFactory.INSTANCE);
    }

    private final boolean registerBlockModule() {
        return ReflectServiceLoader.INSTANCE.registerService(BlockMonitor.class,
                "com.dalveren.hamster.block.BlockModule", BlockModuleFactory.INSTANCE);
    }

    private final boolean registerFileModule() {
        return ReflectServiceLoader.INSTANCE.registerService(Payload.class,
                "com.dalveren.hamster.file.FileModule", FileModuleFactory.INSTANCE);
    }

    private final boolean registerFpsModule() {
        return ReflectServiceLoader.INSTANCE.registerService(FpsListener.class,
                "com.dalveren.hamster.fps.FpsModule", FpsModuleFactory.INSTANCE);
    }

    /**
     * The StorageMonitor registered here is the same interface that installModules and
     * HamsterCore.getStorageMonitor look up.
     */
    private final boolean registerStorageModule() {
        return ReflectServiceLoader.INSTANCE.registerService(StorageMonitor.class,
                "com.dalveren.hamster.storage.StorageModule", StorageModuleFactory.INSTANCE);
    }

    private final boolean registerActivityModule() {
        return ReflectServiceLoader.INSTANCE.registerService(ActivityMonitor.class,
                "com.renbelia.android.core.job.activity.ActivityModule", ActivityModuleFactory.INSTANCE);
    }

    private final boolean registerMemoryCellingModule() {
        return ReflectServiceLoader.INSTANCE.registerService(MemoryCellingMonitor.class,
                "com.dalveren.hamster.memory.celling.MemoryCellingModule", MemoryCellingModuleFactory.INSTANCE);
    }

    private final boolean registerMemoryLeakModule() {
        return ReflectServiceLoader.INSTANCE.registerService(ListenerProvider.class,
                "com.dalveren.hamster.memory.leak.MemoryLeakModule", MemoryLeakModuleFactory.INSTANCE);
    }

    private final boolean registerOkTcpModule() {
        return ReflectServiceLoader.INSTANCE.registerService(Reportable.class,
                "com.dalveren.hamster.oktcp.OkTcpModule", OkTcpModuleFactory.INSTANCE);
    }

    private final boolean registerReactModule() {
        return ReflectServiceLoader.INSTANCE.registerService(ReactTracker.class,
                "com.dalveren.hamster.react.ReactModule", ReactModuleFactory.INSTANCE);
    }

    private final boolean registerStartupModule() {
        return ReflectServiceLoader.INSTANCE.registerService(StartupListener.class,
                "com.renbelia.android.core.job.startup.StartupModule", StartupModuleFactory.INSTANCE);
    }

    private final boolean registerThreadModule() {
        return ReflectServiceLoader.INSTANCE.registerService(ThreadMonitor.class,
                "com.dalveren.hamster.thread.ThreadModule", ThreadModuleFactory.INSTANCE);
    }

    private final boolean registerVmModule() {
        return ReflectServiceLoader.INSTANCE.registerService(VmMonitor.class,
                "com.dalveren.hamster.memory.vm.VmModule", VmModuleFactory.INSTANCE);
    }

    /**
     * The NetworkHookFactory registered here is what both installModules and
     * HamsterCore.getOkHttpMonitor fetch.
     */
    private final boolean registerOkHttpModule() {
        return ReflectServiceLoader.INSTANCE.registerService(NetworkHookFactory.class,
                "com.renbelia.android.okhttp3.OkHttpModule", OkHttpModuleFactory.INSTANCE);
    }

    /**
     * CrashMonitor is the last interface installModules fetches, so it is installed only after
     * every earlier lookup in that method returned non-null.
     */
    private final boolean registerCrashModule() {
        return ReflectServiceLoader.INSTANCE.registerService(CrashMonitor.class,
                "com.dalveren.hamster.crash.crash.CrashModule", CrashModuleFactory.INSTANCE);
    }

    /**
     * Installs one module in a fixed order. It calls release() on the module first, then queues
     * its main ModuleWithConfig (when non-null) and each child config on TaskManager. It returns
     * false, with no side effects, for input that is not a HamsterModule; true means the counter
     * was raised.
     */
    private final boolean installModule(Object module) {
        // instanceof is false for null, so a null module also takes this early exit and is neither
        // counted nor logged.
        if (module == null || !(module instanceof HamsterModule)) {
            return false;
        }
        ((HamsterModule) module).release();
        ModuleWithConfig moduleWithConfig = ((HamsterModule) module).getModule();
        // A null main config is skipped, but the module still goes on to its children and is
        // counted.
        if (moduleWithConfig != null) {
            TaskManager.INSTANCE.addTask(moduleWithConfig);
        }
        List<ModuleWithConfig> children = ((HamsterModule) module).getChildren();
        // A null child list is treated like an empty one; each element is passed to addTask as it
        // is, including any null entries.
        if (children != null) {
            for (ModuleWithConfig config : children) {
                TaskManager.INSTANCE.addTask(config);
            }
        }

        // Raised once per module however many configs were queued: a module with one main config
        // and three children adds four tasks but raises the count by one.
        installedCount++;
        // Same level gate as in installModules; the log shows the module's runtime class simple
        // name, not the interface it was fetched by.
        if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.getValue()) {
            HamsterLog.INSTANCE.getLogger().debug("HamsterSpearCollector", "[installAndAddTask] " + module.getClass().getSimpleName());
        }
        return true;
    }
}
