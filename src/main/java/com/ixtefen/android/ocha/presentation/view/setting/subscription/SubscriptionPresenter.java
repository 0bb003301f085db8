/*
 * Shows the shop's subscription screen data by running two injected interactors and passing their
 * results to the view. loadCurrentPlan sends the current plan to showCurrentPlan. loadPlans sends
 * the list of subscription changes to showPaymentHistory and uses the view's in-progress flag as a
 * guard. unsubscribeAll must be called when the screen goes away so both interactors are cancelled
 * along with the base subscriptions.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.util.List;

import javax.inject.Inject;

public class SubscriptionPresenter extends BasePresenter<SubscriptionInfoView> {

  /**
   * Field-injected rather than passed to the constructor, so both interactors stay null until
   * injection has run; SubscriptionPresenterInjector writes them directly, which is why they are
   * package-private.
   */
  @Inject
  SubscriptionListInteractor listInteractor;
  @Inject
  DistinctSubscriptionInteractor selectInteractor;

  public SubscriptionPresenter(SubscriptionInfoView view) {
    super(view);
  }

  /**
   * Not guarded by the in-progress flag and overrides only onNext, so any error falls to
   * ViewSubscriber's default handling.
   */
  public void loadCurrentPlan() {
    selectInteractor.subscribe(new ViewSubscriber<SubscriptionV2Data>() {
      @Override
      public void onNext(SubscriptionV2Data subscriptionV2Data) {
        view.showCurrentPlan(subscriptionV2Data);
      }
    });
  }

  public void loadPlans() {
    // A second call while a load is running returns at once, so only one list request is in flight
    // per view.
    if (view.isInProgress()) {
      return;
    }
    view.setInProgress(true);
    listInteractor.subscribe(new ViewSubscriber<List<SubscriptionV2ChangeData>>() {
      @Override
      public void onNext(List<SubscriptionV2ChangeData> changeList) {
        // The flag is cleared in both onNext and onError; if either path skipped it, every later
        // loadPlans call would return early.
        view.setInProgress(false);
        view.showPaymentHistory(changeList);
      }

      @Override
      public void onError(Throwable e) {
        view.setInProgress(false);
        String errorMsg = ErrorMessages.getErrorMessage(e);
        // Falls back to the generic "something went wrong" string when no message can be derived
        // from the throwable.
        if (!StringUtils.isNullOrEmpty(errorMsg)) {
          MessageHelper.showCustomToast(errorMsg, R.drawable.oc_ele_popup_wrong);
        } else {
          MessageHelper.showCustomToast(R.string.oc_label_something_went_wrong, R.drawable.oc_ele_popup_wrong);
        }
      }
    });
  }

  @Override
  public void unsubscribeAll() {
    // Runs the base cleanup first, then cancels each interactor so no callback reaches a view that
    // is being torn down.
    super.unsubscribeAll();
    selectInteractor.cancel();
    listInteractor.cancel();
  }

}
