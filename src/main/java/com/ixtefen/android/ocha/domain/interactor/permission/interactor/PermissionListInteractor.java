/*
 * Picks which permission source to stream from one flag. With refresh set, createObservable asks
 * the data store for the remote list; otherwise it asks for the cached one. The flag is read only
 * inside createObservable, so it must be set before the observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.permission.interactor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.permission.datastore.PermissionDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class PermissionListInteractor extends BaseTask<List<String>> {
    private PermissionDataStore permissionDataStore;
    /**
     * Defaults to false, so an interactor that is never told to refresh reads the cached list.
     */
    private boolean refresh = false;

    protected PermissionListInteractor(PermissionDataStore permissionDataStore,
            JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.permissionDataStore = permissionDataStore;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    protected Observable<List<String>> createObservable() {
        if (refresh) {
            return permissionDataStore.loadPermissionsRemote();
        }

        return permissionDataStore.loadCachedPermissions();
    }
}
