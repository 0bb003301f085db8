/*
 * Screen contract for the plan presenter: besides loading state, it receives the plan list and the
 * server result of an upload together with the purchase to consume.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import com.android.billingclient.api.Purchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

import java.util.List;

public interface SubscriptionPlanView extends LoadingView {
    void showPlans(List<MallProduct> purchases);

    void onPurchaseUploaded(SubscriptionV2Data subscriptionData, Purchase purchase);
}
