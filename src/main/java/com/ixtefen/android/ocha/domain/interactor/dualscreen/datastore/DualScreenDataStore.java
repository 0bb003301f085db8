/*
 * Defines the local data source that the dual-screen tasks read from. It covers a sync-needed
 * flag, image upload, ad info and the ad list, each returned as an RxJava 1 Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;

import java.util.List;

import rx.Observable;

public interface DualScreenDataStore {
  /**
   * Emits whether a data sync is needed; CheckShopDualScreenTask starts its sync job when this
   * emits true.
   */
  Observable<Boolean> isSyncRequired();

  Observable<ImageResponseModel> uploadImage(ImageBodyModel imageBodyModel);

  Observable<OchaDualScreenAdResponse> getAdInfo();

  Observable<List<OchaAdImageData>> getAdList();
}
