package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * A screen that edits an address: it shows the address a presenter loaded and tells the presenter
 * whether a request is already running.
 */
public interface AddressView extends BaseView {

    boolean isInProgress();

    void setInProgress(boolean inProgress);

    void showAddress(Address address);

    /**
     * The address has been saved.
     */
    void finishPage();

    boolean hasUnsavedChanges();
}
