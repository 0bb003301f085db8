/*
 * Starts and stops sync through two calls without arguments.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

public interface SlaveSyncRepository {


    void startSync();

    void stopSync();

}
