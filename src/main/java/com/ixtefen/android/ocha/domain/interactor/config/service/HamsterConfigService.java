package com.ixtefen.android.ocha.domain.interactor.config.service;

import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;

import rx.Observable;

/**
 * Performance monitor config service.
 * <p>
 * Use this to retrieve the config data
 */
public interface HamsterConfigService {

    /**
     * Fetch hamster config
     */
    Observable<HamsterConfig> getHamsterConfig();
}
