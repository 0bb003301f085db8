package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * A screen that lists the shop's stock units and can save changes to them.
 */
public interface InventoryUnitEditView extends BaseView {

    void showUnits(List<? extends StockUnit> units);

    void showError(Throwable error);

    void setLoading(boolean loading);

    /**
     * Reloads the units after a save.
     */
    void refreshUnits();
}
