/*
 * The rental screen's contract: it receives subscription status and non-empty payment history from
 * RentalPresenter, plus the progress methods from PurchaseView.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;

import java.util.List;

public interface RentalView extends PurchaseView {
  void setRentalStatus(SubscriptionInfo subscriptionInfo);
  void setPaymentHistory(List<SubscriptionRecord> records);
}
