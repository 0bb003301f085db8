/*
 * Rx subscriber that hides the view's loading indicator on each value, on completion and on error.
 * On error it logs the exception and shows the mapped error text, or a generic message when that
 * text is empty. With the no-argument constructor the view stays null and only the logging
 * happens; subclasses override onNext to use the data.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ochapos.vn.R;

import rx.Subscriber;

public class ViewSubscriber<T> extends Subscriber<T> {

  LoadingView view;

  public ViewSubscriber(LoadingView view) {
    this.view = view;
  }

  public ViewSubscriber() {
  }

  @Override
  public void onCompleted() {
    if (view != null) {
      view.hideLoading();
    }
  }

  @Override
  public void onError(Throwable e) {
    AppLog.logException(e);
    if (view != null) {
      view.hideLoading();
      String message = ErrorMessages.getErrorMessage(e);
      if (!StringUtils.isEmpty(message)) {
        view.showError(message);
      } else {
        view.showMessageRes(R.string.oc_label_something_went_wrong);
      }
    }
  }

  @Override
  public void onNext(T data) {
    if (view != null) {
      view.hideLoading();
    }
  }
}
