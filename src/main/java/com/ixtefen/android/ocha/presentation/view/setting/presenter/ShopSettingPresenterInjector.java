/*
 * Fills ShopSettingPresenter's load and save task fields directly from within the package. Both
 * must be set before use, since unsubscribeAll cancels each one unconditionally.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class ShopSettingPresenterInjector {
    public static void setLoadShopSettingInteractor(ShopSettingPresenter shopSettingPresenter,
                                                    LoadSettingWithNotifyTask loadShopSettingInteractor) {
        shopSettingPresenter.loadShopSettingInteractor = loadShopSettingInteractor;
    }

    public static void setSaveShopSettingInteractor(ShopSettingPresenter shopSettingPresenter,
                                                    UpdateShopSettingTask saveShopSettingInteractor) {
        shopSettingPresenter.saveShopSettingInteractor = saveShopSettingInteractor;
    }
}
