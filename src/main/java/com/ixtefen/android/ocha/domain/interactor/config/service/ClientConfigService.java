package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;

import rx.Observable;

/**
 * Client config service.
 * <p>
 * Use this to retrieve the config data
 */
public interface ClientConfigService {

    /**
     * Fetch the client config
     */
    Observable<ClientConfigResponse> getClientConfig();
}
