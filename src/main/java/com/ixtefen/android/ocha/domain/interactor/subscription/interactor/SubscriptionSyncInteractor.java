/*
 * Fetches the subscription bundle once and posts each part as an event on the event bus: a
 * ReceiptEvent for the rental hardware, a SubscriptionEvent for the subscription and a
 * DiscountEvent for the free trial. The stream itself carries only a completion flag, so the data
 * goes to event listeners, not to the subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.communication.event.ReceiptEvent;
import com.ixtefen.android.ocha.domain.communication.event.SubscriptionEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class SubscriptionSyncInteractor extends CommunicationTask<Boolean> {
  private final SubscriptionDataStore dataStore;

  public SubscriptionSyncInteractor (final SubscriptionDataStore subscriptionDataStore,
                                     final JobExecutor batchExecutor,
                                     final SchedulerProvider postExecutionThread,
                                     final EventBus eventBus) {
    super(eventBus, batchExecutor, postExecutionThread);
    this.dataStore = subscriptionDataStore;
  }

  @Override
  protected Observable<Boolean> createObservable() {
    return dataStore.getSubscriptionBundle()
      .map((SubscriptionInfoResponse response) -> {
        // A null response or a null part posts nothing for that case, yet true is still emitted.
        // So true means the fetch ended without error, not that anything was received.
        if (response != null) {
          final ImsDeviceData deviceData = response.getRentalHardware();
          if (deviceData != null) {
            getCommunication().post(new ReceiptEvent(deviceData));
          }
          final SubscriptionV2Data subscription = response.getSubscription();
          if (subscription != null) {
            getCommunication().post(new SubscriptionEvent(subscription));
          }
          final FreeTrialData freeTrial = response.getFreeTrial();
          if (freeTrial != null) {
            getCommunication().post(new DiscountEvent(freeTrial));
          }
        }
        // Errors from getSubscriptionBundle are not caught here. They reach the subscriber as
        // errors, and no true is emitted.
        return true;
      });
  }
}
