package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import rx.Observable;

/**
 * Contract for reading and toggling the slave connection switch and whether a sync is in progress.
 */
public interface SlaveSettingsRepository {

    /**
     * Set enabled state of slave connection
     *
     * @param enable
     */
    Observable<Boolean> setEnabledState(boolean enable);

    /**
     * Get enabled state of slave connection
     *
     * @return state
     */
    Observable<Boolean> fetchEnabledState();

    /**
     * Whether sync operation is running or not
     *
     * @return state
     */
    Observable<Boolean> fetchSyncingState();
}
