/*
 * Retrofit interface that declares the config endpoints as RxJava Observables posting JSON bodies.
 * Three methods post to the same /api/config/ path and differ only in their request body type. The
 * enum config has its own path.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigVersion;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigVersion;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfigGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfigGetRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ConfigService {

    /**
     * Used by ConfigRepository with a ClientConfigVersion that holds the client release and data
     * versions.
     */
    @POST("/api/config/")
    Observable<ClientConfigResponse> getServiceConfig(@Body ClientConfigVersion request);

    @POST("/api/enum/config/get")
    Observable<EnumConfigResponse> getEnumConfig(@Body EnumConfigVersion request);

    /**
     * HamsterConfigStore calls this with a request built from false, 1 and null, and maps the
     * reply's performanceMonitor field.
     */
    @POST("/api/config/")
    Observable<ClientConfigResponse> getHamsterConfig(@Body HamsterConfigGetRequest request);

    @POST("/api/config/")
    Observable<ClientConfigResponse> getFreeTrialConfig(@Body FreeTrialConfigGetRequest request);
}
