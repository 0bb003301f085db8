/*
 * Builds cash drawer request bodies and sends them through CashDrawerService, passing each call's
 * Observable through NetworkUtils.wrapRequest. fetchSession asks for session data newer than the
 * state and version the caller already holds. updateSession uploads one session together with its
 * cash flows as a single drawer pack.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSessionPayload;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncRequest;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class CashDrawerClient {

  private CashDrawerService service;

  public CashDrawerClient(CashDrawerService service){
    this.service = service;
  }

  /**
   * Example: a caller holding state 2 and version 40 sends last_state 2 and last_version 40.
   */
  public Observable<CashDrawerSyncResponse> fetchSession(int lastState, long lastVersion) {
    CashDrawerSyncRequest request = new CashDrawerSyncRequest();
    request.lastState = lastState;
    request.lastVersion = lastVersion;
    return NetworkUtils.wrapRequest(service.syncCashDrawerSession(request));
  }

  public Observable<CashDrawerUpdateResponse> updateSession(CashDrawerSession session) {
    // The update body is a CashDrawerUpdateResponse, because that is the body type
    // CashDrawerService declares for this endpoint.
    CashDrawerUpdateResponse request = new CashDrawerUpdateResponse();
    CashDrawerSessionPayload drawerPack = new CashDrawerSessionPayload();
    drawerPack.session = session;
    // The activities field refers to the session's own cashFlows list, so whatever that list holds
    // when the body is serialized is what gets sent.
    drawerPack.activities = session.cashFlows;
    // Each call sends exactly one pack.
    request.drawerPacks = new CashDrawerSessionPayload[]{drawerPack};
    return NetworkUtils.wrapRequest(service.updateCashDrawerSession(request));
  }

}
