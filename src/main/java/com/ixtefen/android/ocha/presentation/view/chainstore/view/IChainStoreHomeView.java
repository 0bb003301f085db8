package com.ixtefen.android.ocha.presentation.view.chainstore.view;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainStoreUiModel;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The chain owner's home as ChainStoreHomePresenter drives it.
 */
public interface IChainStoreHomeView extends BaseView {

    Context getViewContext();

    /**
     * Shows or hides the progress of a branch login.
     */
    void setLoading(boolean loading);

    /**
     * Called once the chain owner has been logged out of the chain home and the session cleared.
     */
    void hideLoading();

    /**
     * The branches of the chain and the chain's subscription.
     */
    void showData(ChainStoreUiModel chainStores);

    void showPopNotification(PopNotificationModel model);

    /**
     * Called after the owner entered a branch (the login is done); hostConfig is the branch's
     * host settings and may be null.
     */
    void showShopHost(HostConfig hostConfig);
}
