/*
 * Shows customer-facing standby ads on a dual screen by subscribing to four injected monitor tasks
 * and forwarding their events to the view. Built-in ad lists and user ad name lists are filtered
 * by ad type before they reach showOchaAds or showUserAds. A setting event switches the view
 * between the two ad sources, and view-type events hide the standby while a bill or charge screen
 * is up. The only mutable state is viewType, which only the view-type subscriber reads and
 * updates. Each task must be injected before its monitor method runs, and all four before
 * unsubscribeAll, since the getters throw while a field is null.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdNameListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdSettingEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class StandByAdPresenter extends BasePresenter<StandByAdMvpView> {
  public static final Companion Companion = new Companion(null);

  /**
   * This field and the next three task fields are assigned by StandByAdPresenterInjector and read
   * through their getters, which throw while a field is still null.
   */
  public MonitorDualScreenOchaAdUpdateTask ochaAdUpdateTask;

  public UserAdMonitorTask userAdUpdateTask;

  public MonitorViewTypeUpdateTask viewTypeUpdateTask;

  public MonitorDualScreenSettingUpdateEventTask settingUpdateTask;

  /**
   * The last screen type this presenter acted on. It starts at STANDBY so that the first BILL or
   * CHARGE event hides the ads.
   */
  private DualScreenViewType viewType = DualScreenViewType.STANDBY;

  /**
   * Hands the view to BasePresenter, and the subscribers below reach it through the inherited view
   * field. The getter that follows returns the injected task or throws Kotlin's
   * UninitializedPropertyAccessException, so its trailing return null is never reached.
   */
  public StandByAdPresenter(StandByAdMvpView standByAdMvpView) { super(standByAdMvpView); } public final MonitorDualScreenOchaAdUpdateTask getOchaAdUpdateTask() { MonitorDualScreenOchaAdUpdateTask monitorDualScreenOchaAdUpdateTask = this.ochaAdUpdateTask;
    if (monitorDualScreenOchaAdUpdateTask != null)
      return monitorDualScreenOchaAdUpdateTask; 
    Intrinsics.throwUninitializedPropertyAccessException("monitorOchaStandByAdDataUpdate");
    return null; }

  public final UserAdMonitorTask getUserAdUpdateTask() { UserAdMonitorTask userAdMonitorTask = this.userAdUpdateTask;
    if (userAdMonitorTask != null)
      return userAdMonitorTask; 
    Intrinsics.throwUninitializedPropertyAccessException("monitorUserStandByAdDataUpdate");
    return null; }

  public final MonitorViewTypeUpdateTask getViewTypeUpdateTask() { MonitorViewTypeUpdateTask monitorViewTypeUpdateTask = this.viewTypeUpdateTask;
    if (monitorViewTypeUpdateTask != null)
      return monitorViewTypeUpdateTask; 
    Intrinsics.throwUninitializedPropertyAccessException("monitorViewTypeUpdateTask");
    return null; }

  public final MonitorDualScreenSettingUpdateEventTask getSettingUpdateTask() { MonitorDualScreenSettingUpdateEventTask monitorDualScreenSettingUpdateEventTask = this.settingUpdateTask;
    if (monitorDualScreenSettingUpdateEventTask != null)
      return monitorDualScreenSettingUpdateEventTask; 
    Intrinsics.throwUninitializedPropertyAccessException("monitorSettingUpdateEventTask");
    return null; }

  /**
   * Subscribes a ViewSubscriber to the built-in ad task. Events whose ad type is not
   * OCHA_STANDBY_AD are dropped, and errors are only logged and never shown on screen.
   */
  public final void monitorOchaAdData() {
    AppLogger.INSTANCE.debug("StandByAdPresenter", "monitorOchaStandByAdDataUpdate");
    getOchaAdUpdateTask().subscribeReplacing(new ViewSubscriber() {
          @Override
          public void onNext(Object param1Object) {
            // Narrows the untyped callback to the typed overload below, so any other payload type
            // fails here with ClassCastException.
            onNext((DualScreenAdListEvent)param1Object);
          }

          @Override
          public void onError(Throwable param1Throwable) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("monitorOchaStandByAdDataUpdate failed: ");
            // A null throwable is logged as the text null instead of being dereferenced.
            stringBuilder.append((param1Throwable == null) ? null : param1Throwable.getMessage());
            appLogger.error("StandByAdPresenter", stringBuilder.toString());
          }
          
          public void onNext(DualScreenAdListEvent param1DualScreenAdListEvent) {
            // The event data is passed on as a raw List, so its elements are not checked against
            // OchaAdImageData at this point.
            if (param1DualScreenAdListEvent.getAdType() == DualScreenAdType.OCHA_STANDBY_AD) {
              AppLogger.INSTANCE.debug("StandByAdPresenter", "monitorOchaStandByAdDataUpdate success");
              ((StandByAdMvpView)StandByAdPresenter.this.view).showOchaAds((List)param1DualScreenAdListEvent.data);
            } 
          }
        }, true);
  }

  /**
   * Works like monitorOchaAdData but for user ads: only USER_STANDBY_AD events pass, and their
   * data goes to showUserAds as a list of names.
   */
  public final void monitorUserAdData() {
    AppLogger.INSTANCE.debug("StandByAdPresenter", "monitorUserStandByAdDataUpdate");
    getUserAdUpdateTask().subscribeReplacing(new ViewSubscriber() {
          @Override
          public void onNext(Object param1Object) {
            onNext((DualScreenAdNameListEvent)param1Object);
          }

          @Override
          public void onError(Throwable param1Throwable) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("monitorUserStandByAdDataUpdate failed: ");
            stringBuilder.append((param1Throwable == null) ? null : param1Throwable.getMessage());
            appLogger.error("StandByAdPresenter", stringBuilder.toString());
          }
          
          public void onNext(DualScreenAdNameListEvent param1DualScreenAdNameListEvent) {
            if (param1DualScreenAdNameListEvent.getAdType() == DualScreenAdType.USER_STANDBY_AD) {
              AppLogger.INSTANCE.debug("StandByAdPresenter", "monitorUserStandByAdDataUpdate success");
              ((StandByAdMvpView)StandByAdPresenter.this.view).showUserAds((List)param1DualScreenAdNameListEvent.data);
            } 
          }
        }, true);
  }

  /**
   * Subscribes a plain rx Subscriber to view-type changes so the standby stays visible only while
   * viewType is STANDBY. Completion is ignored.
   */
  public final void monitorViewType() {
    AppLogger.INSTANCE.debug("StandByAdPresenter", "monitorViewTypeUpdateTask");
    getViewTypeUpdateTask().subscribe(new Subscriber() {
          @Override
          public void onCompleted() {}
          
          @Override
          public void onError(Throwable param1Throwable) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("monitorViewTypeUpdateTask failed: ");
            stringBuilder.append((param1Throwable == null) ? null : param1Throwable.getMessage());
            appLogger.error("StandByAdPresenter", stringBuilder.toString());
          }

          @Override
          public void onNext(Object param1Object) {
            onNext((ViewTypeEvent)param1Object);
          }
          
          public void onNext(ViewTypeEvent param1ViewTypeEvent) {
            // Events with no payload or a null viewType id are ignored, as are ids that match none
            // of the three cases below.
            if (param1ViewTypeEvent != null) {
              Integer integer = param1ViewTypeEvent.viewType;
              if (integer != null) {
                StandByAdPresenter standByAdPresenter = StandByAdPresenter.this;
                int viewTypeId = integer.intValue();
                // Standby ads are hidden while a bill or charge screen is shown, and shown again on return to standby
                if (standByAdPresenter.viewType == DualScreenViewType.STANDBY && viewTypeId == DualScreenViewType.BILL.getId()) {
                  ((StandByAdMvpView)standByAdPresenter.view).setStandbyVisible(false);
                  // Because viewType is updated before the next checks run, a BILL event seen from
                  // STANDBY cannot also match the CHARGE check below.
                  standByAdPresenter.viewType = DualScreenViewType.BILL;
                } 
                if (standByAdPresenter.viewType == DualScreenViewType.STANDBY && viewTypeId == DualScreenViewType.CHARGE.getId()) {
                  ((StandByAdMvpView)standByAdPresenter.view).setStandbyVisible(false);
                  standByAdPresenter.viewType = DualScreenViewType.CHARGE;
                } 
                // Only a return to STANDBY leaves BILL or CHARGE. A CHARGE id arriving while in
                // BILL, or the reverse, changes nothing. A repeated STANDBY id while already in
                // STANDBY does not call setStandbyVisible again.
                if ((standByAdPresenter.viewType == DualScreenViewType.BILL || standByAdPresenter.viewType == DualScreenViewType.CHARGE) && viewTypeId == DualScreenViewType.STANDBY.getId()) {
                  ((StandByAdMvpView)standByAdPresenter.view).setStandbyVisible(true);
                  standByAdPresenter.viewType = DualScreenViewType.STANDBY;
                } 
              } 
            } 
          }
        });
  }

  /**
   * Forwards the STANDBY_USE_OCHA setting to the view, ignores other setting types and only logs
   * errors.
   */
  public final void monitorSettingUpdate() {
    getSettingUpdateTask().subscribe(new Subscriber() {
          @Override
          public void onCompleted() {}
          
          @Override
          public void onError(Throwable param1Throwable) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("monitorUserStandByAdSetting failed: ");
            stringBuilder.append((param1Throwable == null) ? null : param1Throwable.getMessage());
            appLogger.error("StandByAdPresenter", stringBuilder.toString());
          }

          @Override
          public void onNext(Object param1Object) {
            onNext((DualScreenAdSettingEvent)param1Object);
          }
          
          public void onNext(DualScreenAdSettingEvent param1DualScreenAdSettingEvent) {
            if (param1DualScreenAdSettingEvent.getAdSetting() == DualScreenAdSettingType.STANDBY_USE_OCHA) {
              AppLogger appLogger = AppLogger.INSTANCE;
              StringBuilder stringBuilder = new StringBuilder();
              stringBuilder.append("monitorUserStandByAdSetting success, ");
              stringBuilder.append(param1DualScreenAdSettingEvent.data);
              appLogger.error("StandByAdPresenter", stringBuilder.toString());
              StandByAdMvpView standByAdMvpView = (StandByAdMvpView)StandByAdPresenter.this.view;
              Object object = param1DualScreenAdSettingEvent.data;
              // The setting's data must be a Boolean: a null value throws NullPointerException on
              // unboxing, and any other type throws ClassCastException.
              standByAdMvpView.setUseOchaAd(((Boolean)object).booleanValue());
            } 
          }
        });
  }

  @Override
  public void unsubscribeAll() {
    // Cancels each task before the base cleanup. If a task was never injected, its getter throws,
    // which skips the remaining cancels and the super call.
    getOchaAdUpdateTask().cancel();
    getUserAdUpdateTask().cancel();
    getViewTypeUpdateTask().cancel();
    getSettingUpdateTask().cancel();
    super.unsubscribeAll();
  }

  /**
   * Holds no state; it has only its constructors.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
