package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;

/**
 * Callback interface notified with a loaded client config
 */
public interface ConfigListener {
    /**
     * Receives the loaded client config response.
     */
    void onConfigLoaded(ClientConfigResponse clientConfigResponse);
}
