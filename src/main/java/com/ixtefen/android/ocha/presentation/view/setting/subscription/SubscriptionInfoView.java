/*
 * Callbacks a subscription settings panel receives: the current plan to show, and the list of
 * subscription changes to render as payment history.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2ChangeData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.presentation.view.setting.SettingView;

import java.util.List;

public interface SubscriptionInfoView extends SettingView {
    void showCurrentPlan(SubscriptionV2Data subscription);
    void showPaymentHistory(List<SubscriptionV2ChangeData> changes);
}
