package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.List;

/**
 * Loads the categories and items the point reward items are picked from, and searches items by
 * name.
 */
public class PointSettingPresenter extends BasePresenter<PointSettingView> {

    public CategoryItemsInteractor loadPointSettingTask;
    public SearchMenuItemsTask pointRuleTask;

    /** True while a search runs; later queries only change its query. */
    private boolean searching;

    public PointSettingPresenter(PointSettingView view) {
        super(view);
    }

    public void loadData() {
        view.showLoading(true);
        loadPointSettingTask.subscribeReplacing(new ViewSubscriber<FirstSecondPair<List<Category>, List<Item>>>() {
            @Override
            public void onNext(FirstSecondPair<List<Category>, List<Item>> data) {
                view.showLoading(false);
                view.setCategoriesAndItems(data.first, data.second);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showLoading(false);
            }
        }, true);
    }

    public void search(String query) {
        if (searching) {
            pointRuleTask.setQuery(query);
            return;
        }
        searching = true;
        pointRuleTask.search(query, new ViewSubscriber<List<GridItem>>() {
            @Override
            public void onNext(List<GridItem> items) {
                view.showSearchResults(items);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                searching = false;
            }
        });
    }

    public void clearSearch() {
        pointRuleTask.cancel();
        searching = false;
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadPointSettingTask.cancel();
        clearSearch();
    }
}
