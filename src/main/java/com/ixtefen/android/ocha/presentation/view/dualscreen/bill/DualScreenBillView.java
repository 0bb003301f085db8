/*
 * Declares the calls DualScreenBillPresenter makes on the bill screen: settings, view type and
 * panel switching, cart and charge data, the take-away number, and member information and
 * discount.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.math.BigDecimal;

public interface DualScreenBillView extends BaseView {
    void setSetting(ShopSettings shopSettings);

    /**
     * Receives the raw id, which the presenter also compares with the DualScreenViewType ids to
     * pick a panel.
     */
    void setViewType(int value);

    /**
     * The presenter may pass null here when a cart event arrives without data.
     */
    void showCart(StagingCart stagingCart);

    void showChargeInfo(DualScreenBillData dualScreenBillData);

    void showChargeView();

    void showBillView();

    /**
     * orderNoName is built from the server time and the count; orderNo is the count itself.
     */
    void showTakeAwayOrderNo(String orderNoName, int orderNo);

    void setMemberInfoData(MemberAccountInfo memberAccountInfo);

    void showMemberDiscount(OrderMemberData orderMemberData);

    /**
     * Called only with a non-null amount, and always before setMemberDiscount and
     * showMemberDiscount for the same event.
     */
    void setMemberDiscountAmount2(BigDecimal amount);

    void setMemberDiscount(OrderMemberData orderMemberData);
}
