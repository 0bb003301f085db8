/*
 * Implements AdvertisingRepository on top of AdvertisingApiClient by mapping each raw API response
 * to a domain value. The SMS send becomes a boolean success flag, and the advertising fetch
 * becomes the list of type ids.
 */
package com.ixtefen.android.ocha.framework.service.advertising;

import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.framework.service.advertising.model.AdvertisingTypesRequest;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AdvertisingInteractor implements AdvertisingRepository {

    private AdvertisingApiClient repository;

    public AdvertisingInteractor(AdvertisingApiClient repository) {
        this.repository = repository;
    }

    /**
     * Sends the SMS request and emits true only for a non-null response with errorCode 0. A failed
     * network call reaches the subscriber as an Observable error, not as false, because map does
     * not catch upstream errors.
     */
    @Override
    public Observable<Boolean> isAdvertisingEnabled(AdvertisingType advertisingType, String content) {
        return repository.sendSms(advertisingType, content).map(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse response) {
                if (response != null && response.errorCode == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Emits the response's advertisingTypes list as it is, or null for a null response, so
     * subscribers must handle a null list.
     */
    @Override
    public Observable<List<Integer>> getAdvertisingIds() {
        return repository.fetchAdvertising().map(new Func1<AdvertisingTypesRequest, List<Integer>>() {
            @Override
            public List<Integer> call(AdvertisingTypesRequest response) {
                if (response != null) {
                    return response.advertisingTypes;
                }
                return null;
            }
        });
    }
}
