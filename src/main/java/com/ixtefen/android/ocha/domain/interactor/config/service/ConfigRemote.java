package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResponse;

import rx.Observable;

/**
 * Client config service.
 * <p>
 * Use this to retrieve the config data
 */
public interface ConfigRemote {

    /**
     * Takes a version number as a long, of the same kind as enum_config_version.
     */
    Observable<EnumConfigResponse> getEnumConfig(long version);

    /**
     * Fetch the client config
     * @param request the request passed to the config call
     */
    Observable<ClientConfigResponse> getClientConfig(String request);
}
