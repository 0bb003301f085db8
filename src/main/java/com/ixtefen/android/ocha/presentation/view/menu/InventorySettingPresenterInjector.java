/*
 * Static setters that fill InventorySettingPresenter's package-private interactor fields. Both are
 * needed: unsubscribeAll cancels each of them, and loadInventorySetting subscribes the settings
 * task without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class InventorySettingPresenterInjector {
    public static void injectGridInteractor(InventorySettingPresenter target, GridSnapshotInteractor arg) {
        target.gridInteractor = arg;
    }
    public static void injectShopSettingsInteractor(InventorySettingPresenter target, LoadSettingWithNotifyTask arg) {
        target.shopSettingsInteractor = arg;
    }
}
