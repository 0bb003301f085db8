/*
 * A settings page contract for picking a product category and a shop category. It receives both
 * lists, the selected index in each, the shop settings to show for a chosen shop category, and
 * whether the save went through.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

import java.util.List;

public interface CategorySelectView extends SettingView {
    void setProductCategories(List<LocalizedText> productCategories);

    void setProductCategorySelected(int index);

    void setShopCategories(List<OrderedLocalizedText> shopCategories);

    void setShopCategorySelected(int index);

    void showShopCategory(ShopSettings shopSettings, int index);

    /**
     * Whether the profile was saved.
     */
    void setSuccess(boolean saved);
}
