package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

/**
 * The tax page as VatInfoPresenter drives it: the shop's VAT registration and the list of its
 * taxes.
 */
public interface VatInfoView extends SettingView {
    Context getContext();

    void showVatInfo(TaxInfo taxInfo);

    void showVatList(List<Tax> taxes);

    /**
     * Whether the VAT registration was saved.
     */
    void onVatInfoSaved(boolean saved);
}
