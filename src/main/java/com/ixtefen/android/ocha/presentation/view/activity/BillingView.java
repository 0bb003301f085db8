/*
 * Callbacks for a subscription billing screen, on top of two loading views: a purchase result
 * paired with subscription data, shop settings for purchase info, a billing loading flag, and
 * subscribe visibility.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.android.billingclient.api.Purchase;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.presentation.view.base.BaseLoadingView;
import com.ixtefen.android.ocha.presentation.view.base.LoadingView;

public interface BillingView extends BaseLoadingView, LoadingView {
    void onPurchaseResult(SubscriptionV2Data data, Purchase purchase);
    void onPurchaseInfo(ShopSettings shopSettings);
    void setBillingLoading(boolean loading);
    void showSubscribe();
    void hideSubscribe();
}
