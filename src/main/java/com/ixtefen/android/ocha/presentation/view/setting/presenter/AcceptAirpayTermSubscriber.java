/*
 * Handles the Airpay activation result for a SettingRetryView. It clears the busy state on both
 * success and failure, asks the view to retry only for a true result, and on failure logs the
 * error and shows a toast.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.setting.SettingRetryView;

import rx.Subscriber;

public final class AcceptAirpayTermSubscriber extends Subscriber<Boolean> {
  final SettingRetryView view;


  AcceptAirpayTermSubscriber(SettingRetryView settingRetryView) {
    this.view = settingRetryView;
  }

  @Override
  public void onNext(Boolean result) { onAcceptResult(result); }

  /**
   * A false result only clears the busy state and shows no message.
   */
  public void onAcceptResult(boolean flag) {
    view.setInProgress(false);
    if (flag)
      view.retry();
  }

  @Override
  public void onError(Throwable e) {
    AppLog.logException(e);
    view.setInProgress(false);
    MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
  }

  @Override
  public void onCompleted() {
  }
}
