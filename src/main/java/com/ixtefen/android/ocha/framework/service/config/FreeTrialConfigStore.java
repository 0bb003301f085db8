/*
 * Requests the free trial client config by posting a FreeTrialConfigGetRequest built from false, 1
 * and null. The reply is unwrapped with NetworkUtils.handleResponseObservable. A new request
 * object is made on each call, and nothing is stored by this class.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfigGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public final class FreeTrialConfigStore implements ClientConfigService {
    private final ConfigService configService;

    public FreeTrialConfigStore(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public Observable<ClientConfigResponse> getClientConfig() {
        // Returns the whole ClientConfigResponse; it is left to the caller to pick the free trial
        // block out of it.
        return NetworkUtils.handleResponseObservable(configService.getFreeTrialConfig(new FreeTrialConfigGetRequest(false, 1, null)));
    }
}
