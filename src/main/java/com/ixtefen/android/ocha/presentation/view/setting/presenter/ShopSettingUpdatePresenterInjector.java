/*
 * Static setters that assign the load and save tasks to ShopSettingUpdatePresenter's
 * package-private fields; both must be set before loadShopSetting, saveShopSetting or
 * unsubscribeAll, which call them directly.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask;

public final class ShopSettingUpdatePresenterInjector {
  public static void setShopSettingTask(ShopSettingUpdatePresenter instance, LoadSettingWithNotifyTask shopSettingTask) {
    instance.shopSettingTask = shopSettingTask;
  }

  public static void setSaveSettingTask(ShopSettingUpdatePresenter instance, SaveShopSettingTask saveSettingTask) {
    instance.saveSettingTask = saveSettingTask;
  }
}
