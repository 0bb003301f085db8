/*
 * Declares what a screen showing a table area must accept from its presenter: the area itself, the
 * carts grouped under string keys, the selected tables, a progress flag and an enabled state. It
 * also receives member, staging and order views, the last two chosen by the toggle flags or
 * open-bill settings passed in. Only the contract is here; each implementation decides how these
 * are drawn.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;

import java.util.HashMap;
import java.util.List;

public interface TableAreaDataView extends BaseView {

  Context getContext();

  void showTableArea(TableAreaData data);

  void showCartsByTable(HashMap<String, List<Cart>> mapTbCart);

  void showEnabledState(Boolean enabled);

  void showTables(List<TableArea> selectedTablesFromModel);

  void setInProgress(boolean inProgress);

  void showMemberCart(MemberRedeemData memberRedeemData, StagingCart stagingCart);

  void showStagingCart(StagingCart stagingCarts);

  void showOrderSummary(ToggleFlags toggleFlags);

  void showOrderDetail(OpenBillSettings settings);
}
