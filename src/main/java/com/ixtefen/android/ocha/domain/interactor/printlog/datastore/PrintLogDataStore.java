/*
 * Declares the print log storage contract, covering clearing logs, sending a batch to the server,
 * and loading logs by object client ids, time and object type, each as an Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.datastore;

import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;

import java.util.List;

import rx.Observable;

public interface PrintLogDataStore {
    Observable<Boolean> clearPrintLogs();

    Observable<Boolean> addPrintLogsToServer(List<PrintLog> printLogs);

    Observable<List<PrintLog>> loadPrintLogs(List<String> objectClientIds,
                                             long time,
                                             int objectType);
}
