/*
 * Declares the sources the subscription interactors read: reactive streams for the subscription,
 * the hardware rental, the free trial and their combinations, plus two save methods.
 * Implementations decide where values come from; the interactors only map, filter, combine or
 * forward the observables returned here.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.data;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

import java.util.List;

import kotlin.Triple;

import rx.Observable;

public interface SubscriptionDataStore {

    Observable<SubscriptionV2Data> getSubscription();

    Observable<ImsDeviceData> getRental();

    void saveRentalSetting(FreeTrialData discount);
    void saveSubscription(SubscriptionV2Data subscription);

    // for list
    Observable<List<SubscriptionV2ChangeData>> getSubscriptionItems();

    /**
     * The triple holds subscription, rental and free trial in that order, which is the order
     * callers read through getFirst(), getSecond() and getThird().
     */
    Observable<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> getSubscriptionWithRental();

    /**
     * The retry and sync interactors read errors from this source as possible NetworkException
     * values and branch on the error code, and they treat a null response as having nothing to
     * report.
     */
    Observable<SubscriptionInfoResponse> getSubscriptionBundle();

    Observable<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> getSubscriptionWithRentalUpdates();

    Observable<SubscriptionV2Data> getSubscriptionUpdates();

    Observable<ImsDeviceData> getHardwareRentalUpdates();
}
