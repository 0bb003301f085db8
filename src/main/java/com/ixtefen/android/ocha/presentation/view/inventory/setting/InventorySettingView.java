/*
 * Adds to InventoryView the callback the presenter uses to deliver loaded shop settings.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryView;

public interface InventorySettingView extends InventoryView {
  void showSettings(ShopSettings shopSettings);
}
