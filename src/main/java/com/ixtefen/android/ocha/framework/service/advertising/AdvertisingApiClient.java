/*
 * Turns advertising calls into Retrofit requests. Each method builds its request body, calls
 * AdvertisingService, and returns the call's Observable after passing it through
 * NetworkUtils.applySchedulers.
 */
package com.ixtefen.android.ocha.framework.service.advertising;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.framework.service.advertising.model.AdvertisingContactRequest;
import com.ixtefen.android.ocha.framework.service.advertising.model.AdvertisingTypesRequest;
import com.ixtefen.android.ocha.framework.service.advertising.model.EmptyAdvertisingRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class AdvertisingApiClient {

    private AdvertisingService api;

    public AdvertisingApiClient(AdvertisingService api) {
        this.api = api;
    }

    public Observable<ApiResponse> sendSms(AdvertisingType advertisingType, String content) {
        AdvertisingContactRequest request = new AdvertisingContactRequest();
        // The type's numeric id goes into advertisingType, and the content argument is stored in
        // the request's language field.
        request.advertisingType = advertisingType.id;
        request.language = content;

        return NetworkUtils.applySchedulers(api.sendSMS(request));
    }

    public Observable<AdvertisingTypesRequest> fetchAdvertising() {
        // The endpoint is a POST, so a body object is sent even though it carries no data.
        EmptyAdvertisingRequest request = new EmptyAdvertisingRequest();
        return NetworkUtils.applySchedulers(api.getAllAdvertising(request));
    }
}
