package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.SingleIngredientInteractor;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

/**
 * Loads and saves one ingredient for the ingredient editor; a delete is a save of the disabled
 * ingredient. The tasks are set through EditIngredientPresenterInjector.
 */
public class EditIngredientPresenter extends BasePresenter<EditIngredientPresenter.IngredientEditView> {

    /**
     * The ingredient editor.
     */
    public interface IngredientEditView extends BaseView {

        void showIngredient(IngredientItem ingredient);

        void onIngredientSaved(IngredientItem ingredient);

        void setLoading(boolean loading);

        void showError(Throwable error);
    }

    ActiveIngredientsUseCase loadTask;
    SingleIngredientInteractor saveTask;

    public EditIngredientPresenter(IngredientEditView view) {
        super(view);
    }

    public void loadIngredient(String ingredientCid) {
        view.setLoading(true);
        loadTask.setIngredientCid(ingredientCid);
        loadTask.subscribe(new Subscriber<List<? extends IngredientItem>>() {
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
            public void onNext(List<? extends IngredientItem> ingredients) {
                view.setLoading(false);
                if (ingredients != null && !ingredients.isEmpty() && ingredients.get(0) != null) {
                    view.showIngredient(ingredients.get(0));
                }
            }
        });
    }

    public void saveIngredient(IngredientItem ingredient) {
        view.setLoading(true);
        saveTask.setIngredient(ingredient);
        saveTask.subscribe(new Subscriber<IngredientItem>() {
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
            public void onNext(IngredientItem saved) {
                view.setLoading(false);
                view.onIngredientSaved(saved);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        loadTask.cancel();
        saveTask.cancel();
    }
}
