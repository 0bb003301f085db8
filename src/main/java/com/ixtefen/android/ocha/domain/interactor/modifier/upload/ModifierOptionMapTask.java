/*
 * Loads the ingredient consumptions of one modifier set and groups them into a HashMap keyed by
 * each consumption's objectCid. Within each key, the source order is kept. Two flags shape the
 * output, and both are read when data arrives rather than when the observable is built.
 * filterEnabled first drops disabled consumptions, then disableIngredients marks every kept
 * consumption as disabled. ModifierSetDetailTask sets the client id and filter flag on a shared
 * instance of this task before building its observable.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 *
 * Groups the ingredient consumptions of a modifier set into an ArrayList<IngredientConsumption> per objectCid
 */
public class ModifierOptionMapTask extends BaseTask<HashMap<String, ArrayList<IngredientConsumption>>> {

  /**
   * This id is read once by createObservable, so set it first.
   */
  public String modSetClientId;


  private final ModifierDataStore modifierDataStore;
  /**
   * When true, consumptions whose enabled flag is false are dropped before grouping.
   */
  private boolean filterEnabled;
  /**
   * When true, each consumption placed in the map has enabled set to false, which changes the
   * objects the data store emitted.
   */
  private boolean disableIngredients;

  public ModifierOptionMapTask(
    ModifierDataStore modifierDataStore,
    JobExecutor batchExecutor,
    SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.modifierDataStore = modifierDataStore;
  }

  public final String getModSetClientId() {
    return this.modSetClientId;
  }

  public final void setModSetClientId(String modSetClientId) {
    this.modSetClientId = modSetClientId;
  }

  public void setFilterEnabled(boolean filterEnabled) {
    this.filterEnabled = filterEnabled;
  }

  public boolean isFilterEnabled() {
    return filterEnabled;
  }

  public final void setDisableIngredients(boolean disableIngredients) {
    this.disableIngredients = disableIngredients;
  }

  public final boolean isDisableIngredients() {
    return disableIngredients;
  }


    @Override
  public Observable<HashMap<String, ArrayList<IngredientConsumption>>> createObservable() {
    final ModifierOptionMapTask task = this;
      Observable observable = this.modifierDataStore.getIngredients(getModSetClientId())
        .map(new Func1<List, List>() {
          @Override
          public List call(List ingredients) {
            // The filter step runs before the grouping step, so it sees the original enabled flags
            // even when disableIngredients is set.
            if (task.isFilterEnabled()) {
              // A null list passes through as null, and the next step turns it into an empty map.
              if (ingredients == null) {
                return null;
              }
              Collection filtered = new ArrayList();
              Iterator iterator = ingredients.iterator();
              while (iterator.hasNext()) {
                Object element = iterator.next();
                IngredientConsumption consumption = (IngredientConsumption) element;
                if (consumption.enabled) {
                  filtered.add(element);
                }
              }
              return (List) filtered;
            }
            return ingredients;
          }
        })
        .map(new Func1<List, HashMap>() {
          @Override
          public HashMap call(List ingredients) {
            // Example: consumptions c1 (objectCid A), c2 (A), c3 (B) become {A: [c1, c2], B:
            // [c3]}. If filtering is on and c2 is disabled, the result is {A: [c1], B: [c3]}.
            HashMap result = new HashMap();
            if (ingredients != null) {
              Iterator iterator = ingredients.iterator();
              while (iterator.hasNext()) {
                Object obj = iterator.next();
                IngredientConsumption consumption = (IngredientConsumption) obj;
                // A HashMap accepts a null objectCid, so consumptions without one are grouped
                // under the null key.
                ArrayList consumptionList = (ArrayList) result.get(consumption.objectCid);
                if (consumptionList == null) {
                  consumptionList = new ArrayList();
                  result.put(consumption.objectCid, consumptionList);
                }
                // The flag is checked for each consumption, after that consumption has been added
                // to its group's list if it was new.
                if (task.isDisableIngredients()) {
                  consumption.enabled = false;
                }
                consumptionList.add(consumption);
              }
            }
            return result;
          }
        });
      return observable;
  }
}
