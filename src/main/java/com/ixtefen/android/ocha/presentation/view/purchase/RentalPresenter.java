/*
 * Loads rental subscription status and payment history for a RentalView with two injected
 * interactors, each given the app language before it is subscribed. Each load turns progress on,
 * and a result or an error turns it off. Errors show a generic toast and are logged. Both loads
 * share the view's single progress flag, so whichever finishes first clears it. The interactors
 * must be injected through RentalPresenterInjector before any method here runs.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

public final class RentalPresenter extends BasePresenter<RentalView> {

  /**
   * Public so RentalPresenterInjector can assign it.
   */
  public GetPosMallDetailInteractor loadStatusTask;

  public GetPosMallItemsInteractor loadHistoryTask;

  public GetPosMallDetailInteractor getLoadStatusTask() {
    return loadStatusTask;
  }

  public GetPosMallItemsInteractor getLoadHistoryTask() {
    return loadHistoryTask;
  }

  public RentalPresenter(RentalView view) {
    super(view);
  }

  @Override()
  public void unsubscribeAll() {
    // Both tasks must already be injected, because they are cancelled before the base cleanup.
    getLoadStatusTask().cancel();
    getLoadHistoryTask().cancel();

    super.unsubscribeAll();
  }

  public final void loadRentalStatus() {
    view.setInProgress(true);
    GetPosMallDetailInteractor statusTask = getLoadStatusTask();
    // The current language code is passed as the item key.
    String itemKey = OchaApp.getInstance().getLanguage();

    statusTask.setItemKey(itemKey);
    // The subscriber is raw, so onNext casts each emission to SubscriptionInfo.
    getLoadStatusTask().subscribeReplacing(new rx.Subscriber() {
      @Override()
      public void onCompleted() {
      }

      @Override()
      public void onError(Throwable e) {
        view.setInProgress(false);

        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
        AppLog.logException(e);
      }

      public void showRentalStatus(SubscriptionInfo status) {
        view.setInProgress(false);
        // A null status only clears progress and leaves the shown status as it was.
        if (status != null) {
          view.setRentalStatus(status);
        }
      }

      @Override()
      public void onNext(Object obj) {
        showRentalStatus(((SubscriptionInfo) obj));
      }
    }, true);
  }

  public final void loadPaymentHistory() {
    view.setInProgress(true);
    GetPosMallItemsInteractor historyTask = getLoadHistoryTask();
    // The current language code is passed as the token.
    String token = OchaApp.getInstance().getLanguage();

    historyTask.setToken(token);
    getLoadHistoryTask().subscribeReplacing(new rx.Subscriber() {
      @Override()
      public void onCompleted() {
      }

      @Override()
      public void onError(Throwable e) {
        view.setInProgress(false);
        MessageHelper.showToast(R.string.oc_label_something_went_wrong);
        AppLog.logException(e);
      }

      public void showPaymentHistory(List<SubscriptionRecord> data) {
        view.setInProgress(false);
        // A null or empty history clears progress but keeps the list already shown.
        if (data != null && data.isEmpty() == false) {
          view.setPaymentHistory(data);
        }
      }

      @Override()
      public void onNext(Object obj) {
        showPaymentHistory(((List<SubscriptionRecord>) obj));
      }
    }, true);
  }
}
