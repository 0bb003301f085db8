/*
 * Builds an empty account-info request, sends it through the Retrofit service and returns the call
 * wrapped by NetworkUtils.wrapApiCall to the data source.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount;

import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.AccountInfoRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.AccountInfoResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class DeliveryAccountManager {

    private DeliveryAccountService service;

    public DeliveryAccountManager(DeliveryAccountService service) {
        this.service = service;
    }

    public Observable<AccountInfoResponse> fetchAccountInfo() {
        // A new request is built on each call; it has no fields, so the body holds no parameters.
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        return NetworkUtils.wrapApiCall(service.getAccountInfo(accountInfoRequest));
    }
}
