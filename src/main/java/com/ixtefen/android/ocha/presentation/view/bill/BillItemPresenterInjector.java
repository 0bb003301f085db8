/*
 * Sets the three package-visible task fields of BillItemPresenter, one static method per field.
 * Each assignment is unguarded and replaces any earlier value, null included.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask;

/**
 * Injector for BillItemPresenter.
 */
public final class BillItemPresenterInjector {

    public static void injectAddToCartTask(BillItemPresenter instance, AddItemWithStockCheckTask fieldAddToCartTask) {
        instance.addToCartTask = fieldAddToCartTask;
    }

    public static void injectDiscountTask(BillItemPresenter instance, ApplyCartChangeTask fieldDiscountTask) {
        instance.discountTask = fieldDiscountTask;
    }

    /**
     * The extra fee path of BillItemPresenter runs through this AddStagingExtraFeeTask.
     */
    public static void injectItemDiscountTask(BillItemPresenter instance, AddStagingExtraFeeTask fieldItemDiscountTask) {
        instance.itemDiscountTask = fieldItemDiscountTask;
    }
}
