/*
 * Exposes connection, slave and master status, each as an Rx Boolean stream.
 */
package com.ixtefen.android.ocha.domain.interactor.host;

import rx.Observable;

public interface HostStatusDataStore {
    Observable<Boolean> isConnected();

    Observable<Boolean> isSlave();

    Observable<Boolean> isMaster();
}
