/*
 * Loads every category for the recipe screen and passes it to the view through showRecipes; errors
 * are only logged. unsubscribeAll also cancels the interactor. The interactor field must therefore
 * be bound before either method runs, or the call throws a NullPointerException.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class InventoryPresenter extends BasePresenter<RecipeListView> {

    CategoryQueryInteractor inventoryInteractor;

    public InventoryPresenter(RecipeListView view) {
        super(view);
    }

    public void loadInventory() {
        inventoryInteractor.setFetchAll(true, new rx.Subscriber() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object obj) {
                // The emitted value is cast to a category list without a check, so any other type
                // fails here with a ClassCastException.
                onCategoriesLoaded((List<Category>) obj);
            }

            public void onCategoriesLoaded(List<Category> categories) {
                view.showRecipes(categories);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        inventoryInteractor.cancel();
    }
}
