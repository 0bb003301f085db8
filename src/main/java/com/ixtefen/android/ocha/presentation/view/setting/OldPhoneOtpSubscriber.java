/*
 * Receives the outcome of ChangePhonePresenter.requestOldPhoneOtp. A true result moves the view on
 * with the phone captured at construction, false only clears the busy flag, and an error is logged
 * and shown as a toast.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

public final class OldPhoneOtpSubscriber extends Subscriber<Object> {

	final SyncView view;
   final String phone;

	OldPhoneOtpSubscriber(SyncView syncview, String phone) {
		this.view = syncview;
		this.phone = phone;
	}

	@Override
	public void onError(Throwable throwable) {

	  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "e");

		AppLog.logException(throwable);
		this.view.setInProgress(false);
		MessageHelper.showToast((CharSequence) ErrorMessages.getErrorMessage(throwable));

	}

	@Override
	public void onCompleted() {}

	@Override
	public void onNext(Object o) {

		 // A null result throws at this unboxing.
		 boolean sent = ((Boolean) o).booleanValue();

			view.setInProgress(false);
			if (sent) {
				view.onOtpSent(this.phone);
			}
 
		

	}
}
