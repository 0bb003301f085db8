/*
 * Holds three process-wide executors, created once in a static initializer and exposed through the
 * singleton. Two are single-thread services that run submitted tasks one at a time in submission
 * order. The third is a one-thread scheduled pool that can run delayed or periodic tasks.
 */
package com.dalveren.shopeetracker.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsManager {

    public static final ExecutorsManager INSTANCE = new ExecutorsManager();
    private static final ExecutorService dataService;
    private static final ExecutorService repositoryService;
    private static final ScheduledExecutorService networkService;

    private ExecutorsManager() {
    }

    static {
        dataService = Executors.newSingleThreadExecutor();
        repositoryService = Executors.newSingleThreadExecutor();
        networkService = Executors.newScheduledThreadPool(1);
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
