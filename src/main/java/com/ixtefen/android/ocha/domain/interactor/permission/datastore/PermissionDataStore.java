/*
 * Declares the three permission-list sources, each an Observable of permission strings: default,
 * cached and remote.
 */
package com.ixtefen.android.ocha.domain.interactor.permission.datastore;

import java.util.List;

import rx.Observable;

public interface PermissionDataStore {
    Observable<List<String>> loadPermissions();
    Observable<List<String>> loadCachedPermissions();
    Observable<List<String>> loadPermissionsRemote();
}
