/*
 * Reports the result of ChangePhonePresenter.updateNewPhone: true calls onUpdateSuccess and false
 * calls onIncorrectOtp. An error is logged and shown as a toast, and each path clears the busy
 * flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

public final class NewPhoneUpdateSubscriber extends Subscriber<Object> {

	final SyncView view;

	NewPhoneUpdateSubscriber(SyncView syncview) {
		this.view = syncview;
	}

	@Override
	public void onError(Throwable throwable) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "e");

		AppLog.logException(throwable);
		this.view.setInProgress(false);
		MessageHelper.showToast((CharSequence) ErrorMessages.getErrorMessage(throwable));

	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onNext(Object o) {

		// Unboxing a null result throws here, before the busy flag is cleared.
		boolean updated = (Boolean) o;


		this.view.setInProgress(false);
		if (updated) {
			view.onUpdateSuccess();
		} else {
			view.onIncorrectOtp();
		}

	}
}
