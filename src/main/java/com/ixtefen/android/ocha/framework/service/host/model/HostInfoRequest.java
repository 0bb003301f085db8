/*
 * Carries a HostConfig that Gson writes and reads under the JSON key "host_info".
 */
package com.ixtefen.android.ocha.framework.service.host.model;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.google.gson.annotations.SerializedName;

public class HostInfoRequest {
    @SerializedName("host_info")
    public HostConfig hostInfo;
}
