/*
 * Loads the subscription, hardware rental and free trial in one request, emits them as a triple,
 * then continues with the data store's combined subscription-with-rental stream. On a failed load
 * the error code picks the outcome: local data for code -1 or an offline session, a background
 * retry every 20 minutes for -2 and 405, the error itself for 404, and one null value for anything
 * else. The retry loop shares retrySubscription and retryCount with createObservable, and on
 * success it posts the loaded parts as events on the event bus.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.communication.event.ReceiptEvent;
import com.ixtefen.android.ocha.domain.communication.event.SubscriptionEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SubscriptionRetryInteractor extends CommunicationTask<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> {
  private final SubscriptionDataStore dataStore;
  // we do a retry if failed
  private Subscription retrySubscription;
  // the number of retry attempts
  private int retryCount;

  public SubscriptionRetryInteractor (final SubscriptionDataStore subscriptionDataStore,
                                      final JobExecutor batchExecutor,
                                      final SchedulerProvider postExecutionThread,
                                      final EventBus eventBus) {
    super(eventBus, batchExecutor, postExecutionThread);
    this.dataStore = subscriptionDataStore;
  }

  @Override
  protected Observable<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> createObservable() {
    // Concat subscribes to the combined stream only after the first load completes, so its values
    // always follow the loaded or fallback triple. If the first part ends in an error, as with
    // 404, the combined stream is never subscribed.
    return Observable.concat(
      dataStore.getSubscriptionBundle()
        .map(response -> {
          if (response == null) {
            return null;
          } else {
            return new Triple<>(
                response.getSubscription(),
                response.getRentalHardware(),
                response.getFreeTrial()
            );
          }
        })
        .onErrorResumeNext(throwable -> {
          final boolean isNetworkError = (throwable instanceof NetworkException);
          // Code -1, or an offline session token with any error, switches reads to the local
          // stream.
          if ((isNetworkError && ((NetworkException)throwable).getErrorCode() == -1) ||
                LoginSession.isOfflineTokenType()) {
              // offline, use local data
              return dataStore.getSubscriptionWithRentalUpdates()
                  .map(pair -> {
                    // The local values are written into the shared login model first, so code that
                    // reads LoginSession sees the same three values the triple carries.
                    LoginSession.getLoginModel().subscription = pair.getFirst();
                    LoginSession.getLoginModel().hardwareRental = pair.getSecond();
                    LoginSession.getLoginModel().freeTrial = pair.getThird();
                    return new Triple<>(
                        LoginSession.getLoginModel().subscription,
                        LoginSession.getLoginModel().hardwareRental,
                        LoginSession.getLoginModel().freeTrial
                    );
                  });
          } else if (isNetworkError &&
              (((NetworkException)throwable).getErrorCode() == -2 ||
                  ((NetworkException)throwable).getErrorCode() == 405)) {
              // retry loading every 20 minutes
              if (retrySubscription != null) {
                  // A new retryable failure cancels any loop already running, so only one loop is
                  // active at a time.
                  retrySubscription.unsubscribe();
              }
              // With delay and period both set to 20 minutes, and every attempt failing in a way
              // that does not cancel the loop, loads run at 20, 40 and 60 minutes, and the tick at
              // 80 finds retryCount at 3 and ends the loop. concatMap, together with dropped
              // ticks, keeps attempts from overlapping.
              retrySubscription = Observable.interval(20L, 20L, TimeUnit.MINUTES)
                  .subscribeOn(Schedulers.io())
                  .onBackpressureDrop()
                  .observeOn(Schedulers.immediate())
                  .concatMap((Func1) (Func1<Long, Observable>) tick -> retryLoad(this, tick))
                  .subscribe();
              // The first subscriber gets one null right away while the loop retries in the
              // background.
              return (Observable) Observable.just((Object) null);
          } else if (isNetworkError && ((NetworkException)throwable).getErrorCode() == 404) {
              // pass the error on
              return Observable.error(throwable);
          } else {
              // other errors are ignored
              return (Observable) Observable.just((Object) null);
          }
        }),
        dataStore.getSubscriptionWithRental()
    );
  }

  private Observable retryLoad(final SubscriptionRetryInteractor self, final Long tick) {
    // Checked before the increment, so a loop makes at most three loads before it cancels itself
    // and resets the count.
    if (self.retryCount >= 3) {
      // fail all 3 retries, stop loop
      if (self.retrySubscription != null) {
          self.retrySubscription.unsubscribe();
      }
      self.retryCount = 0;
      return Observable.just((Object) null);
    } else {
      // load subscription and rental settings
      self.retryCount ++;
      return self.dataStore.getSubscriptionBundle()
          .map(response -> {
            // A successful load resets the counter and cancels the loop, so no later tick loads
            // again.
            self.retryCount = 0;
            if (self.retrySubscription != null) {
                self.retrySubscription.unsubscribe();
            }
            if (response == null) {
              // null response, just ignore
              return null;
            } else {
              // The loop's subscribe() ignores emitted values, so these events are how the loaded
              // parts leave the loop. Unlike the sync interactor, null parts are posted here as
              // well.
              self.getCommunication().post(new SubscriptionEvent(response.getSubscription()));
              self.getCommunication().post(new ReceiptEvent(response.getRentalHardware()));
              self.getCommunication().post(new DiscountEvent(response.getFreeTrial()));
              return new Triple<>(
                  response.getSubscription(),
                  response.getRentalHardware(),
                  response.getFreeTrial()
              );
            }
          })
          .onErrorResumeNext(throwable -> {
            final boolean isNetworkError = (throwable instanceof NetworkException);
            // Network errors other than -2 and 405 stop the loop and reset the counter. Those two
            // codes, and any non-network error, leave both unchanged, so the next tick tries
            // again.
            if (isNetworkError &&
                    ((NetworkException)throwable).getErrorCode() != -2 &&
                    ((NetworkException)throwable).getErrorCode() != 405) {
              // cancel retry when error
              if (self.retrySubscription != null) {
                  self.retrySubscription.unsubscribe();
              }
              self.retryCount = 0;
              // pass 404 errors on
              if (((NetworkException)throwable).getErrorCode() == 404) {
                // A 404 is passed into the loop's stream as an error instead of being logged and
                // replaced by null.
                return Observable.error(throwable);
              }
            }
            AppLog.logVerbose("error when load subscription and rental info: "+throwable.getMessage());
            return (Observable) Observable.just((Object) null);
          });
    }
  }
}
