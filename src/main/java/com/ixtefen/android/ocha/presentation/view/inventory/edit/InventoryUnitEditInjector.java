/*
 * Sets the two use-case fields of an InventoryUnitEditPresenter by writing its public fields
 * directly. Both must be called before the presenter loads or saves, because it reads these fields
 * without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.CreateOrUpdateStockUnits;
import com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.LoadStockUnits;

public final class InventoryUnitEditInjector {
    public static void injectLoadUnitTask(InventoryUnitEditPresenter presenter, LoadStockUnits loadUnitTask) {
        presenter.mLoadUnitTask = loadUnitTask;
    }

    public static void injectUpdateUnitTask(InventoryUnitEditPresenter presenter, CreateOrUpdateStockUnits updateUnitTask) {
        presenter.mUpdateUnitTask = updateUnitTask;
    }
}
