package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

/**
 * Handles the result of sending the new phone OTP.
 */
public final class NewPhoneOtpSubscriber extends Subscriber<Object>{

    final SyncView view;
	final String phone;
    
    NewPhoneOtpSubscriber(SyncView syncview, String phone) {
	  this.view = syncview;
      this.phone = phone;		
	}

	@Override
	public void onNext(Object o) {
	
		 // The Boolean is unboxed, so a null result throws here. Only a true value advances to the next
		 // step with the requested phone.
		 boolean sent = (Boolean) o;

		
				view.setInProgress(false);
				if (sent) {
					view.onOtpSent(phone);
				}
			
		
	}

	@Override
	public void onCompleted() {}

	@Override
	public void onError(Throwable throwable) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "e");

			AppLog.logException(throwable);
			this.view.setInProgress(false);
			MessageHelper.showToast((CharSequence) ErrorMessages.getErrorMessage(throwable));
		  	
	}
}
