/*
 * Sets the presenter's two use-case fields directly, which works only from inside the same
 * package.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockFlagsUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class InventoryPresenterInjector {
    public static void setShopSettingUseCase(InventoryPresenter instance, LoadSettingWithNotifyTask shopSettingUseCase) {
        instance.shopSettingUseCase = shopSettingUseCase;
    }

    public static void setIngredientListUseCase(InventoryPresenter instance, IngredientStockFlagsUseCase ingredientListUseCase) {
        instance.ingredientListUseCase = ingredientListUseCase;
    }
}
