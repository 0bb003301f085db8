package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

/**
 * View contract for the bill detail screen, fed a StagingCart through DataView.
 */
public interface BillDetailView extends DataView<StagingCart> {

    void refresh();

    void setCustomerCount(int customerCount);

    void setTakeAwayInfo(String tableName, int tableOrder, boolean withQueueNumber);

    void setLoading(boolean loading);

    void setMemberVisibility(boolean visible, boolean hasShop);

    void setKitchenEnabled(boolean enabled);

    void setBottomBarVisible(boolean visible);

    void setSplitModeEnabled(boolean enabled);

    Context getContext();

    void submit();

    void setBillEnabled(boolean enabled);

    void setMemberInfo(MemberAccountInfo info);

    void setMemberPointInfo(MemberRedeemData data);

    void setOpenBillSetting(OpenBillSettings openBillSettings);

    void setQueueNumberEnable(boolean enable);

    /**
     * Called when a print request is refused for a time limit; the check itself lives with the
     * caller.
     */
    void showPrintTimeLimitError();

    void clearDirty();
}
