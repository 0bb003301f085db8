/*
 * Fills ItemPresenter's seven package-private use case fields from outside the class, with one
 * static setter per field. Each setter only assigns, with no null check, so all of them must be
 * called before the presenter loads anything or runs unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientInventoryUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierLoadTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class ItemPresenterInjector {
    public static void setItemDetailUseCase(ItemPresenter instance, GetItemUseCase itemDetailUseCase) {
        instance.itemDetailUseCase = itemDetailUseCase;
    }

    /**
     * Stores the modifier load task that loadItemStock subscribes to.
     */
    public static void setItemStockUseCase(ItemPresenter instance, ItemModifierLoadTask itemStockUseCase) {
        instance.itemStockUseCase = itemStockUseCase;
    }

    /**
     * Setter names follow the field names, not the types: this one takes the SaveItemUseCase that
     * fetchItem saves through.
     */
    public static void setCategoryUseCase(ItemPresenter instance, SaveItemUseCase categoryUseCase) {
        instance.categoryUseCase = categoryUseCase;
    }

    /**
     * Takes the category list loader that bindItem runs before saving.
     */
    public static void setItemSaveUseCase(ItemPresenter instance, CategoryListInteractor itemSaveUseCase) {
        instance.itemSaveUseCase = itemSaveUseCase;
    }

    public static void setIngredientUseCase(ItemPresenter instance, IngredientInventoryUseCase ingredientUseCase) {
        instance.ingredientUseCase = ingredientUseCase;
    }

    public static void setShopSettingUseCase(ItemPresenter instance, LoadSettingWithNotifyTask shopSettingUseCase) {
        instance.shopSettingUseCase = shopSettingUseCase;
    }

    public static void setPrinterUseCase(ItemPresenter instance, PrinterListUseCase printerUseCase) {
        instance.printerUseCase = printerUseCase;
    }
}
