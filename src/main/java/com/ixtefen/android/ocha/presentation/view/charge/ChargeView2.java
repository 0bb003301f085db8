/*
 * Declares the calls a charge presenter makes on its screen: showing results and messages, passing
 * settings, order and member data, switching loading and print state, and closing the screen.
 * ChargeActivity implements it, mostly by forwarding to its ChargeDetailFragment.
 */
package com.ixtefen.android.ocha.presentation.view.charge;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

import java.util.List;

public interface ChargeView2 extends Reloadable {
   /**
    * ChargeActivity shows the first string when English is active and the second otherwise.
    */
   void showSplitResult(int splitBillCount, String success, String failure);

   void onMemberSelected(MemberAccountInfo memberInfo);

   void setOrder(Order order);

   void setDiscount(TaxInfo taxInfo, boolean isVatEnabled);

   void showMessage(String header, String deviceAddress);

   void setItems(List<ShopSettingValue> epaymentList, boolean forceOffline);

   void onPaymentDone(int messageId);

   void setSplitEnabled(boolean configured);

   void setLoadingVisible(boolean visible);

   void setPrintingEnabled(boolean enabled);

   /**
    * In ChargeActivity, this reports the last value passed to setLoadingVisible.
    */
   boolean isLoading();

   Context getChargeContext();

   void showPrintingTimeError();

   void resetPayment();

   /**
    * Closes the charge screen.
    */
   void finish();
}
