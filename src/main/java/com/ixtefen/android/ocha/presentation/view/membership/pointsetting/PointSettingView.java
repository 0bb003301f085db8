package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * The item picker of the point settings, as PointSettingPresenter drives it.
 */
public interface PointSettingView extends BaseView {

    /** The categories, each with its items, and every item. */
    void setCategoriesAndItems(List<Category> categories, List<Item> items);

    void showSearchResults(List<GridItem> items);

    void showLoading(boolean show);
}
