/*
 * Calls the permission endpoint with a new empty request and passes the resulting observable
 * through NetworkUtils.handleResponse before handing it to callers such as PermissionManager.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import com.ixtefen.android.ocha.framework.service.permission.model.GetPermissionsRequest;
import com.ixtefen.android.ocha.framework.service.permission.model.GetPermissionsResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class PermissionRemoteDataSource {

    private PermissionService permissionService;

    public PermissionRemoteDataSource(PermissionService permissionService) {
        this.permissionService = permissionService;
    }

    public Observable<GetPermissionsResponse> getPermissions() {
        GetPermissionsRequest requestModel = new GetPermissionsRequest();
        return NetworkUtils.handleResponse(permissionService.getPermissions(requestModel));
    }
}
