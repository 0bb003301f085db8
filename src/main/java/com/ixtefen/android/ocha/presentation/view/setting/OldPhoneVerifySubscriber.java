/*
 * Handles the result of ChangePhonePresenter.verifyOldPhone: true opens the new-phone setup and
 * false shows the wrong-code state. An error is logged and shown as a toast, and each path clears
 * the busy flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

public final class OldPhoneVerifySubscriber extends Subscriber<Object> {

    final SyncView view;

    OldPhoneVerifySubscriber(SyncView syncview) {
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
		public void onNext(Object o) {

			 // A null result reaches neither branch, because unboxing it throws.
			 boolean verified = (Boolean) o;

			this.view.setInProgress(false);
			if (verified) {
				view.openSetupPhone();
			} else {
				view.onIncorrectOtp();
			}
		}

	@Override
	public void onCompleted() {}
}
