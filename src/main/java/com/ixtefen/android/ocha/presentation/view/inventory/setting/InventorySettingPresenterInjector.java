/*
 * Assigns the two task fields of InventorySettingPresenter from outside the class. This gives an
 * injector in the same package access to those package-private fields. Loading and saving in the
 * presenter need both tasks set first.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class InventorySettingPresenterInjector {
  public static void setShopSettingInteractor(InventorySettingPresenter presenter, LoadSettingWithNotifyTask shopSettingInteractor) {
    presenter.shopSettingInteractor = shopSettingInteractor;
  }

  public static void setEmailSettingInteractor(InventorySettingPresenter presenter, UpdateShopSettingTask emailSettingInteractor) {
    presenter.emailSettingInteractor = emailSettingInteractor;
  }
}
