/*
 * Runs the Airpay activation use case once the view is free, marking the view busy and handing
 * results to AcceptAirpayTermSubscriber, which clears the busy state. The use case sits in a
 * public field set from outside and is cancelled in unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayActivationUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.SettingRetryView;

public final class AcceptAirpayTermPresenter extends BasePresenter<SettingRetryView> {
  public AcceptAirpayTermPresenter(SettingRetryView view) {
    super(view);
  }

  /**
   * Assigned from outside after construction; getAcceptAirpayTermTask returns it unchanged.
   */
  public AirpayActivationUseCase acceptAirpayTermAndConditionTask;

  public final AirpayActivationUseCase getAcceptAirpayTermTask() {
    return this.acceptAirpayTermAndConditionTask;
  }

  public final void acceptAirpayTerm() {
    SettingRetryView view = this.view;
    // A null view or a request already in progress makes the call do nothing, so repeated taps
    // start at most one subscription at a time.
    if (view != null)
    if (!view.isInProgress()) {
      this.view.setInProgress(true);
      getAcceptAirpayTermTask().subscribe(new AcceptAirpayTermSubscriber(view));
    }
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    getAcceptAirpayTermTask().cancel();
  }
}
