package com.ixtefen.android.ocha.presentation.view.tax;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The tax editor. Its in-progress flag keeps a second load or save from starting while one runs.
 */
public interface EditTaxView extends BaseView {

    void showTax(Tax tax);

    boolean isInProgress();

    void setInProgress(boolean inProgress);

    boolean isSaving();

    void onTaxSaved();

    Context getViewContext();
}
