/*
 * Static setters that assign each injected task of a ChangePhonePresenter, one field per method,
 * with no checks. A null argument leaves the field null, and the presenter's getters later report
 * that as an uninitialized property.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.RemoveSettingValueTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveSettingValueTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.VerifyOldPhoneTask;

public final class ChangePhonePresenterInjector {

    /**
     * The argument replaces any task already set, and the presenter then configures, starts and
     * cancels this exact instance.
     */
    public static void setSendOldPhoneOtpTask(ChangePhonePresenter target, RemoveSettingValueTask sendOldPhoneOtpTask) {

		target.sendOldPhoneOtpTask = sendOldPhoneOtpTask;
	
	}

    public static void setSendNewPhoneOtpTask(ChangePhonePresenter target, SaveSettingValueTask sendNewPhoneOtpTask) {

		target.sendNewPhoneOtpTask = sendNewPhoneOtpTask;
	
	}

    public static void setVerifyOldPhoneTask(ChangePhonePresenter target, VerifyOldPhoneTask verifyOldPhoneTask) {

		target.verifyOldPhoneTask = verifyOldPhoneTask;
	
	}

    public static void setUpdateNewPhoneTask(ChangePhonePresenter target, ShopSettingQueryUseCase updateNewPhoneTask) {

		target.updateNewPhoneTask = updateNewPhoneTask;
	
	}

    /**
     * The parameter name differs from the field it fills, which is prepareBranchProfileTask.
     */
    public static void setPrepareBranchProfileTask(ChangePhonePresenter target, PrepareBranchProfileTask prepareUpdateBranchProfileTask) {

		target.prepareBranchProfileTask = prepareUpdateBranchProfileTask;
	
	}

    public static void setUpdateBranchProfileTask(ChangePhonePresenter target, UpdateBranchProfileTask updateBranchProfileTask) {

		target.updateBranchProfileTask = updateBranchProfileTask;
	
	}

}
