/*
 * Response for the permission call: the ApiResponse fields plus the list of permission key strings
 * that PermissionManager stores.
 */
package com.ixtefen.android.ocha.framework.service.permission.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPermissionsResponse extends ApiResponse {
    @SerializedName("permissions")
    public List<String> permissions;
}
