package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;

/**
 * View contract for listing the carts of a split bill.
 */
public interface BillSplitView extends DataView<List<Cart>> {

    void setOpenBillSetting(OpenBillSettings openBillSettings);

    void setAdapterShowDuration(Boolean showDuration);

}
