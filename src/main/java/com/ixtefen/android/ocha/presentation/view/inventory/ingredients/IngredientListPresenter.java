/*
 * Loads ingredient lists for an IngredientListView through two use cases. It shows the view's
 * loading state before each request and hides it when a result or an error arrives.
 * loadIngredients and loadIngredientsByType share one use case and differ only in the filter mode
 * set just before subscribing; loadItems uses the stock use case. Results arrive as raw objects
 * and are cast to ingredient lists before being shown. Both use cases must be injected before any
 * load or unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockIngredientsUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

/**
 * 材料的列表
 */
public class IngredientListPresenter extends BasePresenter<IngredientListView> {

  /**
   * Shared by two loads; its filter mode is state that each of them overwrites before subscribing,
   * so the mode in force is the one set by the latest call.
   */
  ActiveIngredientsUseCase ingredientInteractor;
  EnoughStockIngredientsUseCase stockInteractor;

  public IngredientListPresenter(IngredientListView view) {
    super(view);
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    ingredientInteractor.cancel();
    // Both use cases are cancelled, whichever of them were used.
    stockInteractor.cancel();
  }

  public void loadIngredients() {
    view.showLoading();
    // Set before subscribe so the request uses this mode and not one left by
    // loadIngredientsByType.
    ingredientInteractor.setFilterMode(1);
    ingredientInteractor.subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // Hiding the spinner on error keeps the view from staying in the loading state.
        view.hideLoading();
        AppLog.logException(e);
      }

      @SuppressWarnings("unchecked")
      @Override
      public void onNext(Object result) {
        showResult((List<? extends IngredientItem>) result);
      }

      void showResult(List<? extends IngredientItem> ingredients) {
        // 数据加载完毕，隐藏loading
        view.hideLoading();
        view.showIngredients(ingredients);
      }
    });
  }

  public void loadItems() {
    view.showLoading();
    stockInteractor.subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        AppLog.logException(e);
      }

      @SuppressWarnings("unchecked")
      @Override
      public void onNext(Object result) {
        showResult((List<IngredientItem>) result);
      }

      void showResult(List<IngredientItem> ingredients) {
        // 数据加载完毕，隐藏loading
        view.hideLoading();
        view.showIngredients(ingredients);
      }
    });
  }

  public void loadIngredientsByType() {
    view.showLoading();
    ingredientInteractor.setFilterMode(2);
    ingredientInteractor.subscribe(new Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        AppLog.logException(e);
      }

      @SuppressWarnings("unchecked")
      @Override
      public void onNext(Object result) {
        showResult((List<? extends IngredientItem>) result);
      }

      void showResult(List<? extends IngredientItem> items) {
        view.hideLoading();
        view.showIngredients(items);
      }
    });
  }

}
