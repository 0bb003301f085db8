/*
 * Retrofit interface for the two cash drawer endpoints; both are POST calls with a JSON body and
 * return an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncRequest;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CashDrawerService {

  /**
   * Fetch call that carries the client's last known session state and version.
   */
  @POST("/api/cashdrawer/get/")
  Observable<CashDrawerSyncResponse> syncCashDrawerSession(@Body CashDrawerSyncRequest body);

  /**
   * Upload of drawer packs; the reply comes back in the same drawer_packs shape.
   */
  @POST("/api/cashdrawer/update/")
  Observable<CashDrawerUpdateResponse> updateCashDrawerSession(@Body CashDrawerUpdateResponse body);

}
