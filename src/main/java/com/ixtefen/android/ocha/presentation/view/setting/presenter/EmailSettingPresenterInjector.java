/*
 * Static setters that assign each @Inject field of EmailSettingPresenter from outside the class.
 * They compile only because those fields are package-private and this class shares their package.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class EmailSettingPresenterInjector {
    /**
     * Plain assignment with no null check. All three fields must be set before unsubscribeAll
     * runs, since it cancels each one.
     */
    public static void injectUpdateShopSettingUseCase(EmailSettingPresenter host, UpdateShopSettingTask updateShopSettingUseCase) {
        host.updateShopSettingUseCase = updateShopSettingUseCase;
    }

    public static void injectUpdateEmailUseCase(EmailSettingPresenter host, UpdateEmailSettingUseCase updateEmailUseCase) {
        host.updateEmailUseCase = updateEmailUseCase;
    }

    public static void injectShopSettingUseCase(EmailSettingPresenter host, LoadSettingWithNotifyTask shopSettingUseCase) {
        host.shopSettingUseCase = shopSettingUseCase;
    }
}
