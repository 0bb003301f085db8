package com.dalveren.shopeetracker.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds process-wide executors created at class load and never shut down here.
 */
public final class ExecutorsManager {

    public static final ExecutorsManager INSTANCE = new ExecutorsManager();
    private static final ExecutorService dataService;
    private static final ExecutorService repositoryService;
    private static final ScheduledExecutorService networkService;

    private ExecutorsManager() {
    }

    static {
        // Single-thread executors run their tasks one at a time, in the order they were submitted.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        dataService = newSingleThreadExecutor;
        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
        repositoryService = newSingleThreadExecutor2;
        // One scheduled thread, so network tasks never run at the same time.
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1);
        networkService = newScheduledThreadPool;
    }

    public final ExecutorService getDataService() {
        return dataService;
    }

    public final ExecutorService getRepositoryService() {
        return repositoryService;
    }

    public final ScheduledExecutorService getNetworkService() {
        return networkService;
    }

}
