/*
 * Builds the detail for one modifier set by combining two sources. The first is its
 * option-to-ingredient map from ModifierOptionMapTask. The second is the ingredient list from
 * ActiveIngredientsUseCase, reduced to ingredients with an empty itemCid. The filter flag and the
 * quantity are captured when createObservable runs, but loadOptions is read only when the id is
 * processed. The shared ModifierOptionMapTask and ActiveIngredientsUseCase are reconfigured each
 * time an id is processed. The result is re-emitted whenever the ingredient source emits again,
 * once both sources have produced a value.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ModifierSetDetailTask extends BaseTask<ModifierSetDetailResult> {

  public String modSetClientId;


  private final ModifierOptionMapTask optionBindingTask;
  private final ActiveIngredientsUseCase loadIngredientsTask;
  private boolean loadOptions;
  private boolean filterEnabled;
  private int quantity;

  public ModifierSetDetailTask(
    ModifierOptionMapTask optionBindingTask,
    ActiveIngredientsUseCase loadIngredientsTask,
    JobExecutor batchExecutor,
    SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.optionBindingTask = optionBindingTask;
    this.loadIngredientsTask = loadIngredientsTask;
    this.loadOptions = true;
    this.quantity = 1;
  }

  public final String getModSetClientId() {
    return this.modSetClientId;
  }

  public final void setModSetClientId(String modSetClientId) {
    this.modSetClientId = modSetClientId;
  }

  public final void setLoadOptions(boolean loadOptions) {
    this.loadOptions = loadOptions;
  }

  public final void setFilterEnabled(boolean filterEnabled) {
    this.filterEnabled = filterEnabled;
  }

  public final void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  @Override
  protected Observable<ModifierSetDetailResult> createObservable() {
    // These are copied now, so setters called after createObservable do not affect this
    // observable.
    final boolean modFilterEnabled = this.filterEnabled;
    final int ingredientQuantity = this.quantity;
    final ModifierSetDetailTask task = this;
    Observable observable = Observable
      .just(getModSetClientId())
      .concatMap((Func1) new Func1<String, Observable>() {
        @Override
        public Observable call(String it){
          // This mutates the injected ModifierOptionMapTask, so another user of the same instance
          // sees this set's id.
          task.optionBindingTask.setModSetClientId(it);
          Observable opsObs;
          if (task.loadOptions) {
            // The filter flag is only pushed to the option task when options are loaded. Otherwise
            // that task keeps its previous setting.
            task.optionBindingTask.setFilterEnabled(modFilterEnabled);
            // take(1) completes the option side after its first map, so only ingredient updates
            // cause further results.
            opsObs = task.optionBindingTask.createObservable().take(1);
          } else {
            // A single null placeholder lets combineLatest still emit. ModifierSetDetailResult
            // then receives a null option map.
            opsObs = Observable.just((Object) null);
          }
          // The requested quantity (1 by default) is passed to the ingredient use case as its
          // filter mode.
          task.loadIngredientsTask.setFilterMode(ingredientQuantity);
          Observable obs = Observable
            .combineLatest(opsObs, task.loadIngredientsTask.createObservable(), (optionMap, ingredientList) -> {
                List ingredients = (List) ingredientList;
                List l;
                if (ingredients == null){
                  l = null;
                }
                else{
                  Collection filtered = new ArrayList();
                  Iterator iterator = ingredients.iterator();
                  while (iterator.hasNext()){
                    Object element = iterator.next();
                    IngredientItem item = (IngredientItem) element;
                    // Only ingredients whose itemCid StringUtils.isEmpty reports as empty are
                    // kept. A null ingredient list gives a null list in the result.
                    if (StringUtils.isEmpty(item.itemCid)){
                      filtered.add(element);
                    }
                  }
                  l = (List) filtered;
                }
                return new ModifierSetDetailResult((HashMap) optionMap, l);
            });
          return obs;

        }
      });
    return observable;
  }
}
