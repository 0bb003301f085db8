/*
 * Thin wrapper over the ShopHostInfoService endpoints. Each method builds the request body, then
 * passes the resulting Observable through NetworkUtils.applySchedulers before returning it.
 * Fetching sends a newly constructed HostMarker, and updating wraps the given HostConfig in a
 * HostInfoRequest. Responses are neither cached nor mapped here; HostInfoRepository interprets
 * them.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.framework.service.host.model.HostInfoRequest;
import com.ixtefen.android.ocha.framework.service.host.model.HostInfoResponse;
import com.ixtefen.android.ocha.framework.service.host.model.HostMarker;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

/**
 * the api request for host info.
 */
public class HostInfoApi {
    private ShopHostInfoService hostInfoService;

    public HostInfoApi(ShopHostInfoService hostInfoService) {
        this.hostInfoService = hostInfoService;
    }

    /**
     * get the host info
     */
    public Observable<HostInfoResponse> fetchHostInfo() {

        // The get endpoint takes a POST body, so a HostMarker is sent with whatever defaults its
        // constructor leaves.
        HostMarker hostMarker = new HostMarker();

        return NetworkUtils.applySchedulers(
                hostInfoService.getHostInfo(hostMarker));
    }

    /**
     * update host info
     */
    public Observable<ApiResponse> updateHostInfo(HostConfig hostInfo) {

        HostInfoRequest hostInfoRequest = new HostInfoRequest();
        hostInfoRequest.hostInfo = hostInfo;

        return NetworkUtils.applySchedulers(
                hostInfoService.updateHostInfo(hostInfoRequest));
    }

}
