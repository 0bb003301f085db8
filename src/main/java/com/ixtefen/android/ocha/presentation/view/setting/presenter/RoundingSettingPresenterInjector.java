/*
 * Static setters for RoundingSettingPresenter's two package-private @Inject fields, callable
 * because this class shares the presenter's package.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class RoundingSettingPresenterInjector {
    /**
     * Direct assignment with no null check. The presenter calls cancel on both fields in
     * unsubscribeAll, so both must be set first.
     */
    public static void injectShopSettingUseCase(RoundingSettingPresenter host, LoadSettingWithNotifyTask shopSettingUseCase) {
        host.shopSettingUseCase = shopSettingUseCase;
    }

    public static void injectUpdateShopSettingUseCase(RoundingSettingPresenter host, UpdateShopSettingTask updateShopSettingUseCase) {
        host.updateShopSettingUseCase = updateShopSettingUseCase;
    }
}
