/*
 * Callbacks TableBillPresenter uses to fill BillTableSelectActivity. They deliver area tabs, the
 * table plan of one area, open bills grouped by client id in a HashMap, open-bill settings, a
 * duration flag, loading state and page closing. The activity caches the tabs and bills it
 * receives, so later taps resolve against them.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;

import java.util.HashMap;
import java.util.List;

public interface BillTablesView extends BaseView {

    void finishPage();

    void setTableAreaData(TableAreaData tableAreaData);

    void setOpenBillSetting(OpenBillSettings openBillSettings);

    void setAdapterShowDuration(Boolean showDuration);

    void setBillsByTable(HashMap<String, List<Cart>> billsByTable);

    void setTables(List<TableArea> tables);

    void showLoading(boolean isShow);

}
