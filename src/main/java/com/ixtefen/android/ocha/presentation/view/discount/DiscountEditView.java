package com.ixtefen.android.ocha.presentation.view.discount;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The discount editor.
 */
public interface DiscountEditView extends BaseView {

    void showDiscount(Discount discount);

    void onDiscountSaved(Discount discount);

    void setLoading(boolean loading);

    void showError(Throwable error);
}
