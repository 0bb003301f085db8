package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The stock amount screen: shows progress while a stock change is sent and closes when it is done.
 */
public interface AmountEditView extends BaseView {

    void showLoading();

    void hideLoading();

    void close();
}
