/*
 * Implements the remote data store on top of the Retrofit DualScreenService, and each of its three
 * methods follows one pattern. It checks connectivity first, then wraps the service Observable
 * with NetworkUtils.handleResponseObservable. When offline, it returns an Observable that fails
 * with NetworkException without calling the service.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.CheckShopDualScreenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenModelConstants;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.framework.service.ServiceMarker;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class DualScreenRequestImpl implements DualScreenRemoteDataStore {
    private final DualScreenService dualScreenService;

    public DualScreenRequestImpl(DualScreenService dualScreenService) {
        Intrinsics.checkNotNullParameter(dualScreenService, "dualScreenService");
        this.dualScreenService = dualScreenService;
    }

    @Override
    public Observable<ImageResponseModel> uploadImage(ImageBodyModel imageBodyModel) {
        Intrinsics.checkNotNullParameter(imageBodyModel, "imageBodyModel");
        // Connectivity is checked when the method is called, not when the Observable is
        // subscribed. A connection lost between the two is not caught by this branch.
        if (NetworkUtils.isConnected()) {
            Observable<ImageResponseModel> handleResponseObservable = NetworkUtils.handleResponseObservable(this.dualScreenService.uploadImageAckData(imageBodyModel));
            Intrinsics.checkNotNullExpressionValue(handleResponseObservable, "handleResponseObservable\u2026eAckData(imageBodyModel))");
            return handleResponseObservable;
        }
        Observable<ImageResponseModel> errorObservable = Observable.error(new NetworkException(-1));
        Intrinsics.checkNotNullExpressionValue(errorObservable, "error<ImageResponseModel\u2026R_NO_NETWORK_CONNECTION))");
        return errorObservable;
    }

    @Override
    public Observable<CheckShopDualScreenResponseModel> getSetting() {
        if (NetworkUtils.isConnected()) {
            // A new ServiceMarker is sent as the request body, and the Observable is wrapped by
            // NetworkUtils before being returned.
            Observable<CheckShopDualScreenResponseModel> handleResponseObservable = NetworkUtils.handleResponseObservable(this.dualScreenService.checkShopHaveDualScreenEquipment(new ServiceMarker()));
            Intrinsics.checkNotNullExpressionValue(handleResponseObservable, "handleResponseObservable\u2026ment(EmptyRequestData()))");
            return handleResponseObservable;
        }
        // DualScreenDataStoreImpl.isSyncRequired replaces this error with the stored equipment
        // flag, so callers there do not see it.
        Observable<CheckShopDualScreenResponseModel> errorObservable = Observable.error(new NetworkException(-1));
        Intrinsics.checkNotNullExpressionValue(errorObservable, "error<CheckShopDualScree\u2026R_NO_NETWORK_CONNECTION))");
        return errorObservable;
    }

    @Override
    public Observable<OchaDualScreenAdResponse> getAdInfo() {
        if (NetworkUtils.isConnected()) {
            Observable<OchaDualScreenAdResponse> handleResponseObservable = NetworkUtils.handleResponseObservable(this.dualScreenService.getOchaDualScreenAdData(new DualScreenModelConstants()));
            Intrinsics.checkNotNullExpressionValue(handleResponseObservable, "handleResponseObservable\u2026lScreenAdRequestModel()))");
            return handleResponseObservable;
        }
        // Unlike the settings error, this one reaches the subscribers of
        // DualScreenDataStoreImpl.getAdInfo, because that mapping has no error handler.
        Observable<OchaDualScreenAdResponse> errorObservable = Observable.error(new NetworkException(-1));
        Intrinsics.checkNotNullExpressionValue(errorObservable, "error<OchaDualScreenAdRe\u2026R_NO_NETWORK_CONNECTION))");
        return errorObservable;
    }
}
