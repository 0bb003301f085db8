package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

/**
 * Setting view that shows tax info and the list of available taxes.
 */
public interface ProductSelectView extends SettingView {
    void showTaxInfo(TaxInfo taxInfo);

    void showTaxes(List<Tax> taxes);
}
