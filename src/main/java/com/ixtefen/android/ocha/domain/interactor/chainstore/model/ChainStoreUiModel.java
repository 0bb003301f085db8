/*
 * Immutable value holder pairing a chain shop list with a subscription result, for display. It has
 * value equality, a hash and a text form.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChainStoreUiModel {

    private final List<ChainShop> chainShopList;

    private final SubscriptionResult subscriptionModel;

    public ChainStoreUiModel(List<ChainShop> chainShopList, SubscriptionResult subscriptionResult) {
        this.chainShopList = chainShopList;
        this.subscriptionModel = subscriptionResult;
    }

    public final List<ChainShop> getChainShopList() {
        return chainShopList;
    }

    public final SubscriptionResult getSubscriptionModel() {
        return subscriptionModel;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChainStoreUiModel)) {
            return false;
        }
        ChainStoreUiModel chainStoreUiModel = (ChainStoreUiModel) object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare safely.
        return Intrinsics.areEqual(chainShopList, chainStoreUiModel.chainShopList) &&
            Intrinsics.areEqual(subscriptionModel, chainStoreUiModel.subscriptionModel);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, with a null field counting as 0. For example, a list hash h and
        // a null subscription give 31h.
        return (chainShopList == null ? 0 : chainShopList.hashCode()) * 31 +
            (subscriptionModel == null ? 0 : subscriptionModel.hashCode());
    }


    @Override
    public String toString() {
        return "ChainStoreUIModel(chainShopList=" + chainShopList +
            ", subscriptionModel=" + subscriptionModel + ")";
    }
}
