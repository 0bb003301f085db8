/*
 * Static setters for the six package-private @Inject fields of ShopProfilePresenter, usable
 * because this class sits in the same package.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemListTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class ShopProfilePresenterInjector {
    /**
     * Each setter is a plain assignment without a null check. unsubscribeAll calls cancel on all
     * six fields, so every one must be set before it runs, including categoryTreeUseCase and
     * productCategoryTreeUseCase.
     */
    public static void injectUpdateShopSettingUseCase(ShopProfilePresenter host, UpdateShopSettingTask updateShopSettingUseCase) {
        host.updateShopSettingUseCase = updateShopSettingUseCase;
    }

    /**
     * Subscribed to by loadProductCategories.
     */
    public static void injectProductCategoriesUseCase(ShopProfilePresenter host, GetProductCategoriesUseCase productCategoriesUseCase) {
        host.productCategoriesUseCase = productCategoriesUseCase;
    }

    public static void injectProductCategoryTreeUseCase(ShopProfilePresenter host, GetProductCategoryTreeUseCase productCategoryTreeUseCase) {
        host.productCategoryTreeUseCase = productCategoryTreeUseCase;
    }

    /**
     * Subscribed to by loadShopCategories.
     */
    public static void injectShopCategoriesUseCase(ShopProfilePresenter host, LoadItemListTask shopCategoriesUseCase) {
        host.shopCategoriesUseCase = shopCategoriesUseCase;
    }

    public static void injectCategoryTreeUseCase(ShopProfilePresenter host, LoadItemTask categoryTreeUseCase) {
        host.categoryTreeUseCase = categoryTreeUseCase;
    }

    /**
     * Subscribed to by loadShopProfile, which sets includeNotify on it before subscribing.
     */
    public static void injectShopProfileUseCase(ShopProfilePresenter host, LoadShopDetailsTask shopProfileUseCase) {
        host.shopProfileUseCase = shopProfileUseCase;
    }
}
