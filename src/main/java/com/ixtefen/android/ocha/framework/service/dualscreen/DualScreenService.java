/*
 * Retrofit interface that declares three POST endpoints. Each one sends its argument as the
 * request body through the Retrofit instance's converter and returns an RxJava 1 Observable of the
 * parsed model. DualScreenRequestImpl calls each of them only after a connectivity check.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenModelConstants;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.framework.service.ServiceMarker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DualScreenService {

    @POST("/api/dual_screen/shop/check/")
    Observable<CheckShopDualScreenResponseModel> checkShopHaveDualScreenEquipment(@Body ServiceMarker serviceMarker);

    @POST("/api/ocha_dual_screen/ad/get/")
    Observable<OchaDualScreenAdResponse> getOchaDualScreenAdData(@Body DualScreenModelConstants dualScreenAdRequestModel);

    /**
     * ImageBodyModel.imageContent arrives here already converted to base64 by
     * DualScreenDataStoreImpl.uploadImage, unless it was empty or started with "http".
     */
    @POST("/api/dual_screen/ad/upload/")
    Observable<ImageResponseModel> uploadImageAckData(@Body ImageBodyModel imageBodyModel);

}
