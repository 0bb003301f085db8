/*
 * Declares a single call that sends log text and emits a String result.
 */
package com.ixtefen.android.ocha.domain.interactor.logging;

import rx.Observable;

public interface RemoteLogService {
    Observable<String> sendLog(String logContent);
}
