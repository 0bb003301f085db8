package com.ixtefen.android.ocha.framework.service.version;

import com.ixtefen.android.ocha.framework.service.version.model.DataVersionResponse;

import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's current version of each kind of the shop's data.
 */
public interface VersionService {

    @POST("/api/data_version/get/")
    Observable<DataVersionResponse> getDataVersions();
}
