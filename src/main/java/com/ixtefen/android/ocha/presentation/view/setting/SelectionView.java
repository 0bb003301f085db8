package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

/**
 * The service charge page as ServiceChargePresenter drives it: the shop's service charge (kept as
 * a Tax), and the choice picked for it in the option picker.
 */
public interface SelectionView extends SettingView {
    Context getContext();

    /**
     * The option picked in the picker this page opened (request code 4098).
     */
    void onItemSelected(int index);

    void setTax(Tax tax);

    /**
     * Whether the service charge could be loaded.
     */
    void setSuccess(boolean success);
}
