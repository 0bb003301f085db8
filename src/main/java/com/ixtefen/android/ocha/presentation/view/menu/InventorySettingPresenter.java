/*
 * Loads shop settings through an injected task and tells an InventoryView whether inventory is
 * enabled. InventorySettingPresenterInjector sets both interactor fields, and they must be present
 * before loading or unsubscribing.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class InventorySettingPresenter extends BasePresenter<InventoryView> {

  public InventorySettingPresenter(InventoryView inventoryView) {
    super(inventoryView);
  }

  LoadSettingWithNotifyTask shopSettingsInteractor;

  GridSnapshotInteractor gridInteractor;

  public void loadInventorySetting() {
    shopSettingsInteractor.subscribe(new rx.Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {

        AppLog.logException(e);

      }

      @Override
      public void onNext(Object o) {
        handleSettings((ShopSettings) o);
      }

      public void handleSettings(ShopSettings shopSettings) {
        // A null emission leaves the view unchanged.
        if (shopSettings != null) {
          // Enabled only when the stored value is exactly "1"; a missing value, "0" or "true" all
          // yield false.
          Boolean isEnabled = "1".equals(shopSettings.getSettingValue(ShopSettingField.INVENTORY_ENABLED));
          view.setInventoryEnabled(isEnabled);
        }
      }
    });
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    // gridInteractor is not used by the load method but is still cancelled here, so it must be
    // injected too.
    gridInteractor.cancel();
    shopSettingsInteractor.cancel();
  }
}
