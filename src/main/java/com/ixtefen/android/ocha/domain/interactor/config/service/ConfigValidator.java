package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;

/**
 * Submit the received client config to validate whether
 * they should be processed or ignored
 */
public interface ConfigValidator {
    /**
     * Returns false when the response should be ignored rather than processed.
     */
    boolean isValid(ClientConfigResponse clientConfigResponse);
}
