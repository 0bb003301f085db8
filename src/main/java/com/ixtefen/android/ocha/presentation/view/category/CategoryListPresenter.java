package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

import rx.Subscriber;

/**
 * Lists the shop's categories for the category picker. The task is set through
 * CategoryListPresenterInjector.
 */
public class CategoryListPresenter extends BasePresenter<CategoryListPresenter.CategoryListView> {

    /**
     * A screen that lists categories.
     */
    public interface CategoryListView extends BaseView {

        void showCategories(List<Category> categories);

        void setLoading(boolean loading);

        void showError(Throwable error);
    }

    CategoryQueryInteractor loadTask;

    public CategoryListPresenter(CategoryListView view) {
        super(view);
    }

    /**
     * The first list comes from the server when online; every later change is shown too.
     */
    public void loadCategories() {
        view.setLoading(true);
        loadTask.setFetchAll(true, new Subscriber<List<Category>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setLoading(false);
                view.showError(e);
            }

            @Override
            public void onNext(List<Category> categories) {
                view.setLoading(false);
                view.showCategories(categories);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
    }
}
