package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.framework.service.host.model.HostInfoRequest;
import com.ixtefen.android.ocha.framework.service.host.model.HostInfoResponse;
import com.ixtefen.android.ocha.framework.service.host.model.HostMarker;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The Interface for Shop host info api.
 */
public interface ShopHostInfoService {

    /**
     * update shop host info.
     *
     * @param request the request
     * @return the observable
     */
    @POST("/api/shop/host/info/update/")
    Observable<ApiResponse> updateHostInfo(@Body HostInfoRequest request);

    /**
     * Get host info.
     *
     * @param hostMarker The host marker
     * @return the observable
     */
    @POST("/api/shop/host/info/get/")
    Observable<HostInfoResponse> getHostInfo(
            @Body HostMarker hostMarker);
}
