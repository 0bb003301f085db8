/*
 * Declares what a presenter can set on a staging-cart detail screen. This covers loading and the
 * enabled or visible state of pay, checkout, kitchen, member and bill controls. It also covers
 * member account and point data, take-away and queue details, open-bill settings, and an outdated
 * warning that carries a day count. The cart itself arrives through the inherited DataView
 * contract, and getContext exposes the view's Android context.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

public interface BillDetailView extends DataView<StagingCart> {

    void refresh();

    void setTakeAwayInfo(String tableName, int tableOrder, boolean withQueueNumber);

    void setLoading(boolean loading);

    void setMemberVisible(boolean visible, boolean hasShop);

    void setKitchenEnabled(boolean enabled);

    void setCheckoutVisible(boolean visible);

    void setPayEnabled(boolean enabled);

    Context getContext();

    void returnToTables();

    void setBillEnabled(boolean enabled);

    void setMemberInfo(MemberAccountInfo info);

    void setMemberPointInfo(MemberRedeemData data);

    void setOpenBillSetting(OpenBillSettings openBillSettings);

    void setQueueNumberEnable(boolean enable);

    void showPrintLimitError();

    void clearDirty();

    void showOutdatedWarning(int days);

    void hideOutdatedWarning();
}
