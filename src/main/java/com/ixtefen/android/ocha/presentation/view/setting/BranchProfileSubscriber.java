/*
 * Handles the outcome of ChangePhonePresenter.updateBranchProfile. A returned ChainShop means the
 * branch was saved, a null one is shown as a wrong one-time code, and an error is logged and shown
 * as a toast; every path clears the busy flag.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import rx.Subscriber;

public final class BranchProfileSubscriber extends Subscriber<Object>{

    final SyncView view;

	BranchProfileSubscriber(SyncView syncview) {
		this.view = syncview;
	}

	@Override
	public void onNext(Object o) {

		ChainShop chainshop = (ChainShop) o;

		view.setInProgress(false);
		// Null is the only case treated as a failed code, and the shop's fields are not inspected.
		if (chainshop != null) {
			this.view.onAddSuccess();
		} else {
			view.onIncorrectOtp();
		}
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable throwable) {

		this.view.setInProgress(false);
		AppLog.logException(throwable);
		MessageHelper.showToast((CharSequence) ErrorMessages.getErrorMessage(throwable));
		
	}

}
