/*
 * Declares the remote calls for dual-screen features: the shop permission check, image upload and
 * ad info, each returned as an RxJava 1 Observable of the parsed response model.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;

import rx.Observable;

public interface DualScreenRemoteDataStore {

  /**
   * Returns the permission response, whose result field says whether the shop may use dual screen.
   */
  Observable<CheckShopDualScreenResponseModel> getSetting();

  Observable<ImageResponseModel> uploadImage(ImageBodyModel imageBodyModel);

  Observable<OchaDualScreenAdResponse> getAdInfo();

}
