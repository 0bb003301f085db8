/*
 * View told by the inventory setting presenter whether inventory is enabled.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface InventoryView extends BaseView {

  void setInventoryEnabled(Boolean enabled);
}
