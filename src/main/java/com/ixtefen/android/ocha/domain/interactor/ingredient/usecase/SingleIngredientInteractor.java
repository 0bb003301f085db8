/*
 * Saves a single IngredientItem by wrapping it in a one-element list for
 * IngredientDataStore.saveAll and emitting the first item of each list the store returns.
 * setIngredient must be called before createObservable; the protected constructor keeps creation
 * within the package, such as through its factory.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import java.util.List;
import java.util.concurrent.Executor;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import kotlin.UninitializedPropertyAccessException;

import rx.Observable;

public final class SingleIngredientInteractor extends BaseTask<IngredientItem> {
   private final IngredientDataStore ingredientDataStore;
   private IngredientItem mIngredient;

   protected SingleIngredientInteractor(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore mIngredientDataStore) {
      super((Executor)batchExecutor, postExecutionThread);
      this.ingredientDataStore = mIngredientDataStore;
   }

   public final void setIngredient(IngredientItem ingredientData) {
      this.mIngredient = ingredientData;
   }

   @Override
   protected Observable<IngredientItem> createObservable() {
      IngredientDataStore dataStore = this.ingredientDataStore;
      IngredientItem ingredient = this.mIngredient;
      // The check runs while building, so the exception is thrown from createObservable itself,
      // not emitted through the returned observable.
      if (ingredient == null) {
         throw new UninitializedPropertyAccessException("lateinit property mIngredient has not been initialized");
      }

      // The store works on lists, so the single ingredient is wrapped and the first result is emitted.
      return dataStore.saveAll(kotlin.collections.CollectionsKt.listOf(ingredient)).map(list -> firstIngredient(list));
   }

   /**
    * An empty list from the store makes get(0) throw IndexOutOfBoundsException inside map, which
    * reaches the subscriber as an error.
    */
   private static IngredientItem firstIngredient(List list) {
      return (IngredientItem)list.get(0);
   }
}
