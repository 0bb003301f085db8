package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

/**
 * Setting view holding a selected index and showing a tax.
 */
public interface SelectionView extends SettingView {
    void setSelectedIndex(int index);

    void showTax(Tax tax);
}
