/*
 * Retrofit interface for the permission API. getPermissions POSTs the request as the body to the
 * get_v2 path and returns the parsed response as an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import com.ixtefen.android.ocha.framework.service.permission.model.GetPermissionsRequest;
import com.ixtefen.android.ocha.framework.service.permission.model.GetPermissionsResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PermissionService {

    @POST("/api/permission/get_v2/")
    Observable<GetPermissionsResponse> getPermissions(@Body GetPermissionsRequest requestModel);
}
