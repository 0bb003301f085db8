/*
 * Implements SubscriptionDataStore from four sources: network calls through SubscriptionClient,
 * the in-memory login model held by LoginSession, an EventBus for change notices, and a byte cache
 * of Gson JSON. Network results are compared with the login model. Depending on the method, a
 * difference is written into the model and cache, posted as an event, or both. Event-backed
 * Observables relay those events to subscribers, and the subscription stream also stores what it
 * receives. getRental, getSubscriptionUpdates, both save methods and the event handlers read
 * LoginSession.getLoginModel() without a null check, so they need a logged-in session.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.repository;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.communication.event.ReceiptEvent;
import com.ixtefen.android.ocha.domain.communication.event.SubscriptionEvent;
import com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.EmptySubscription;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.List;

import kotlin.Triple;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class SubscriptionRepositoryImpl implements SubscriptionDataStore {

  /**
   * Byte-array store under three keys, written together by saveAllToCache and read by
   * getSubscriptionWithRentalUpdates.
   */
  private final Cache cache;
  private final Gson gson;
  private final EventBus eventBus;
  private final SubscriptionClient request;

  public SubscriptionRepositoryImpl(Cache gCache, Gson gson, EventBus mEventBus,
      SubscriptionClient request) {
    super();
    this.cache = gCache;
    this.gson = gson;
    this.eventBus = mEventBus;
    this.request = request;
  }

  /**
   * Emits the login model's current subscription first and then the data of each
   * SubscriptionEvent. concat subscribes to the event stream only after the single value
   * completes. With no login model, only events are emitted.
   */
  @Override
  public Observable<SubscriptionV2Data> getSubscription() {
    if (LoginSession.getLoginModel() != null) {
      return Observable
          .concat(Observable.just(LoginSession.getLoginModel().subscription),
              subscriptionChanges());
    }

    return subscriptionChanges();
  }

  /**
   * Same seeding pattern for rental data, fed by the ReceiptEvent posts from getRental.
   */
  @Override
  public Observable<ImsDeviceData> getHardwareRentalUpdates() {
    if (LoginSession.getLoginModel() != null) {
      return Observable
          .concat(Observable.just(LoginSession.getLoginModel().hardwareRental),
              hardwareRentalChanges());
    }

    return hardwareRentalChanges();
  }

  /**
   * Posts a ReceiptEvent only when the fetched rental differs from the model's copy. This method
   * never writes the model, so later comparisons still use the old value. Any network error is
   * replaced by the model's current rental.
   */
  @Override
  public Observable<ImsDeviceData> getRental() {
    return request.loadHardwareRental()
        .map(i -> {
          ImsDeviceData data = LoginSession.getLoginModel().hardwareRental;
          if (i != null && i.isChangedFrom(data)) {
            eventBus.post(new ReceiptEvent(i));
          }
          return i;
        })
        .onErrorReturn(e -> LoginSession.getLoginModel().hardwareRental);
  }

  /**
   * Posts a SubscriptionEvent when the fetched data differs; storing happens in the
   * subscriptionChanges handler, not here. Any error falls back to the model's subscription.
   */
  @Override
  public Observable<SubscriptionV2Data> getSubscriptionUpdates() {
    return request.loadSubscription()
        .map(i -> {
          SubscriptionV2Data s = LoginSession.getLoginModel().subscription;
          if (i != null && i.isChangedFrom(s)) {
            eventBus.post(new SubscriptionEvent(i));
          }
          return i;
        })
        .onErrorReturn(e -> LoginSession.getLoginModel().subscription);
  }

  /**
   * Merges each non-null part of one combined response into the login model when it differs, and
   * posts no events.
   */
  @Override
  public Observable<SubscriptionInfoResponse> getSubscriptionBundle() {
    AppLog.logVerbose("loadSubscriptionAndRentalFromNetwork");
    return request.loadSubscriptionInfo(new EmptySubscription())
        .map(i -> {
          if (i.isSuccess()) {
            boolean shouldUpdate = false;
            ImsDeviceData r = i.getRentalHardware();
            // Rental is compared as new-against-current, while subscription below is compared as
            // current-against-new.
            if (r != null && r.isChangedFrom(LoginSession.getLoginModel().hardwareRental)) {
              LoginSession.getLoginModel().hardwareRental = r;
              shouldUpdate = true;
            }

            SubscriptionV2Data s = i.getSubscription();
            if (s != null) {
              SubscriptionV2Data current = LoginSession.getLoginModel().subscription;
              // A missing current subscription always counts as a change.
              if (current == null || current.isChangedFrom(s)) {
                LoginSession.getLoginModel().subscription = s;
                shouldUpdate = true;
              }
            }

            FreeTrialData ft = i.getFreeTrial();
            if (ft != null) {
              FreeTrialData current = LoginSession.getLoginModel().freeTrial;
              // The free trial is replaced when none is set or isExpiryChanged reports a
              // difference.
              if (current == null || current.isExpiryChanged(ft)) {
                LoginSession.getLoginModel().freeTrial = ft;
                shouldUpdate = true;
              }
            }

            // A single write is enough because saveAllToCache rewrites all three keys every time.
            if (shouldUpdate) {
              saveAllToCache();
            }
            return i;
          }
          // A response whose isSuccess is false is mapped to a null emission rather than an error.
          return null;
        });
  }

  /**
   * A null argument is ignored. The data is stored before the event is posted, so
   * subscriptionChanges handlers compare against the already-stored value.
   */
  @Override
  public void saveSubscription(SubscriptionV2Data data) {
    if (data != null) {
      SubscriptionV2Data current = LoginSession.getLoginModel().subscription;
      if (current == null || current.isChangedFrom(data)) {
        storeSubscription(data);
        eventBus.post(new SubscriptionEvent(data));
      }
    }
  }

  /**
   * Replaces the free trial and rewrites the cache when none is set or the expiry differs. It then
   * posts a DiscountEvent, which freeTrialChanges relays to getSubscriptionWithRental.
   */
  @Override
  public void saveRentalSetting(FreeTrialData data) {
    FreeTrialData current = LoginSession.getLoginModel().freeTrial;
    if (current == null || current.isExpiryChanged(data)) {
      saveFreeTrial(data);
      eventBus.post(new DiscountEvent(data));
    }
  }

  /**
   * Bridges bus events into an Observable: each subscriber gets its own bus subscription. LATEST
   * backpressure keeps only the newest pending value for a slow consumer.
   */
  private Observable<SubscriptionV2Data> subscriptionChanges() {
    return Observable.create(t -> {
      Subscription s = eventBus.subscribe(SubscriptionEvent.class, new Subscriber<SubscriptionEvent>() {
        @Override
        public void onCompleted() {
          t.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
          t.onError(e);
        }

        @Override
        public void onNext(SubscriptionEvent event) {
          SubscriptionV2Data current = LoginSession.getLoginModel().subscription;
          // Stores before emitting, so downstream reads of the login model already see the new
          // data.
          if (current == null || current.isChangedFrom(event.data)) {
            storeSubscription(event.data);
          }

          t.onNext(event.data);
        }
      });

      // Without this, the bus subscription would outlive the unsubscribed observer and keep
      // storing.
      t.setCancellation(() -> eventBus.unsubscribe(SubscriptionEvent.class, s));
    }, Emitter.BackpressureMode.LATEST);
  }

  /**
   * Returns the cache result, which callers in this class ignore.
   */
  private boolean storeSubscription(SubscriptionV2Data data) {
    LoginSession.getLoginModel().subscription = data;
    return saveAllToCache();
  }

  private boolean saveFreeTrial(FreeTrialData data) {
    LoginSession.getLoginModel().freeTrial = data;
    return saveAllToCache();
  }

  /**
   * Each key is suffixed with the session's issued-at value, so each session has its own entries.
   * A null part is written as the JSON text null. An exception is logged and reported as false,
   * and puts already made in the same call stay in place.
   */
  private boolean saveAllToCache() {
    try {
      String key = "KEY_SHOP_SUBSCRIPTION_" + LoginSession.getIssuedAt();
      String val = gson.toJson(LoginSession.getLoginModel().subscription);
      byte[] dataBytes = val.getBytes(kotlin.text.Charsets.UTF_8);
      cache.put(key, dataBytes);

      key = "KEY_SHOP_RENTAL_" + LoginSession.getIssuedAt();
      val = gson.toJson(LoginSession.getLoginModel().hardwareRental);

      dataBytes = val.getBytes(kotlin.text.Charsets.UTF_8);
      cache.put(key, dataBytes);

      key = "KEY_SHOP_FREE_TRIAL_" + LoginSession.getIssuedAt();
      val = gson.toJson(LoginSession.getLoginModel().freeTrial);

      dataBytes = val.getBytes(kotlin.text.Charsets.UTF_8);
      cache.put(key, dataBytes);
      return true;
    } catch (Exception e) {
      AppLog.logException(e);
      return false;
    }
  }

  /**
   * Emits one triple read from the cache and completes; it does not follow later changes.
   */
  @Override
  public Observable<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> getSubscriptionWithRentalUpdates() {
    // Reads the cached subscription, rental and free trial of the current shop
    return Observable.fromCallable(() -> {
      SubscriptionV2Data sw = null;
      ImsDeviceData hw = null;
      FreeTrialData ft = null;

      // An absent key leaves its slot null. If any read throws, the exception is logged, values
      // parsed before it are kept and the rest stay null.
      try {
        byte[] data = cache
            .get("KEY_SHOP_SUBSCRIPTION_" + LoginSession.getIssuedAt());
        if (data != null) {
          sw = gson.fromJson(new String(data, kotlin.text.Charsets.UTF_8), SubscriptionV2Data.class);
        }

        byte[] rental = cache
            .get("KEY_SHOP_RENTAL_" + LoginSession.getIssuedAt());
        if (rental != null) {
          hw = gson.fromJson(new String(rental, kotlin.text.Charsets.UTF_8), ImsDeviceData.class);
        }

        byte[] trial = cache
            .get("KEY_SHOP_FREE_TRIAL_" + LoginSession.getIssuedAt());
        if (trial != null) {
          ft = gson.fromJson(new String(trial, kotlin.text.Charsets.UTF_8), FreeTrialData.class);
        }

      } catch (Exception e) {
        AppLog.logException(e);
      }

      return new Triple<>(sw, hw, ft);
    });
  }

  /**
   * Same bridge as subscriptionChanges, but for ReceiptEvent, and it stores nothing; it only
   * relays.
   */
  private Observable<ImsDeviceData> hardwareRentalChanges() {
    return Observable.create(emitter -> {
      Subscription s = eventBus.subscribe(ReceiptEvent.class, new Subscriber<ReceiptEvent>() {
        @Override
        public void onCompleted() {
          emitter.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
          emitter.onError(e);
        }

        @Override
        public void onNext(ReceiptEvent event) {
          emitter.onNext(event.data);
        }
      });

      emitter.setCancellation(() -> eventBus.unsubscribe(ReceiptEvent.class, s));
    }, Emitter.BackpressureMode.LATEST);
  }

  /**
   * Relays DiscountEvent data; its only caller is getSubscriptionWithRental.
   */
  private Observable<FreeTrialData> freeTrialChanges() {
    return Observable.create(emitter -> {
      Subscription s = eventBus.subscribe(DiscountEvent.class, new Subscriber<DiscountEvent>() {
        @Override
        public void onCompleted() {
          emitter.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
          emitter.onError(e);
        }

        @Override
        public void onNext(DiscountEvent event) {
          emitter.onNext(event.data);
        }
      });

      emitter.setCancellation(() -> eventBus.unsubscribe(DiscountEvent.class, s));
    }, Emitter.BackpressureMode.LATEST);
  }

  /**
   * Passes straight through to the network log call, with no caching or events.
   */
  @Override
  public Observable<List<SubscriptionV2ChangeData>> getSubscriptionItems() {
    return request.loadSubscriptionLogs();
  }

  /**
   * Example: once subscribed, a DiscountEvent yields the second combination (current subscription,
   * current rental, new trial), which is the first value emitted.
   */
  @Override
  public Observable<Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>> getSubscriptionWithRental() {
    // With no login model, emits a single null rather than a triple.
    if (LoginSession.getLoginModel() == null) {
      return Observable.just(null);
    }

    // The streams start with the current values; the first combination of them is skipped
    return Observable
        .combineLatest(
            subscriptionChanges().startWith(LoginSession.getLoginModel().subscription),
            hardwareRentalChanges().startWith(LoginSession.getLoginModel().hardwareRental),
            freeTrialChanges().startWith(LoginSession.getLoginModel().freeTrial),
            (sw, hw, ft) -> {
              // A null element, such as a null starting value, is replaced by the model's value at
              // combine time, which may have been filled in since.
              if (sw == null) {
                sw = LoginSession.getLoginModel() != null
                    ? LoginSession.getLoginModel().subscription : null;
              }
              if (hw == null) {
                hw = LoginSession.getLoginModel() != null
                    ? LoginSession.getLoginModel().hardwareRental : null;
              }

              if (ft == null) {
                ft = LoginSession.getLoginModel() != null
                    ? LoginSession.getLoginModel().freeTrial : null;
              }

              return new Triple<SubscriptionV2Data, ImsDeviceData, FreeTrialData>(sw, hw, ft);
            })
        .skip(1);
  }
}
