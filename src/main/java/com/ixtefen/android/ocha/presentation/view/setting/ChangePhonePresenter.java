/*
 * Drives the phone-change flows of a SyncView. Each public request method checks that the view
 * exists and is idle, marks it busy, configures one injected task with its input, and starts it
 * with a matching subscriber; that subscriber clears the busy flag and calls the view back. The
 * callbacks chain the steps: requestOldPhoneOtp leads to onOtpSent, verifyOldPhone to
 * openSetupPhone, requestNewPhoneOtp to onOtpSent and updateNewPhone to onUpdateSuccess, while
 * updateBranchPhone is followed by updateBranchProfile. The view's in-progress flag is the only
 * guard against overlapping requests.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.task.RemoveSettingValueTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveSettingValueTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.VerifyOldPhoneTask;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import javax.inject.Inject;

import rx.Subscriber;

public final class ChangePhonePresenter extends BasePresenter<SyncView> {

	/**
	 * Used to send a code to the current phone, with that phone passed through setSettingKey; the
	 * field can be filled by injection or by ChangePhonePresenterInjector.
	 */
	@Inject
	public RemoveSettingValueTask sendOldPhoneOtpTask;

	/**
	 * Each getter throws Kotlin's UninitializedPropertyAccessException when its field was never
	 * set, so a missing binding fails at its first use.
	 */
	public final RemoveSettingValueTask getSendOldPhoneOtpTask() {
				RemoveSettingValueTask task = sendOldPhoneOtpTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sendOldPhoneOTPTask");
						}
				return task;
			} 

	@Inject
	public SaveSettingValueTask sendNewPhoneOtpTask; 
	public final SaveSettingValueTask getSendNewPhoneOtpTask() {
				SaveSettingValueTask task = sendNewPhoneOtpTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sendNewPhoneOTPTask");
						}
				return task;

			} 

	@Inject
	public VerifyOldPhoneTask verifyOldPhoneTask; 
	public final VerifyOldPhoneTask getVerifyOldPhoneTask() {
				VerifyOldPhoneTask task = verifyOldPhoneTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("verifyOldPhoneTask");
						}
				return task;

			} 

	@Inject
	public ShopSettingQueryUseCase updateNewPhoneTask; 
		public final ShopSettingQueryUseCase getUpdateNewPhoneTask() {
				ShopSettingQueryUseCase task = updateNewPhoneTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("updateNewPhoneTask");
						}
				return task;

			} 

	@Inject
	public PrepareBranchProfileTask prepareBranchProfileTask; 
	public final PrepareBranchProfileTask getPrepareBranchProfileTask() {
				PrepareBranchProfileTask task = prepareBranchProfileTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prepareUpdateBranchProfileTask");
						}
				return task;

			} 

	@Inject
	public UpdateBranchProfileTask updateBranchProfileTask; 
	public final UpdateBranchProfileTask getUpdateBranchProfileTask() {
				UpdateBranchProfileTask task = updateBranchProfileTask;
				if (task == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("updateBranchProfileTask");
						}

				return task;
			} 

	public ChangePhonePresenter(SyncView view) {
		super(view);
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

	} 

	public final void requestOldPhoneOtp(String phone) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "phone");
		SyncView syncview = this.view;
		if (syncview != null) {
			// While a request is running this call does nothing, so a double tap cannot
			// reconfigure a shared task that is already in use.
			if (syncview.isInProgress()) {
				return;
			} 
			syncview.setInProgress(true);
			// The task is configured before subscribe so that the started run uses this call's
			// phone. The subscriber keeps its own copy of the phone for the view callback.
			getSendOldPhoneOtpTask().setSettingKey(phone);
			getSendOldPhoneOtpTask().subscribe((Subscriber) new OldPhoneOtpSubscriber(syncview, phone));


		}
	}
	public final void requestNewPhoneOtp(String phone) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "phone");
		SyncView syncview = this.view;
		if (syncview != null) {
			if (syncview.isInProgress()) {
				return; 
			} 
			syncview.setInProgress(true);
			// The new number goes in as the setting value, and NewPhoneOtpSubscriber passes it to
			// onOtpSent only when the task reports true.
			getSendNewPhoneOtpTask().setSettingValue(phone);
			getSendNewPhoneOtpTask().subscribe((Subscriber) new NewPhoneOtpSubscriber(syncview, phone));


		}
	}
	public final void verifyOldPhone(String otp) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otp, "otp");
		SyncView syncview = this.view;
		if (syncview != null) {
			if (syncview.isInProgress()) {
				return; 
			} 
			syncview.setInProgress(true);
			// Through OldPhoneVerifySubscriber, true opens the new-phone setup and false is shown
			// as a wrong code.
			getVerifyOldPhoneTask().setOtp(otp);
			getVerifyOldPhoneTask().subscribe((Subscriber) new OldPhoneVerifySubscriber(syncview));


		}
	}
	public final void updateNewPhone(String otp, String phone) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otp, "otp");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "phone");
		SyncView syncview = this.view;
		if (syncview != null) {
			if (syncview.isInProgress()) {
				return; 
			} 
			syncview.setInProgress(true);
			// The code and the new phone are both set on the same task before it starts. True maps
			// to onUpdateSuccess and false to onIncorrectOtp.
			getUpdateNewPhoneTask().setOtp(otp);
			getUpdateNewPhoneTask().setPhone(phone);
			getUpdateNewPhoneTask().subscribe((Subscriber) new NewPhoneUpdateSubscriber(syncview));


		}
	}
	public final void updateBranchPhone(String phone) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "phone");
		SyncView syncview = this.view;
		if (syncview != null) {
			if (syncview.isInProgress()) {

				return; 
			}

			syncview.setInProgress(true);
			// The task receives the LoginSession.getIssuedAt() value as its access token, plus the
			// phone. It runs through the base presenter's execute instead of its own subscribe.
			getPrepareBranchProfileTask().setAccessToken(LoginSession.getIssuedAt());
			getPrepareBranchProfileTask().setPhone(phone);
			execute((BaseTask) getPrepareBranchProfileTask(), (Subscriber) new BranchPhoneSubscriber(syncview, phone));

		}
	}
	public final void updateBranchProfile(String otp, ShopProfile shopprofile) {

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otp, "otp");
		SyncView syncview = this.view;
		if (syncview != null) {
			if (syncview.isInProgress()) {
				return;
			} 
			syncview.setInProgress(true);
			// A new ChainShop is built on every call, with the LoginSession.getIssuedAt() value as
			// its id and the given profile. Only the code is null-checked, not the profile.
			ChainShop chainshop = new ChainShop();
			chainshop.id = LoginSession.getIssuedAt();
			chainshop.profile = shopprofile;
			getUpdateBranchProfileTask().setShop(chainshop);
			getUpdateBranchProfileTask().setOtp(otp);
			execute((BaseTask) getUpdateBranchProfileTask(), (Subscriber) new BranchProfileSubscriber(syncview));

		}
	}

	/**
	 * Cancels every task this presenter can start, after the base class releases its own
	 * subscriptions. The getters throw if any task was never injected.
	 */
	@Override
	public void unsubscribeAll() {
		super.unsubscribeAll();
		getSendOldPhoneOtpTask().cancel();
		getSendNewPhoneOtpTask().cancel();
		getVerifyOldPhoneTask().cancel();
		getUpdateNewPhoneTask().cancel();
		getPrepareBranchProfileTask().cancel();
		getUpdateBranchProfileTask().cancel();
	}
}
