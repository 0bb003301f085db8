package com.ixtefen.android.ocha.presentation.view.item.inventory;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * For the recipe screen: the ingredients a recipe can use (the shop's active ingredients, not the
 * stock packs of items), the item when the screen edits it on its own, and its save. The tasks are
 * set through ItemInventoryPresenterInjector.
 */
public class ItemInventoryPresenter extends BasePresenter<ItemInventoryPresenter.RecipeView> {

    /**
     * The recipe screen.
     */
    public interface RecipeView extends BaseView {

        void showIngredients(List<IngredientItem> ingredients);

        void showItem(Item item);

        void onItemSaved(Item item);

        void setLoading(boolean loading);

        void showError(Throwable error);
    }

    ActiveIngredientsUseCase ingredientTask;
    GetItemUseCase itemTask;
    SaveItemUseCase saveTask;

    public ItemInventoryPresenter(RecipeView view) {
        super(view);
    }

    public void loadIngredients() {
        ingredientTask.setFilterMode(1);
        ingredientTask.subscribe(new Subscriber<List<? extends IngredientItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showError(e);
            }

            @Override
            public void onNext(List<? extends IngredientItem> ingredients) {
                List<IngredientItem> usable = new ArrayList<>();
                if (ingredients != null) {
                    for (IngredientItem ingredient : ingredients) {
                        if (StringUtils.isEmpty(ingredient.itemCid)) {
                            usable.add(ingredient);
                        }
                    }
                }
                view.showIngredients(usable);
            }
        });
    }

    public void loadItem(String itemCid) {
        view.setLoading(true);
        itemTask.setObserveChanges(false);
        itemTask.load(itemCid, new Subscriber<Item>() {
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
            public void onNext(Item item) {
                view.setLoading(false);
                if (item != null) {
                    view.showItem(item);
                }
            }
        });
    }

    public void saveItem(Item item) {
        view.setLoading(true);
        saveTask.setRunInBackground(false);
        saveTask.save(item, new Subscriber<Item>() {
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
            public void onNext(Item saved) {
                view.setLoading(false);
                view.onItemSaved(saved);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        ingredientTask.cancel();
        itemTask.cancel();
        saveTask.cancel();
    }
}
