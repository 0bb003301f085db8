package com.ixtefen.android.ocha.domain.interactor.permission.interactor;

import com.ixtefen.android.ocha.domain.interactor.permission.datastore.PermissionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

/**
 * Creates PermissionListInteractor for the dependency graph (its constructor is not public).
 */
public final class PermissionListInteractor_Factory {

    private PermissionListInteractor_Factory() {
    }

    public static PermissionListInteractor newInstance(PermissionDataStore permissionDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        return new PermissionListInteractor(permissionDataStore, batchExecutor, postExecutionThread);
    }
}
