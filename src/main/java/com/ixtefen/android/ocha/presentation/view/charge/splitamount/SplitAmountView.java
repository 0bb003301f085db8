/*
 * Lists what the split-amount presenter asks of its screen: context, loading state, tax,
 * auto-split and merchant-linking settings, the order, customer info and ways to end the screen.
 * reload comes from Reloadable.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

public interface SplitAmountView extends Reloadable {

    Context getViewContext();

    boolean isLoadingVisible();

    void applyDiscount(TaxInfo taxInfo, boolean isForMember);

    void setAutoSplit(boolean enable);

    /**
     * The wallet's merchant-linking feature of the shop, as the full charge screen passes it on.
     */
    void setMerchantLinkingEnabled(boolean enabled);


    void setOrder(Order order);

    void setChargeDetailEnabled(boolean enabled);

    void setCustomerInfo(String memberName, String memberPhone);

    /**
     * The activity finishes with this result code and the cancel flag set to false.
     */
    void finishWithResult(int resultCode);

    void setLoadingVisible(boolean visible);

    void showErrorAndFinish(int errorCode);

    void showPrintTimeLimitError();
}
