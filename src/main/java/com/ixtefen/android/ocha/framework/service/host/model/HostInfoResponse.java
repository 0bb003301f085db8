/*
 * Response body that adds a HostConfig, read from and written to the JSON key "host_info", to the
 * fields inherited from ApiResponse.
 */
package com.ixtefen.android.ocha.framework.service.host.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.google.gson.annotations.SerializedName;

public class HostInfoResponse extends ApiResponse {
    @SerializedName("host_info")
    public HostConfig hostInfo;
}
