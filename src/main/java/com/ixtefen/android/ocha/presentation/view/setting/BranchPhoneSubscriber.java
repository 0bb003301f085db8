/*
 * Receives the result of the branch phone preparation started by
 * ChangePhonePresenter.updateBranchPhone and reports it to the SyncView, clearing the view's busy
 * flag on both a result and an error.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

public final class BranchPhoneSubscriber extends Subscriber<Object> {

	final SyncView view;
    final String phone;

	BranchPhoneSubscriber(SyncView syncview, String phone) {
		this.view = syncview;
		this.phone = phone;
	}

	@Override
	public void onCompleted() {}

	@Override
	public void onError(Throwable throwable) {


		 view.setInProgress(false);

			Throwable it = throwable;
			AppLog.logException(it);
			MessageHelper.showToast((CharSequence) ErrorMessages.getErrorMessage(it));
	}

	@Override
	public void onNext(Object o) {

		  Long l = (Long) o;

	
				view.setInProgress(false);
				// A null or zero Long leaves the view on its current step. Any other number, for
				// example 1, advances with the phone stored at construction.
				if (l != null && l != 0L) {
					view.onOtpSent(phone);
				}
			
		
	}
}
